/*
 * Supplies an RxJava consumer that ignores every item and an error handler that swaps any
 * Throwable for an empty Observable, so the stream completes without emitting.
 */
package com.bravotro.stringbean.utils;

import android.support.annotation.NonNull;

import com.bravotro.stringbean.network.domain.user.add.AddUserRequestHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RxUtils {

    @NonNull
    public static <T> Consumer <T> emptyConsumer() {
        return t -> {
        };
    }

    @NonNull
    public static Function<Throwable, ObservableSource<? extends AddUserRequestHolder.ResponseRequest>> getEmptyThrowableObservableFunc1() {
        return e -> Observable.empty();
    }
}

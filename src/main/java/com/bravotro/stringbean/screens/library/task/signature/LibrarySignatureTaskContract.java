/*
 * Declares the interfaces through which the signature task's fragment, presenter and view talk to
 * each other. The presenter reaches its host only through Fragment, drives the screen through
 * View's show and hide calls and Rx event streams, and is itself driven through Presenter.
 * Repository and UserAction declare no methods.
 */
package com.bravotro.stringbean.screens.library.task.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.MotionEvent;

import com.bravotro.stringbean.db.models.LibraryBean;

import io.reactivex.Observable;

@SuppressWarnings("WeakerAccess")
public interface LibrarySignatureTaskContract {
    interface Fragment {
        LibraryBean getBean();

        void exposedCompleteTask ();
    }

    interface View {
        Observable<Object> getClearClickEvents();

        /**
         * Each emission pairs the typed name with the drawn bitmap, both read at click time.
         */
        Observable<Pair <String, Bitmap>> getConfirmClickEvents();

        Observable<MotionEvent> getDrawingTouchEvents();

        void showDrawingHint();

        void hideDrawingHint();

        void showDrawSignatureView();

        void hideDrawSignatureView();

        void showClearButton();

        void hideClearButton();

        void showSignatureImage(String imageUrl);

        void hideSignatureImageView();

        void showConfirmButtonView();

        void hideConfirmButtonView();

        void clearDrawnSignature();

        Bitmap getDrawnSignature();

        /**
         * Returns whether the drawing view handled the event; the presenter ignores the result.
         */
        boolean onSignatureViewTouched(MotionEvent motionEvent);

        Context getContext();

        void showEmptySignatureError();

        void showEmptyNameError();

        void setNameFixed(String name);
    }

    interface Presenter {
        /**
         * If false is passed as argument, it means that the user has already completed
         * the task, and won't be able to edit/save the signature
         */
        void enableConfirmButton(boolean enabled);

        void initDoneTask();
    }

    interface Repository {
    }

    interface UserAction {
    }
}

/*
 * Drives the signature task screen. It sets the view's starting state and gates drawing touches
 * and confirm clicks behind one shared enabled flag. On confirm it checks the name and signature,
 * saves the bitmap to a file off the main thread, then stores the name and file path on the bean
 * and asks the fragment to complete the task. For a task already done, initDoneTask hides the
 * editing controls, fixes the saved name and shows the saved signature image instead.
 */
package com.bravotro.stringbean.screens.library.task.signature;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.MotionEvent;

import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.utils.BooleanWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LibrarySignatureTaskPresenter implements LibrarySignatureTaskContract.Presenter {
    private LibraryBean bean;

    private LibrarySignatureTaskContract.View signatureTaskView;

    private LibrarySignatureTaskContract.Fragment signatureFragment;

    // true means that confirming is allowed
    private final BooleanWrapper editAndConfirmEnabled;

    public LibrarySignatureTaskPresenter(LibraryBean bean, LibrarySignatureTaskContract.View signatureTaskView, LibrarySignatureTaskContract.Fragment signatureFragment) {
        this.bean = bean;
        this.signatureTaskView = signatureTaskView;
        this.signatureFragment = signatureFragment;

        this.editAndConfirmEnabled = new BooleanWrapper(true);

        // init subscribes to the view's streams, so the view must already be built when the
        // presenter is constructed.
        init ();
    }

    private void init () {
        signatureTaskView.showDrawingHint();
        signatureTaskView.hideClearButton();
        signatureTaskView.showDrawSignatureView();
        signatureTaskView.showConfirmButtonView();

        setupSignatureViewTouchEvents();

        signatureTaskView.getClearClickEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> clearSignature(), this::onErrorClearClicked);

        setupBeanCompletionFlow ();
    }

    private void setupSignatureViewTouchEvents() {
        // Touches pass only while editing is enabled; share makes both subscribers below use one
        // upstream subscription, so the canvas gets a single touch listener.
        Observable<MotionEvent> editingTouchEvent = signatureTaskView.getDrawingTouchEvents()
                .filter(motionEvent -> editAndConfirmEnabled.getValue())
                .share();

// Important to handle the event initially, otherwise it won't draw anything :/

        editingTouchEvent.subscribe((Consumer <MotionEvent>)motionEvent -> signatureTaskView.onSignatureViewTouched(motionEvent),
                                    this::onErrorSignatureDrawingTouched);
        // first takes the first enabled touch and uses it once to hide the hint and show the clear
        // button; the ACTION_DOWN event is only a default, emitted if the stream completes with no
        // touch.
        editingTouchEvent.first(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(motionEvent -> onSignatureDrawingStarted(motionEvent),
                           this::onErrorSignatureDrawingTouched);
    }

    private void setupBeanCompletionFlow() {
        editAndConfirmEnabled.setValue(true);

        // Both filters run on the main thread where the clicks arrive, so their error toasts are
        // shown there; only the file write moves to the io scheduler, and completion returns to
        // the main thread.
        signatureTaskView.getConfirmClickEvents()
                .filter(pair -> editAndConfirmEnabled.getValue())
                .filter(pair -> areNameAndSignatureNotEmpty(pair))
                .observeOn(Schedulers.io())
                .map(pair -> {
                    // An IOException from saving goes to onErrorSignatureSaved, which only logs
                    // it.
                    return new Pair<>(pair.first, LibrarySignatureTaskRepository.saveSignatureFile(signatureTaskView.getContext(), pair.second));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::completeBean, this::onErrorSignatureSaved);
    }

    /**
     * Checks in order an empty or null name, a null bitmap, then a blank bitmap; each failure
     * shows its own toast and drops that click.
     */
    private boolean areNameAndSignatureNotEmpty(Pair<String, Bitmap> pair) {
        if (pair.first == null || pair.first.isEmpty()) {
            signatureTaskView.showEmptyNameError();
            return false;
        }

        if (pair.second == null) {
            signatureTaskView.showEmptySignatureError ();
            return false;
        }

        // A freshly created bitmap of the same width, height and config has nothing drawn on it,
        // so sameAs is true only when the user drew nothing.
        Bitmap emptySignature = Bitmap.createBitmap(pair.second.getWidth(), pair.second.getHeight(), pair.second.getConfig());

        if (pair.second.sameAs(emptySignature)) {
            signatureTaskView.showEmptySignatureError ();
            return false;
        }

        return true;
    }

    private void onErrorSignatureSaved(Throwable thr) {
        Timber.e(thr, "Saving the signature as a image failed");
    }

    /**
     * Stores the name as the bean's answer and a one-entry list holding the saved file's absolute
     * path, then completes through the fragment.
     */
    private void completeBean (Pair<String, File> nameAndSignaturePath) {
        List<String> responseFile = new ArrayList<> (1);

        signatureFragment.getBean().setAnswer(nameAndSignaturePath.first);

        responseFile.add(nameAndSignaturePath.second.getAbsolutePath());
        signatureFragment.getBean().setResponseResourceLocalPaths(responseFile);

        signatureFragment.exposedCompleteTask ();
    }

    private void clearSignature () {
        signatureTaskView.clearDrawnSignature();
    }

    private void onErrorClearClicked(Throwable thr) {
        Timber.e(thr, "Error omitting the click event for clearing the signature in the drawable view");
    }

    private void onSignatureDrawingStarted(MotionEvent motionEvent) {
        signatureTaskView.hideDrawingHint();
        signatureTaskView.showClearButton();
    }

    private void onErrorSignatureDrawingTouched(Throwable thr) {
        Timber.e(thr, "Error omitting the MotionEvent of touching the drawable signature view");
    }

    /*
     * * Contract implementation **/
    @Override
    public void enableConfirmButton(boolean enabled) {
        // The same flag gates drawing touches and confirm clicks, so false freezes both.
        editAndConfirmEnabled.setValue(enabled);
    }

    @Override
    public void initDoneTask() {
        signatureTaskView.hideClearButton();
        signatureTaskView.hideDrawingHint();
        signatureTaskView.hideDrawSignatureView();
        signatureTaskView.hideConfirmButtonView();

        signatureTaskView.setNameFixed (bean.getAnswer());

        enableConfirmButton(false);

        // A remote URL wins over a local path: with no URLs and one local path, that path goes to
        // Glide; with neither, only an error is logged and nothing is shown.
        final List<String> urls = bean.getResponseResourceUrls(),
                           paths = bean.getResponseResourceLocalPaths();

        String signatureUrl = "";

        if (urls != null && urls.size() > 0) {
            signatureUrl = urls.get(0);
        } else if (paths != null && paths.size() > 0) {
            signatureUrl = paths.get(0);
        } else {
            Timber.e("no signature image found - remotely or locally");
            return;
        }

        signatureTaskView.showSignatureImage(signatureUrl);
    }
}

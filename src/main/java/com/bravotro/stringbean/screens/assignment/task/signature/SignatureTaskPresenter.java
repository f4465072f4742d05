/*
 * Drives the signature task's UI logic with RxJava. The constructor shows the drawing area, then
 * subscribes to the view's touch, clear and confirm streams. Touches and confirms pass only while
 * editAndConfirmEnabled is true. A confirm needs a non-empty name and, unless a saved signature is
 * already shown, a non-blank drawing. It then saves the bitmap on the io scheduler, and back on
 * the main thread writes the name and file path into the bean and asks the fragment to complete.
 * isComplete records that initDoneTask displayed an existing signature, which lets confirm skip
 * saving until a clear resets it.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.utils.BooleanWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SignatureTaskPresenter implements SignatureTaskContract.Presenter {

	/*
	 * Bean
	 */
	private AssignmentBean bean;


	/*
	 * Business logic
	 */
	private boolean isComplete = false;
	private boolean isEdited = false;

	/*
	 * Views
	 */
	private SignatureTaskContract.View signatureTaskView;
	private SignatureTaskContract.Fragment signatureFragment;

	@BindView(R.id.signature_imageview)
	ImageView signatureImageView;
	/**
	 * This shared gate is read by both the touch filter and the confirm filter, and
	 * enableConfirmButton changes it.
	 */
	private final BooleanWrapper editAndConfirmEnabled;


	// ============================== ============================== ==============================
	// Construction
	// ============================== ============================== ==============================
	public SignatureTaskPresenter(AssignmentBean bean, SignatureTaskContract.View view, SignatureTaskContract.Fragment fragment) {
		this.bean = bean;
		this.signatureTaskView = view;
		this.signatureFragment = fragment;
		this.editAndConfirmEnabled = new BooleanWrapper(true);
		// init runs inside the constructor, so the view must already accept show calls and return
		// its event streams.
		init();
	}

	private void init() {
		signatureTaskView.showDrawingHint();
		signatureTaskView.showDrawSignatureView();
		signatureTaskView.showConfirmButtonView();
		setupSignatureViewTouchEvents();
		// Each clear click resets isComplete, so the next confirm again needs a non-blank drawing
		// and saves a new file.
		signatureTaskView.getClearClickEvents()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(Object t) -> {clearSignature();},
						(Throwable t) -> {onErrorClearClicked(t);});
		setupBeanCompletionFlow();
	}


	// ============================== ============================== ==============================
	// Events set up
	// ============================== ============================== ==============================
	private void setupSignatureViewTouchEvents() {
		Observable<MotionEvent> touchEvents = signatureTaskView.getDrawingTouchEvents()
				.filter(event -> this.editAndConfirmEnabled.getValue())
				.share();

		touchEvents.subscribe(
				(MotionEvent event) -> signatureTaskView.onSignatureViewTouched(event),
				(Throwable t) -> onErrorSignatureDrawingTouched(t));

		// first takes only the first touch that passes the filter and then completes, so the hint
		// is hidden and the clear button shown once. The obtained event is emitted only if the
		// stream completes without any touch.
		touchEvents.first(MotionEvent.obtain(0, 0, 0, 0, 0, 0))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(MotionEvent event) -> onSignatureDrawingStarted(event),
						(Throwable t) -> onErrorSignatureDrawingTouched(t));
	}


	private void setupBeanCompletionFlow() {
		this.editAndConfirmEnabled.setValue(true);

		signatureTaskView.getConfirmClickEvents()
				.filter(pair -> this.editAndConfirmEnabled.getValue())
				.filter(pair -> areNameAndSignatureNotEmpty(pair))
				.observeOn(Schedulers.io())
				.map(pair -> new Pair<>(pair.first, isComplete ? null : SignatureTaskRepository.saveSignatureFile(signatureTaskView.getContext(), pair.second)))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(Pair<String, File> t) -> completeBean(t),
						(Throwable e) -> onErrorSignatureSaved(e));
	}


	// ============================== ============================== ==============================
	// Utility
	// ============================== ============================== ==============================
	private boolean areNameAndSignatureNotEmpty(Pair<String, Bitmap> sigDetails) {
		//check full name is not empty
		if (sigDetails.first == null || sigDetails.first.isEmpty()) {
			// An empty name fails validation even when a saved signature is already shown.
			signatureTaskView.showEmptyNameError();
			return false;
		}

		//check signature is not empty
		if(!isComplete) {
			// Bitmap checks are skipped when isComplete is true, because the displayed saved
			// signature stands in for a drawing.
			if (sigDetails.second == null) {
				signatureTaskView.showEmptySignatureError();
				return false;
			} else {
				// A new bitmap of the same width, height and config has no drawn pixels, so sameAs
				// returning true means the canvas was never drawn on.
				Bitmap blank = Bitmap.createBitmap(sigDetails.second.getWidth(), sigDetails.second.getHeight(), sigDetails.second.getConfig());
				if (sigDetails.second.sameAs(blank)) {
					signatureTaskView.showEmptySignatureError();
					return false;
				} else {
					return true;
				}
			}
		} else {
			return true;
		}
	}

	private void completeBean(Pair<String, File> result) {
		// Exactly one local path is stored: the newly saved signature file, if one was saved.
		List<String> responseResourceLocalPathsList = new ArrayList<>(1);

		// The name is always stored as the answer, whether or not a new file was saved.
		signatureFragment.getBean().setAnswer(result.first);
		// A null file leaves the bean's local paths unchanged, so the previously stored signature
		// location remains.
		if (result.second != null) {
			responseResourceLocalPathsList.add(result.second.getAbsolutePath());
			signatureFragment.getBean().setResponseResourceLocalPaths(responseResourceLocalPathsList);
		}
		// This is true only when a new file was saved, which makes the fragment null the bean's
		// remote URLs before completing.
		signatureFragment.exposedCompleteTask(result.second != null);
	}


	// ============================== ============================== ==============================
	// Actions
	// ============================== ============================== ==============================
	private void clearSignature() {
		// Resetting isComplete makes the next confirm validate and save the newly drawn signature.
		isComplete = false;
		isEdited = true;
		signatureTaskView.clearDrawnSignature();
	}


	// ============================== ============================== ==============================
	// UI event response
	// ============================== ============================== ==============================
	private void onErrorSignatureSaved(Throwable t) {
		Timber.e(t, "Saving the signature as a image failed");
	}

	private void onErrorClearClicked(Throwable t) {
		Timber.e(t, "Error omitting the click event for clearing the signature in the drawable view");
	}

	private void onErrorSignatureDrawingTouched(Throwable t) {
		Timber.e(t, "Error omitting the MotionEvent of touching the drawable signature view");
	}

	private void onSignatureDrawingStarted(MotionEvent event) {
		// This runs once, on the first permitted touch, and swaps the hint for the clear button.
		signatureTaskView.hideDrawingHint();
		signatureTaskView.showClearButton();
	}



	// ============================== ============================== ==============================
	// SignatureTaskContract.Presenter
	// ============================== ============================== ==============================
	@Override
	public void enableConfirmButton(boolean enabled) {
		// Disabling blocks both drawing touches and confirm clicks, because both filters read this
		// value.
		this.editAndConfirmEnabled.setValue(enabled);
	}


	@Override
	public void initDoneTask() {
		// Restores a finished task by hiding the drawing area and showing the stored name along
		// with the saved signature image.
		signatureTaskView.hideDrawingHint();
		signatureTaskView.hideDrawSignatureView();
		signatureTaskView.setNameFixed(bean.getAnswer());

		List<String> remoteUrls = bean.getResponseResourceUrls();
		List<String> localPaths = bean.getResponseResourceLocalPaths();
		Log.i("QUINN><><><><><><", "URLS = " + remoteUrls + ", LOCAL = " + localPaths);

		String location;
		// A remote URL is preferred over a local path, and only the first entry is used. For
		// example, urls null and localPaths [p] shows p.
		if(remoteUrls != null && remoteUrls.size() > 0) {
			location = remoteUrls.get(0);
		}
		else if(localPaths != null && localPaths.size() > 0){
			location = localPaths.get(0);
		} else {
			Timber.e("no signature image found - remotely or locally");
			// If no image is found, isComplete stays false, so a confirm still requires a
			// non-blank drawn signature.
			return;
		}

		Log.i("Quinn Sig loc ", ""+location);
		signatureTaskView.showSignatureImage(location);
		// From here on, confirms accept the shown signature without a drawing until clearSignature
		// resets this flag.
		isComplete = true;
	}
}

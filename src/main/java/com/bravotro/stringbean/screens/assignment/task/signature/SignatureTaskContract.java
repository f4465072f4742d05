/*
 * Defines the MVP contract for the signature task. View exposes touch, clear and confirm input as
 * Rx Observables, along with show/hide operations and the drawn bitmap. Presenter restores a
 * finished task and switches editing and confirm on or off. Fragment lets the presenter read the
 * bean and finish the task. UserAction and Repository declare no methods.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.MotionEvent;

import com.bravotro.stringbean.db.models.AssignmentBean;

import io.reactivex.Observable;

public interface SignatureTaskContract {

	interface View {
		Context getContext();

		Observable<MotionEvent> getDrawingTouchEvents();

		Observable<Object> getClearClickEvents();

		void clearDrawnSignature();

		void hideDrawSignatureView();

		void hideDrawingHint();

		void showDrawingHint();


		void showClearButton();

		void hideClearButton();


		void showSignatureImage(String signatureImageUrl);

		void hideSignatureImageView();


		void setNameFixed(String name);

		void showDrawSignatureView();


		void showEmptySignatureError();

		void showEmptyNameError();

		void hideConfirmButtonView();

		void showConfirmButtonView();

		Bitmap getDrawnSignature();
		/**
		 * Each emission pairs the entered name with the drawn signature bitmap, and the presenter
		 * validates both before saving.
		 */
		Observable<Pair<String, Bitmap>> getConfirmClickEvents();

		boolean onSignatureViewTouched(MotionEvent event);
	}


	interface Presenter {
		void initDoneTask();

        void enableConfirmButton(boolean enabled);
    }

	interface UserAction {

	}

	interface Repository {

	}

	interface Fragment {
		/**
		 * signatureReplaced is true when a newly saved signature file replaces any earlier one.
		 */
		void exposedCompleteTask(boolean signatureReplaced);
		AssignmentBean getBean();
	}
}

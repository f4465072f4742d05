/*
 * Looks up the signature ImageView in the given source view and stores it in the presenter's
 * signatureImageView field. unbind nulls that field and throws if the binding was already cleared.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class SignatureTaskPresenter_ViewBinding implements Unbinder {
	private SignatureTaskPresenter target;

	@UiThread
	public SignatureTaskPresenter_ViewBinding(SignatureTaskPresenter target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent or the view found is not an
		// ImageView.
		target.signatureImageView = Utils.findRequiredViewAsType(source, R.id.signature_imageview, "field 'signatureImageView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SignatureTaskPresenter target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.signatureImageView = null;
	}
}

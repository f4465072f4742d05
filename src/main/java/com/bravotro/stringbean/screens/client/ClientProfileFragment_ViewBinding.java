/*
 * Binds the profile fragment's view fields to views in its inflated layout and clears them again.
 * The constructor looks up each id in the given source view and casts the result to the field's
 * type. unbind sets every one of those fields back to null. Each binding can be unbound once; a
 * second call throws.
 */
package com.bravotro.stringbean.screens.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class ClientProfileFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the fragment only between construction and unbind.
	 */
	private ClientProfileFragment target;

	@UiThread
	public ClientProfileFragment_ViewBinding(ClientProfileFragment target, View source) {
		this.target = target;

		// Utils.findRequiredViewAsType fails with a message naming the field when a view is
		// missing or of the wrong type.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ProgressBar.class);
		target.clientNameTextView = Utils.findRequiredViewAsType(source, R.id.client_profile_name_textView, "field 'clientNameTextView'", TextView.class);
		target.clientPicImageView = Utils.findRequiredViewAsType(source, R.id.client_profile_picture_imageView, "field 'clientPicImageView'", ImageView.class);
		target.clientAddressButton = Utils.findRequiredViewAsType(source, R.id.client_profile_address_button, "field 'clientAddressButton'", Button.class);
		target.clientEmailButton = Utils.findRequiredViewAsType(source, R.id.client_profile_email_button, "field 'clientEmailButton'", Button.class);
		target.clientPhoneButton = Utils.findRequiredViewAsType(source, R.id.client_profile_phone_num_button, "field 'clientPhoneButton'", Button.class);
		target.clientAddressImageButton = Utils.findRequiredViewAsType(source, R.id.client_address_imageButton, "field 'clientAddressImageButton'", ImageView.class);
		target.clientEmailImageButton = Utils.findRequiredViewAsType(source, R.id.client_profile_email_imageButton, "field 'clientEmailImageButton'", ImageView.class);
		target.clientPhoneImageButton = Utils.findRequiredViewAsType(source, R.id.client_profile_phone_num_imageButton, "field 'clientPhoneImageButton'", ImageView.class);
		target.clientSiteRecyclerView = Utils.findRequiredViewAsType(source, R.id.client_profile_recyclerView, "field 'clientSiteRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ClientProfileFragment target = this.target;
		// Because target is nulled first, any second unbind reaches this check and throws, so the
		// fields are cleared exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the fragment holds none of its bound view references.
		target.toolbar = null;
		target.loadingBar = null;
		target.clientNameTextView = null;
		target.clientPicImageView = null;
		target.clientAddressButton = null;
		target.clientEmailButton = null;
		target.clientPhoneButton = null;
		target.clientAddressImageButton = null;
		target.clientEmailImageButton = null;
		target.clientPhoneImageButton = null;
		target.clientSiteRecyclerView = null;
	}
}

/*
 * Hosts the signature task. onCreateView loads the bean, builds a SignatureTaskView and a
 * SignatureTaskPresenter over it, and returns that view as the fragment's content. The presenter
 * calls back through getBean and exposedCompleteTask. The base class's initDoneTask and
 * enableConfirmButton hooks are forwarded to the presenter. The base class's confirm-button hooks
 * throw UnsupportedOperationException, because confirm clicks arrive through the view's Observable
 * instead.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;

public class SignatureTaskFragment extends AssignmentTaskIndividualFragment implements SignatureTaskContract.Fragment {

	/**
	 * The format takes the name of the unsupported method as its only %s argument.
	 */
	public static final String NOT_SUPPORTING_ON_CONFIRM_CLICK_LISTENER_ERROR_FORMAT = "%s is not implemented, as the fragmet's MVP uses Rx instead of the parent's mechanism for switching the confirm button on/off";

	/**
	 * Presenter
	 */
	private SignatureTaskContract.Presenter signaturePresenter;

	/**
	 * View
	 */
	private SignatureTaskContract.View signatureView;

	public static AssignmentTaskIndividualFragment newInstance(long beanId) {
		SignatureTaskFragment fragment = new SignatureTaskFragment();
		initFragmentWithArgs(fragment, beanId);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initBean runs first so the bean is set before the presenter's constructor stores it and
		// subscribes to the view's events.
		initBean();

		this.signatureView = new SignatureTaskView(getContext());
		this.signaturePresenter = new SignatureTaskPresenter(bean, signatureView, this);
		// This cast depends on SignatureTaskView being an Android View.
		return (View) this.signatureView;
	}

    @Override
    public String getBackstackMessage() {
        return SignatureTaskFragment.class.getName();
    }

    @Override
	protected void initDoneTask() {
		// signaturePresenter only exists after onCreateView has run, so calling this earlier
		// dereferences null.
		signaturePresenter.initDoneTask();
	}


	//===============================================
	// Signature Task contracts
	//===============================================
	@Override
	public void enableConfirmButton(boolean enabled) {
		signaturePresenter.enableConfirmButton(enabled);
	}

	@Override
	protected View getConfirmButtonView() {
		// Always throws, so the base class's confirm-button wiring cannot be used with this
		// fragment.
		throw new UnsupportedOperationException(String.format(NOT_SUPPORTING_ON_CONFIRM_CLICK_LISTENER_ERROR_FORMAT, "getConfirmButtonView"));
	}

	@Override
	protected View.OnClickListener getConfirmButtonOnClickListener() {
		throw new UnsupportedOperationException(String.format(NOT_SUPPORTING_ON_CONFIRM_CLICK_LISTENER_ERROR_FORMAT, "getConfirmButtonOnClickListener"));
	}

	@Override
	public AssignmentBean getBean() {
		return bean;
	}

	@Override
	public void exposedCompleteTask(boolean signatureReplaced) {
		// Remote URLs are cleared before completing so a new local file is used instead of a
		// previous upload.
		if (signatureReplaced) signatureChanged();
		// The task is completed whether or not the signature was replaced.
		completeTask();
	}

	// clears the bean's remote signature urls
	public void signatureChanged()
	{
		Log.i("QUINN ", "setting urls to null");

        // With the remote URLs nulled, the presenter's initDoneTask falls back to the local paths
        // when showing the signature.
        bean.setResponseResourceUrls(null);
	}

	//===============================================
	// Parent class settings
	//===============================================
	@Override
	public int getMenuResource() {
		return 0;
	}

	@Override
	public boolean isDrawerIconDisplayed() {
		return false;
	}
}

/*
 * Hosts the signature task as a library task screen. It loads the bean, builds the view and
 * presenter, and forwards the parent's done-task and confirm-enable callbacks to the presenter.
 * The presenter calls back through getBean and exposedCompleteTask to store the answer and finish
 * the task. The parent's confirm-button hooks throw here, because confirm clicks reach the
 * presenter as an Rx stream from the view.
 */
package com.bravotro.stringbean.screens.library.task.signature;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibrarySignatureTaskFragment extends LibraryTaskIndividualFragment
                                          implements LibrarySignatureTaskContract.Fragment {
    /**
     * Format string whose %s receives the name of the unsupported method.
     */
    public static final String NOT_SUPPORTING_ON_CONFIRM_CLICK_LISTENER_ERROR_FORMAT = "%s is not implemented, as the fragmet's MVP uses Rx instead of the parent's mechanism for switching the confirm button on/off";

    private LibrarySignatureTaskContract.View signatureView;

    private LibrarySignatureTaskContract.Presenter signaturePresenter;

    public static LibraryTaskIndividualFragment newInstance(long beanId) {
        LibrarySignatureTaskFragment fragment = new LibrarySignatureTaskFragment();
        initFragmentWithArgs(fragment, beanId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Runs before the presenter is built, since the presenter receives the bean field in its
        // constructor.
        initBean();

        // A new view and presenter are made on every call, and the presenter subscribes to the
        // view's events inside its constructor.
        signatureView = new LibrarySignatureTaskView(getContext());
        signaturePresenter = new LibrarySignatureTaskPresenter(bean, signatureView, this);

        return (View)signatureView;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public String getBackstackMessage() {
        return LibrarySignatureTaskFragment.class.getName();
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    protected void initDoneTask() {
        signaturePresenter.initDoneTask();
    }

    @Override
    public void enableConfirmButton(boolean enabled) {
        signaturePresenter.enableConfirmButton(enabled);
    }

    @Override
    protected View getConfirmButtonView() {
        throw new UnsupportedOperationException(String.format(NOT_SUPPORTING_ON_CONFIRM_CLICK_LISTENER_ERROR_FORMAT, "getConfirmButtonView"));
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        throw new UnsupportedOperationException(String.format(NOT_SUPPORTING_ON_CONFIRM_CLICK_LISTENER_ERROR_FORMAT, "getConfirmButtonOnClickListener"));
    }

    @Override
    public LibraryBean getBean() {
        return bean;
    }

    @Override
    public void exposedCompleteTask() {
        completeTask ();
    }
}

package com.bravotro.stringbean.screens.library.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for single-task screens of a library: loads the bean from its id and posts it back when
 * the task is completed. It does not register on the EventBus itself; subclasses that listen do.
 */
public abstract class LibraryTaskIndividualFragment extends StringBeanGeneralFragment {
  public static final String BEAN_ID_KEY = "bean id key";
  protected LibraryBean bean;

  /**
   * Only the bean id travels in the arguments; initBean later reloads the full bean from it.
   */
  protected static LibraryTaskIndividualFragment initFragmentWithArgs(
      LibraryTaskIndividualFragment fragment, long beanId) {
    Bundle bundle = new Bundle();
    bundle.putLong(BEAN_ID_KEY, beanId);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The bean is posted to LibraryTaskFragment, which saves it through LibraryTaskPresenter.
   */
  protected void completeTask() {
    EventBus.getDefault().post(bean);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // isTaskDone reads bean, so subclasses must have loaded it before this runs, or it throws a
    // NullPointerException.
    if (isTaskDone()) {
      initDoneTask();
    }
  }

  protected boolean isTaskDone() {
    // A completed date of zero or less means the task is still open.
    return bean.getCompletedDate() > 0;
  }

  protected abstract void initDoneTask();

  protected abstract View getConfirmButtonView();

  protected abstract View.OnClickListener getConfirmButtonOnClickListener();

  public void enableConfirmButton(boolean enabled) {
    if (enabled) {
      // With a view present, binding is done again through ButterKnife so the annotated handlers
      // are attached; otherwise the listener is set directly.
      if (getView() != null) {
        ButterKnife.bind(this, getView());
      } else {
        getConfirmButtonView().setOnClickListener(getConfirmButtonOnClickListener());
      }
    } else {
      // Disabling always works on the view directly, whether or not the fragment has a view.
      getConfirmButtonView().setOnClickListener(null);
    }
  }

  protected void initBean() {
    // Arguments must have been set through initFragmentWithArgs. A missing key reads as 0.
    long beanId = getArguments().getLong(BEAN_ID_KEY);
    bean = LibraryTaskPresenter.getLibraryBean(getContext(), beanId);
    // Every call resets both the open time and the started time to now, so calling this again
    // discards the earlier start.
    bean.setTimeBeanWasOpen(new Date().getTime());
    bean.setStartedDate(new Date().getTime());
  }
}

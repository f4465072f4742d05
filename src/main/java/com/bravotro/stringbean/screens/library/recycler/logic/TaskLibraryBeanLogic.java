/*
 * Base for library entries that open a task screen: each subclass supplies the fragment logic, and
 * openLibrary posts a LibraryTaskFragment for the stored bean id plus that logic on the default
 * EventBus.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcelable;
import android.view.View;

import com.bravotro.stringbean.screens.library.task.LibraryTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class TaskLibraryBeanLogic extends LibraryIconChangingByDoneLogic {
    private long beanId;

    public TaskLibraryBeanLogic(long beanId) {
        this.beanId = beanId;
    }

    public abstract LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic();

    public abstract static class LibraryIndividualTaskFragmentLogic implements Parcelable {
        public abstract LibraryTaskIndividualFragment buildIndividualTaskFragment(long beanId);

        /**
         * Visible unless a subclass overrides this.
         */
        public int getSecondaryTitleVisibility() {
            return View.VISIBLE;
        }
    }

    @Override
    public void openLibrary() {
        // getIndividualTaskFragmentLogic is called anew on every open.
        EventBus.getDefault().post(LibraryTaskFragment.newInstance(beanId, getIndividualTaskFragmentLogic()));
    }
}

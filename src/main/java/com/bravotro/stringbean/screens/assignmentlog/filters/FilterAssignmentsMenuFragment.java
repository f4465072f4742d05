/*
 * Hosts the assignment filter menu inside a fragment. onCreateView builds the menu view in code,
 * creates a controller over that view and the shared repository, and hands both the controller and
 * this fragment to the view. While resumed, the fragment is registered on the default EventBus, so
 * a ShowSearchMenuEvent opens the menu. The view calls back here to open the keyboard.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterAssignmentsMenuFragment extends StringBeanGeneralFragment implements FilterAssignmentsMenuContracts.Fragment {
    private FilterAssignmentsMenuContracts.View view;

    public FilterAssignmentsMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FilterAssignmentsMenuView contentView = new FilterAssignmentsMenuView(getContext());
        view = contentView;
        // The repository is the single shared instance from getInstance.
        FilterAssignmentsMenuController fragmentController = new FilterAssignmentsMenuController(view, FilterAssignmentsMenuRepository.getInstance());
        view.setUserAction(fragmentController);
        view.setFragment(this);
        return contentView;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    /**
     * Delivered only between onResume and onPause, while the fragment is registered.
     */
    @Subscribe
    public void showSelf(ShowSearchMenuEvent event) {
        showSelf();
    }

    @Override
    public void showSelf() {
        view.showSearchMenu();
    }

    @Override
    public void showKeyboard(View view) {
        openKeyboardUsingView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, the reverse of registering after super.onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


}

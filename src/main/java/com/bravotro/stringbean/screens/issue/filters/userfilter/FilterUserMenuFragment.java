/*
 * Hosts the user search menu. Each onCreateView creates a fresh FilterUserMenuView, attaches a new
 * controller as its UserAction and this fragment for keyboard calls, and returns it as the
 * fragment's view. The fragment is registered on the default EventBus only from onResume to
 * onPause, so a ShowUserSearchMenuEvent posted in that window opens the menu and keyboard.
 */
package com.bravotro.stringbean.screens.issue.filters.userfilter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterUserMenuFragment extends StringBeanGeneralFragment implements FilterUserMenuContracts.Fragment {

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    private FilterUserMenuContracts.View userView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userView = new FilterUserMenuView(getContext());
        FilterUserMenuController controller = new FilterUserMenuController(userView);
        userView.setUserAction(controller);
        userView.setFragment(this);
        return (FilterUserMenuView) userView;
    }

    /**
     * Under EventBus's default mode this runs on the posting thread, and it relies on userView,
     * set once onCreateView has run.
     */
    @Subscribe
    public void showSelf(ShowUserSearchMenuEvent showUserSearchMenuEvent) {
        showSelf();
    }

    @Override
    public void showSelf() {
        userView.showSearchMenu();
    }

    @Override
    public void showKeyboard(android.view.View phraseEditText) {
        openKeyboardUsingView(phraseEditText);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume; EventBus throws on a second registration of the
        // same subscriber.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public int getMenuResource() {
        return 0;
    }
}

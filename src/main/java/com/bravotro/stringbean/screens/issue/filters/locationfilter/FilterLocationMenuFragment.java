/*
 * Hosts the location search menu. Each onCreateView builds a new FilterLocationMenuView, gives it
 * a new controller as its UserAction and this fragment for keyboard handling, and returns it as
 * the fragment's view. Between onResume and onPause the fragment is registered on the default
 * EventBus, so a ShowLocationSearchMenuEvent posted then opens the menu and keyboard.
 */
package com.bravotro.stringbean.screens.issue.filters.locationfilter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterLocationMenuFragment extends StringBeanGeneralFragment implements FilterLocationMenuContracts.Fragment {

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    private FilterLocationMenuContracts.View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = new FilterLocationMenuView(getContext());
        FilterLocationMenuController controller = new FilterLocationMenuController(view);
        view.setUserAction(controller);
        view.setFragment(this);
        return (FilterLocationMenuView) view;
    }

    /**
     * Under EventBus's default mode this runs on the posting thread. It uses view, which exists
     * once onCreateView has run.
     */
    @Subscribe
    public void showSelf(ShowLocationSearchMenuEvent showLocationSearchMenuEvent) {
        showSelf();
    }

    @Override
    public void showSelf() {
        view.showSearchMenu();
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
        // Pairs with the registration in onResume; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public int getMenuResource() {
        return 0;
    }
}

/*
 * Hosts the client search menu. onCreateView builds a FilterClientMenuView as the fragment's whole
 * view, wraps it in a FilterClientMenuController, and gives the view both the controller and this
 * fragment. While resumed, the fragment listens on the default EventBus, and a
 * ShowClientSearchMenuEvent makes the menu visible.
 */
package com.bravotro.stringbean.screens.client.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterClientMenuFragment extends StringBeanGeneralFragment
        implements FilterClientMenuContracts.Fragment {

    private FilterClientMenuContracts.View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FilterClientMenuView menuView = new FilterClientMenuView(getContext());
        view = menuView;

        FilterClientMenuContracts.UserAction controller = new FilterClientMenuController(view);
        // Until both the controller and the fragment are set, the view only logs input and skips
        // keyboard calls.
        view.setUserAction(controller);

        view.setFragment(this);

        return menuView;
    }

    /**
     * EventBus's default mode runs this on the posting thread, and showSearchMenu changes views,
     * so the event is expected from the main thread.
     */
    @Subscribe
    public void showSelf(ShowClientSearchMenuEvent event) {
        showSelf();
    }

    @Override
    public void showSelf() {
        view.showSearchMenu();
    }

    @Override
    public void showKeyboard(View editText) {
        openKeyboardUsingView(editText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration spans onResume to onPause, so events posted while the fragment is paused or
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Returns fixed answers to the base fragment: 0 as the menu resource, no drawer icon and a
     * null back stack message.
     */
    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }
}

/*
 * Hosts the incident search menu. On view creation it builds the menu view, makes a controller
 * backed by the shared repository the view's user action, and hands itself to the view for
 * keyboard control. It shows the menu when a ShowSearchMenuEvent arrives. That only happens while
 * the fragment is resumed, because it registers with the default EventBus in onResume and
 * unregisters in onPause.
 */
package com.bravotro.stringbean.screens.incidentlog.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.assignmentlog.filters.ShowSearchMenuEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterIncidentsMenuFragment extends StringBeanGeneralFragment
        implements FilterIncidentsMenuContracts.Fragment {

    private FilterIncidentsMenuContracts.View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FilterIncidentsMenuView menuView = new FilterIncidentsMenuView(getContext());
        view = menuView;
        final FilterIncidentsMenuContracts.Presenter presenter = new FilterIncidentsMenuController(view, FilterIncidentsMenuRepository.getInstance());
        // The cast holds because the controller built on the line above implements UserAction,
        // even though the Presenter type itself declares no methods.
        view.setUserAction((FilterIncidentsMenuContracts.UserAction) presenter);
        view.setFragment(this);
        return menuView;
    }

    @Subscribe
    public void showSelf(ShowSearchMenuEvent evt){
        showSelf();
    }

    @Override
    public void showSelf(){
        view.showSearchMenu();
    }

    @Override
    public void showKeyboard(android.view.View v){
        openKeyboardUsingView(v);
    }




    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause pairs each register call made in onResume with
        // exactly one unregister.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}

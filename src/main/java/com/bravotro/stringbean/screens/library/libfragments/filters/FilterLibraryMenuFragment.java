package com.bravotro.stringbean.screens.library.libfragments.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

/**
 * Hosts the library search menu view; the tab presenters show it on ShowLibrarySearchMenuEvent.
 */
public class FilterLibraryMenuFragment extends StringBeanGeneralFragment
        implements FilterLibraryMenuContracts.Fragment {

    private FilterLibraryMenuContracts.View view;

    public FilterLibraryMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view and controller are built on every onCreateView, while the repository is the
        // shared singleton.
        FilterLibraryMenuView menuView = new FilterLibraryMenuView(getContext());
        view = menuView;
        view.setUserAction(new FilterLibraryMenuController(view, FilterLibraryMenuRepository.getInstance()));
        // Until this runs, the view skips its keyboard calls, including the hide done during its
        // own init.
        view.setFragment(this);
        return menuView;
    }

    /**
     * Every tab puts its own menu into the shared container, so only the one still added shows.
     */
    @Override
    public void showSelf() {
        if (isAdded()) {
            view.showSearchMenu();
        }
    }

    @Override
    public void showKeyboard(View v) {
        openKeyboardUsingView(v);
    }

    @Override
    public String getBackstackMessage() {
        // This fragment has no backstack message, no menu resource and no drawer icon.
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

/*
 * Handles the search menu's two user actions. Clear empties and hides the menu, drops the
 * repository filter, then broadcasts a library refresh. Confirm hands the phrase straight to the
 * repository.
 */
package com.bravotro.stringbean.screens.library.libfragments.filters;

import android.content.Context;

import com.bravotro.stringbean.events.LibraryUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns menu actions into repository calls. Results come back through LibraryHelper, which posts
 * LibraryUpdatedEvent to the library tabs.
 */
public class FilterLibraryMenuController implements FilterLibraryMenuContracts.UserAction {
    /**
     * Both collaborators come from the constructor and are not replaced afterwards.
     */
    FilterLibraryMenuContracts.View view;
    FilterLibraryMenuContracts.Repository repo;

    public FilterLibraryMenuController(FilterLibraryMenuContracts.View view,
                                       FilterLibraryMenuContracts.Repository repo) {
        this.view = view;
        this.repo = repo;
    }

    @Override
    public void onXClicked(Context context) {
        view.clearSearchPhrase();
        view.hideSearchMenu();
        // The filter is reset before the event below is posted, so the refresh broadcast follows
        // the reset.
        repo.clearFilter(context);
        EventBus.getDefault().post(new LibraryUpdatedEvent(true));
    }

    @Override
    public void onSearchPhraseConfirmed(String searchPhrase) {
        // The phrase is passed as typed, including an empty one; the context comes from the view,
        // not from the caller.
        repo.fetchLibrariesFromServerBySearchPhrase(view.getContext(), searchPhrase);
    }
}

/*
 * Turns menu actions into bus messages on the default EventBus. A clear tap empties and hides the
 * view, then posts an empty LocationFilteringEvent. A confirmed phrase starts the view's loading
 * indication, then posts that phrase.
 */
package com.bravotro.stringbean.screens.issue.filters.locationfilter;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class FilterLocationMenuController implements FilterLocationMenuContracts.UserAction {

    FilterLocationMenuContracts.View view;

    public FilterLocationMenuController(FilterLocationMenuContracts.View view) {
        this.view = view;
    }

    @Override
    public void onXClicked(Context context) {
        view.clearSearchPhrase();
        view.hideSearchMenu();
        EventBus.getDefault().post(new LocationFilteringEvent(""));
    }

    @Override
    public void onSearchPhraseConfirmed(String searchPhrase) {
        view.startLoadingIndication();
        EventBus.getDefault().post(new LocationFilteringEvent(searchPhrase));
    }

}

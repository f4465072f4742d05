/*
 * Turns user menu actions into UserFilteringEvent posts on the default EventBus. A clear tap
 * empties and hides the view, then posts an empty phrase. A confirmed phrase starts the view's
 * loading indication, then posts that phrase.
 */
package com.bravotro.stringbean.screens.issue.filters.userfilter;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class FilterUserMenuController implements FilterUserMenuContracts.UserAction {

    FilterUserMenuContracts.View userView;

    public FilterUserMenuController(FilterUserMenuContracts.View userView) {
        this.userView = userView;
    }

    @Override
    public void onXClicked(Context context) {
        userView.clearSearchPhrase();
        userView.hideSearchMenu();
        EventBus.getDefault().post(new UserFilteringEvent(""));
    }

    @Override
    public void onSearchPhraseConfirmed(String searchPhrase) {
        userView.startLoadingIndication();
        EventBus.getDefault().post(new UserFilteringEvent(searchPhrase));
    }

}

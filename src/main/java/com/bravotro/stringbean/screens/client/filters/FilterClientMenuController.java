/*
 * Turns search-menu input into filtering: a confirmed phrase is posted as a ClientFilteringEvent
 * on the default EventBus, and the X clears and hides the menu before posting an empty phrase.
 */
package com.bravotro.stringbean.screens.client.filters;

import android.content.Context;

import com.bravotro.stringbean.screens.client.ClientFilteringEvent;

import org.greenrobot.eventbus.EventBus;

public class FilterClientMenuController implements FilterClientMenuContracts.UserAction {

    FilterClientMenuContracts.View view;

    public FilterClientMenuController(FilterClientMenuContracts.View view) {
        this.view = view;
    }

    @Override
    public void onXClicked(Context context) {
        // Clearing the text is itself a text change, so FilterClientMenuView's debounced watcher
        // later confirms the empty phrase and a second empty event is posted.
        view.clearSearchPhrase();
        view.hideSearchMenu();
        EventBus.getDefault().post(new ClientFilteringEvent(""));
    }

    @Override
    public void onSearchPhraseConfirmed(String serachPhrase) {
        view.startLoadingIndication();
        EventBus.getDefault().post(new ClientFilteringEvent(serachPhrase));
    }

}

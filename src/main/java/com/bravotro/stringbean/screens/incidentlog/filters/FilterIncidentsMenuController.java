/*
 * Turns search-menu input into repository calls. A confirmed phrase starts the loading indication
 * and then a server fetch. The clear button empties and hides the menu, resets the filter and
 * announces an incidents update on the default EventBus.
 */
package com.bravotro.stringbean.screens.incidentlog.filters;

import android.content.Context;

import com.bravotro.stringbean.events.IncidentsUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

public class FilterIncidentsMenuController implements
        FilterIncidentsMenuContracts.Presenter,
        FilterIncidentsMenuContracts.UserAction {

    FilterIncidentsMenuContracts.View view;
    FilterIncidentsMenuContracts.Repository repo;


    public FilterIncidentsMenuController(FilterIncidentsMenuContracts.View view,
                                         FilterIncidentsMenuContracts.Repository repository){
        this.view = view;
        this.repo = repository;
    }



    @Override
    public void onXClicked(final Context context) {
        view.clearSearchPhrase();
        view.hideSearchMenu();
        repo.clearFilter(context);
        // This is posted after clearFilter, so listeners are notified once the filter reset has
        // been requested.
        EventBus.getDefault().post(new IncidentsUpdatedEvent(0, true));
    }

    @Override
    public void onSearchPhraseConfirmed(String searchPhrase) {
        view.startLoadingIndication();
        repo.fetchIncidentsFromServerBySearchPhrase(view.getContext(), searchPhrase);
    }
}

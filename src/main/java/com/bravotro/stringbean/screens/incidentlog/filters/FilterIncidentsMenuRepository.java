/*
 * Forwards search-menu requests to the IncidentLogPresenter obtained for the given context. A
 * search sets the filter text and then fetches incidents from the server, and clearing resets that
 * presenter's filter. A single lazily created instance is shared through getInstance.
 */
package com.bravotro.stringbean.screens.incidentlog.filters;

import android.content.Context;

import com.bravotro.stringbean.screens.incidentlog.IncidentLogPresenter;

public class FilterIncidentsMenuRepository implements FilterIncidentsMenuContracts.Repository {

    private static FilterIncidentsMenuRepository instance;

    public static FilterIncidentsMenuContracts.Repository getInstance(){
        if(instance == null){ instance = new FilterIncidentsMenuRepository(); }
        return instance;
    }

    private FilterIncidentsMenuRepository(){

    }

    @Override
    public void fetchIncidentsFromServerBySearchPhrase(Context context, String searchPhrase) {
        IncidentLogPresenter presenter = IncidentLogPresenter.getInstance(context);
        // The text is set before the fetch, so the fetch runs after the new phrase is in place.
        presenter.setFilterConstraintText(searchPhrase);
        presenter.fetchIncidentsFromServer();
    }

    @Override
    public void clearFilter(Context context) {
        IncidentLogPresenter.getInstance(context).resetFilter();
    }
}

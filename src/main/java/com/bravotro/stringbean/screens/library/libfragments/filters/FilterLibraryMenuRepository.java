/*
 * A process-wide singleton that forwards search and clear requests to the LibraryHelper obtained
 * from the given context.
 */
package com.bravotro.stringbean.screens.library.libfragments.filters;

import android.content.Context;

import com.bravotro.stringbean.LibraryHelper;

public class FilterLibraryMenuRepository implements FilterLibraryMenuContracts.Repository {
    private static FilterLibraryMenuRepository instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FilterLibraryMenuContracts.Repository getInstance() {
        if (instance == null) {
            instance = new FilterLibraryMenuRepository();
        }
        return instance;
    }

    private FilterLibraryMenuRepository() {
    }

    @Override
    public void fetchLibrariesFromServerBySearchPhrase(Context context, String searchPhrase) {
        LibraryHelper libraryHelper = LibraryHelper.get(context);
        // The constraint is set first, so the fetch sends the filtered search.
        libraryHelper.setFilterConstraintText(searchPhrase);
        libraryHelper.fetchLibraryFromServer();
    }

    @Override
    public void clearFilter(Context context) {
        // Only resets the filter and starts no fetch; the controller posts LibraryUpdatedEvent
        // after this call.
        LibraryHelper.get(context).resetFilter();
    }
}

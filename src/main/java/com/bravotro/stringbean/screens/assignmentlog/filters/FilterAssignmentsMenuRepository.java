/*
 * Applies filter requests to the AssignmentsHelper obtained for the given context. A status or a
 * search text is set as the filter constraint, and a server fetch follows. Clearing only resets
 * the filter and starts no fetch.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

import android.content.Context;

import com.bravotro.stringbean.AssignmentsHelper;

public class FilterAssignmentsMenuRepository implements FilterAssignmentsMenuContracts.Repository {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FilterAssignmentsMenuRepository instance;

    public static FilterAssignmentsMenuContracts.Repository getInstance() {
        if (instance == null) {
            instance = new FilterAssignmentsMenuRepository();
        }
        return instance;
    }

    private FilterAssignmentsMenuRepository() {
    }

    @Override
    public void fetchAssignmentsFromServerWithStatus(Context context, String statusType) {
        AssignmentsHelper assignmentsHelper = AssignmentsHelper.get(context);
        // The constraint is set before the fetch so that the fetch uses it.
        assignmentsHelper.setFilterConstraintType(statusType);
        assignmentsHelper.fetchAssignmentsFromServer();
    }

    @Override
    public void fetchAssignmentsFromServerBySearchPhrase(Context context, String text) {
        AssignmentsHelper assignmentsHelper = AssignmentsHelper.get(context);
        assignmentsHelper.setFilterConstraintText(text);
        assignmentsHelper.fetchAssignmentsFromServer();
    }

    @Override
    public void clearFilter(Context context) {
        AssignmentsHelper.get(context).resetFilter();
    }

}

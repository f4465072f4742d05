/*
 * Turns filter menu actions into repository calls and view updates. Each status option requests
 * assignments with a fixed status string. A confirmed search phrase hides the options, starts the
 * loading indication and requests a search. The X clears and hides the menu, resets the filter and
 * then posts AssignmentsUpdatedEvent.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

import android.content.Context;

import com.bravotro.stringbean.events.AssignmentsUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

public class FilterAssignmentsMenuController implements FilterAssignmentsMenuContracts.Presenter, FilterAssignmentsMenuContracts.UserAction  {
    FilterAssignmentsMenuContracts.Repository repo;
    FilterAssignmentsMenuContracts.View view;

    public FilterAssignmentsMenuController(FilterAssignmentsMenuContracts.View view, FilterAssignmentsMenuContracts.Repository repo) {
        this.view = view;
        this.repo = repo;
    }

    @Override
    public void onSubmittedOptionClicked() {
        // The submitted option maps to the status string completed.
        repo.fetchAssignmentsFromServerWithStatus(view.getContext(), "completed");
    }

    @Override
    public void onStartedOptionClicked() {
        repo.fetchAssignmentsFromServerWithStatus(view.getContext(), "started");
    }

    @Override
    public void onUnstartedOptionClicked() {
        // Unstarted assignments are the ones still "assigned".
        repo.fetchAssignmentsFromServerWithStatus(view.getContext(), "assigned");
    }

    @Override
    public void onXClicked(Context context) {
        // The steps run in this order: clear and hide the view, reset the filter, then post the
        // update event.
        view.clearSearchPhrase();
        view.hideSearchMenu();
        repo.clearFilter(context);
        EventBus.getDefault().post(new AssignmentsUpdatedEvent(true));
    }

    @Override
    public void onSearchPhraseConfirmed(String searchPhrase) {
        // The options stay hidden until showSearchMenu shows them again.
        view.hideOptions();
        view.startLoadingIndication();
        repo.fetchAssignmentsFromServerBySearchPhrase(view.getContext(), searchPhrase);
    }
}

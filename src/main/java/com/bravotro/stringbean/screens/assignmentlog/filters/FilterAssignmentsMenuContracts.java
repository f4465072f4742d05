/*
 * Declares the roles of the assignment filter menu. The view forwards user actions to a
 * UserAction, which asks a Repository to fetch or clear filtered assignments, while the Fragment
 * opens and closes the keyboard and shows the menu.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

import android.content.Context;

public interface FilterAssignmentsMenuContracts {
    interface UserAction {
        void onSearchPhraseConfirmed(String searchPhrase);

        void onXClicked(Context context);

        void onSubmittedOptionClicked();

        void onStartedOptionClicked();

        void onUnstartedOptionClicked();
    }

    interface View {
        void clearSearchPhrase();

        void hideSearchMenu();

        /**
         * Takes one of the android.view.View visibility constants.
         */
        void setVisibility(int visibility);

        void setFragment(Fragment fragment);

        void setUserAction(UserAction userAction);

        Context getContext();

        void showSearchMenu();

        void startLoadingIndication();

        void hideOptions();

        void showOptions();
    }

    interface Repository {
        void fetchAssignmentsFromServerWithStatus(Context context, String statusType);

        void fetchAssignmentsFromServerBySearchPhrase(Context context, String text);

        void clearFilter(Context context);
    }

    /**
     * Has no methods; the controller implements it alongside UserAction.
     */
    interface Presenter {
    }

    interface Fragment {
        void showKeyboard(android.view.View view);

        void closeKeyboard();

        void showSelf();
    }
}

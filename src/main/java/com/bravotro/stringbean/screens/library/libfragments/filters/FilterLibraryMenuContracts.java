package com.bravotro.stringbean.screens.library.libfragments.filters;

import android.content.Context;

/**
 * Contracts for the library search menu: the view forwards input to a UserAction, which drives a
 * Repository and calls back into the hosting Fragment.
 */
public interface FilterLibraryMenuContracts {

    interface Repository {
        void fetchLibrariesFromServerBySearchPhrase(Context context, String searchPhrase);

        void clearFilter(Context context);
    }

    interface View {
        /**
         * Takes the nested Fragment contract, not the Android Fragment class.
         */
        void setFragment(Fragment fragment);

        void setUserAction(UserAction userAction);

        void clearSearchPhrase();

        void showSearchMenu();

        void hideSearchMenu();

        /**
         * The controller passes this context to the repository for searches.
         */
        Context getContext();
    }

    interface UserAction {
        /**
         * Clears the phrase, hides the menu and resets the filter.
         */
        void onXClicked(Context context);

        void onSearchPhraseConfirmed(String searchPhrase);
    }

    interface Fragment {
        void showSelf();

        /**
         * Fully qualified because the nested View interface shadows android.view.View inside this
         * interface.
         */
        void showKeyboard(android.view.View view);

        void closeKeyboard();
    }
}

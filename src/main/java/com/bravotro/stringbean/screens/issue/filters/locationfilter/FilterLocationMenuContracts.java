/*
 * Contracts for the location search menu: a View that shows, hides and clears its search field, a
 * UserAction that receives clear taps and confirmed phrases, and a Fragment that handles the
 * keyboard. The View receives its UserAction and Fragment through setUserAction and setFragment
 * after it is built.
 */
package com.bravotro.stringbean.screens.issue.filters.locationfilter;

import android.content.Context;

public interface FilterLocationMenuContracts {
    interface Presenter {

    }

    interface UserAction {
        void onXClicked(Context context);

        void onSearchPhraseConfirmed(String phrase);
    }

    interface View {
        void setUserAction(UserAction instance);

        void clearSearchPhrase();

        void showSearchMenu();

        void hideSearchMenu();

        void startLoadingIndication();

        Context getContext(); //TODO: Create specific presenter for this View, and get rid of context here.

        void setFragment(FilterLocationMenuContracts.Fragment fragment);
        void setVisibility(int visibility);
    }

    interface Fragment {
        void showKeyboard(android.view.View phraseEditText);
        void closeKeyboard();
        void showSelf();
    }
}

/*
 * Declares the contracts that tie the incident search menu together: the view reports user input
 * through UserAction, which the presenter implements and forwards to the Repository, while the
 * view calls back into its hosting Fragment for keyboard handling. Presenter declares no methods,
 * so it only marks the presenter's role.
 */
package com.bravotro.stringbean.screens.incidentlog.filters;

import android.content.Context;

public interface FilterIncidentsMenuContracts {

    interface Repository {
        void fetchIncidentsFromServerBySearchPhrase(Context context, String searchStr);
        void clearFilter(Context context);
    }

    interface View{
        void setFragment(Fragment fragment);
        void clearSearchPhrase();
        void showSearchMenu();
        void hideSearchMenu();
        void startLoadingIndication();
        void setVisibility(int v);
        void setUserAction(UserAction userAction);
        Context getContext();
    }

    // use this to act on user input.
    interface UserAction {
        void onXClicked(final Context context);
        void onSearchPhraseConfirmed(String newText);
    }

    // Operations the view needs to perform on the hosting Fragment.
    interface Fragment {
        void showSelf();
        void showKeyboard(android.view.View v);
        void closeKeyboard();
    }

    interface Presenter{}
}

/*
 * Groups the client search menu's interfaces: View is what the controller drives, UserAction
 * receives the menu's input, Fragment supplies keyboard handling and showing, and Presenter
 * declares nothing.
 */
package com.bravotro.stringbean.screens.client.filters;

import android.content.Context;

public interface FilterClientMenuContracts {
    interface View {
        void clearSearchPhrase();
        void showSearchMenu();
        void hideSearchMenu();
        void startLoadingIndication();
        void setUserAction(UserAction userAction);
        void setFragment(Fragment frag);

        /**
         * These two match methods of Android's View class, so a View subclass meets them without
         * extra code.
         */
        Context getContext();
        void setVisibility(int visibility);
    }

    interface Presenter {

    }

    interface UserAction {
        void onXClicked(Context context);
        void onSearchPhraseConfirmed(String serachPhrase);
    }

    interface Fragment {
        void showKeyboard(android.view.View view);
        void closeKeyboard();
        void showSelf();
    }
}

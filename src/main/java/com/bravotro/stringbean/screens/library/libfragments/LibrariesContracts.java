/*
 * Groups the callbacks a library view offers to show or hide loading progress.
 */
package com.bravotro.stringbean.screens.library.libfragments;

public interface LibrariesContracts {

    interface LibraryFragmentContract {

        void startLoadingAnimation();

        void stopLoadingAnimation();
    }
}

/*
 * Builds a date task fragment that inflates the same layout as the numeric-answer task and binds
 * it, but does not load the bean or set any view. The confirm view and its listener are reported
 * to the base class as null.
 */
package com.bravotro.stringbean.screens.library.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bravotro.stringbean.R;

public class LibraryDateTaskFragment extends LibraryTaskIndividualFragment {

    private static final String TAG = "LibraryDateTaskFragment";

    /**
     * Passes the id through the base class helper, as the other task fragments do, and returns the
     * fragment as the base type.
     */
    public static LibraryTaskIndividualFragment newInstance(long id){
        LibraryDateTaskFragment libraryDataTaskFragment = new LibraryDateTaskFragment();
        LibraryTaskIndividualFragment.initFragmentWithArgs(libraryDataTaskFragment,id);
        return libraryDataTaskFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses fragment_databean. The class declares no @BindView fields, so the bind call below
        // has no fields to fill.
        View view = inflater.inflate(R.layout.fragment_databean,container,false);
        ButterKnife.bind(this,view);
        return view;
    }



    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    protected void initDoneTask() {

    }

    @Override
    protected View getConfirmButtonView() {
        // No confirm view or listener is supplied, and both overrides return null.
        return null;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        return null;
    }
}

/*
 * Library list entry for a nested library: opening it asks SbLoader to load subSbId under
 * enclosingTagKey, and it shows gray or green stringbean icons for the pre-done and post-done
 * states.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.SbLoader;

public class SubLibraryBeanLogic extends LibraryIconChangingByDoneLogic {
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_stringbean_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_stringbean_25dp_green;

    protected Context context;

    protected String enclosingTagKey;
    protected String subSbId;

    public SubLibraryBeanLogic(Context context, String enclosingTagKey, String subSbId) {
        this.context = context;
        this.enclosingTagKey = enclosingTagKey;
        this.subSbId = subSbId;
    }

    @Override
    public void openLibrary() {
        // Both ids go straight through with no check here, so null values reach SbLoader
        // unchanged.
        SbLoader.getInstance(context).loadSubLibrary(subSbId, enclosingTagKey);
    }




    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }
}

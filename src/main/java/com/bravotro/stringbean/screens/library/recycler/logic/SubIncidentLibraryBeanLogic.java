/*
 * Library list entry that opens a sub-incident: the constructor keeps the context, observation id
 * and the bean's sub-library id, and starts a background load of the bean from the table. Opening
 * hands the sub-library id to SbLoader; the gray and green incident icons serve the pre-done and
 * post-done states.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.utils.SbLoader;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

public class SubIncidentLibraryBeanLogic extends LibraryIconChangingByDoneLogic {
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_incident_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_incident_25dp_green;

    protected Context context;

    protected String observationId;
    protected String libraryId;
    protected LibraryBean enclosingBean;

    public SubIncidentLibraryBeanLogic(Context context, String observationId, LibraryBean libraryBean) {
        this.context = context;
        this.observationId = observationId;
        // libraryBean must be non-null; its sub-library id, not its own id, is what openLibrary
        // loads.
        this.libraryId = libraryBean.getSubSbLibraryId();
        // Loads the enclosing bean from the table, set only once the Completable runs. Until then
        // enclosingBean is null; a read error is logged and leaves it null.
        Completable.fromCallable(() -> {
            // Looked up again by the bean's own id instead of keeping the object passed in.
            this.enclosingBean = LibraryBeanTableHandler.get().get(libraryBean.getId(), true);
            // Completable ignores the callable's result, so returning null here is fine.
            return null;
        }).subscribeOn(Schedulers.io()).subscribe(() -> { },
                throwable -> Log.e("SubIncidentLibraryBeanLogic", "Failed to load library bean", throwable));
    }

    @Override
    public void openLibrary() {
        SbLoader.getInstance(context).loadSubIncident(libraryId);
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

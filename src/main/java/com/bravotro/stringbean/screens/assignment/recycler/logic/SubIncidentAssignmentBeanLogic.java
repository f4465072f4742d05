package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskPresenter;
import com.bravotro.stringbean.utils.SbLoader;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/*
 * This is a subclass of {@link IconChangingByDoneLogic} and its main purpose is to handle the frontend part of logic between {@link AssignmentBeansListRecyclerViewAdapter.ViewHolder}
 * and the other {@link com.bravotro.stringbean.screens.MainActivity}. To change the status of the task and open the corresponding screen.
 */
public class SubIncidentAssignmentBeanLogic extends IconChangingByDoneLogic {

    /**
     * Gray incident icon before done, green after.
     */
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_incident_25dp_gray;

    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_incident_25dp_green;

    protected Context context;
    protected String observationId;
    protected String libraryId;
    protected AssignmentBean enclosingBean;

    public SubIncidentAssignmentBeanLogic(Context context, String observationId, AssignmentBean bean) {
        this.context = context;
        this.observationId = observationId;
        this.libraryId = bean.getSubSbLibraryId();
        // The enclosing bean is loaded asynchronously into a field, so it stays null until the
        // callable has run; openAssignment reads it and may see null if clicked before then. The
        // result is not observed and errors go to the default handler.
        Completable.fromCallable(() -> enclosingBean = AssignmentBeanTableHandler.get().get(bean.getId(), true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void openAssignment() {
        // Loads the sub-incident from its library id, then marks the enclosing bean completed
        // straight away, so the row counts as done once opened.
        SbLoader.getInstance(context).loadSubIncident(libraryId);
        AssignmentTaskPresenter.updateBeanCompleted(context, observationId, enclosingBean);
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

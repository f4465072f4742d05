/*
 * Process-wide presenter for the assignment screen. It reads beans, title and observation id from
 * the AssignmentBeansHolder singleton, decides how the title bar looks, and starts the sequential
 * task flow by posting a fragment on the default EventBus. It calls back into an attached
 * AssignmentScreenFragment, so methods that touch the fragment need attachAssignmentFragment first
 * and fail on a null fragment after detach.
 */
package com.bravotro.stringbean.screens.assignment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeanDisplayModel;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskFragment;
import com.bravotro.stringbean.utils.SbLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssignmentPresenter{
    public static final String TAG = "AssignmentPresenter";
    private Context context;
    private static AssignmentPresenter instance;

    private AssignmentScreenFragment assignmentFragment;
    private AssignmentStringBean stringbean;
    private AssignmentBeansHolder assignmentBeansHolder = AssignmentBeansHolder.getInstance();

    /**
     * Creates one instance on first use. The context from that first call is kept and later
     * arguments are ignored, so passing an application context avoids holding a short-lived one.
     */
    public static AssignmentPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new AssignmentPresenter(context);
        }
        return instance;
    }

    private AssignmentPresenter(Context context){
        this.context = context;
    }

    public List<AssignmentBeanDisplayModel> getStringbeanBeans(){
        return assignmentBeansHolder.getBeans(context);
    }

    public void openTaskFragmentForSequential(){
        // The sequential task opens only when the holder has a first bean to perform.
        if (assignmentBeansHolder.getFirstBeanToPerform(context) != null){
            AssignmentTaskFragment assignmentTaskFragment = AssignmentTaskFragment.newInstanceForSequential();
            EventBus.getDefault().post(assignmentTaskFragment);
        }else{
            Toast.makeText(context, R.string.assignment_start_clicked_no_beans_to_perform_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    public String getTitle() {
        return assignmentBeansHolder.getTitle();
    }

    public String getStringbeanId() {
        return assignmentBeansHolder.getObservationId();
    }

    /**
     * Needs an attached fragment; it rebuilds the list adapter and then redraws the title through
     * that fragment.
     */
    public void loadAssignmentFromHolder(){
        assignmentFragment.loadAssignmentFromHolder();
        assignmentFragment.initFromHolder();
    }

    public void attachAssignmentFragment(AssignmentScreenFragment assignmentFragment) {
        this.assignmentFragment = assignmentFragment;
    }

    public void detachAssignmentFragment() {
        assignmentFragment = null;
    }


    public void initFragmentView(View root) {

        // A top-level stringbean hides the sub-indicator, uses the primary color and passes an
        // empty enclosing title. A nested one shows the indicator in the secondary color with the
        // enclosing stringbean's title.
        if (SbLoader.getInstance(root.getContext()).isCurrentATopLevelSb()) {
            assignmentFragment.showTitle(root, View.GONE,
                    R.color.colorPrimary, getTitle(), "");
        } else {
            assignmentFragment.showTitle(root, View.VISIBLE,
                    R.color.colorSecondary, getTitle(),
                    SbLoader.getInstance(root.getContext()).getEnclosingSbTitle());
        }
    }

    public String getStatus() {
        Log.d("Printing out the OBSID", "" + assignmentBeansHolder.getObservationId());
        Log.d("Printing out the OBSID", "" + AssignmentStringBeanTableHandler.get().getByObservationId(assignmentBeansHolder.getObservationId()));
        // Looks the row up by the holder's observation id and dereferences it, so a row must
        // exist. A null status is returned as is, and the fragment treats it as "assigned".
        return AssignmentStringBeanTableHandler.get().getByObservationId(assignmentBeansHolder.getObservationId()).getStatus();
    }

    public String getObservationId() {
        return assignmentBeansHolder.getObservationId();
    }
}

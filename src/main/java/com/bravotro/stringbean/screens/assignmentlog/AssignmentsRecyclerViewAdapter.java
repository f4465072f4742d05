/*
 * Shows a list of assignments as rows of a RecyclerView and reports row taps. onCreateViewHolder
 * inflates a row and its holder binds the child views. onBindViewHolder fills them from the item
 * at that position, formatting dates in the device time zone and coloring the due date by day.
 * Each holder keeps the bound item's id, and a tap posts it on the default EventBus as
 * AssignmentLogItemClicked and hides the soft keyboard. The list is held by reference: setNewItems
 * swaps it, and refreshDataSetChanged redraws after the caller changes it in place.
 */
package com.bravotro.stringbean.screens.assignmentlog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.utils.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class AssignmentsRecyclerViewAdapter extends RecyclerView.Adapter<AssignmentsRecyclerViewAdapter.AssignmentStringBeanViewHolder> {
    private final Context context;
    private static final String TAG = "SB." + AssignmentsRecyclerViewAdapter.class.getName();
    /**
     * Read on every bind and count; it is replaced only by setNewItems.
     */
    private List<AssignmentStringBean> items;

    public AssignmentsRecyclerViewAdapter(Context context, List<AssignmentStringBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public AssignmentsRecyclerViewAdapter.AssignmentStringBeanViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_assignments_item, parent, false);
        return new AssignmentStringBeanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AssignmentStringBeanViewHolder assignmentStringBeanViewHolder, int i) {
        // Read from preferences on each bind and appended, after a space, to both date texts.
        String user = Prefs.getRx(context).getString("user_abb").get();
        final AssignmentStringBean item = items.get(i);


        assignmentStringBeanViewHolder.titleTextView.setText(item.getTitle());
        // Formatting to this UTC pattern and parsing back gives the same instant with the
        // milliseconds dropped, e.g. 1500000000123 becomes 1500000000000; if parsing fails, date
        // keeps the unrounded value.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A stored due date of 0 means none is set, so only the label is shown.
        if(item.getDueDate() == 0){
            assignmentStringBeanViewHolder.dateTextView.setText("No Due Date");
        }else {
            Date date = new Date(item.getDueDate());
            String dueDateText = sdf.format(date);
            try {
                date = sdf.parse(dueDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //display time in this user's time
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yy h:mm a");
            // sdf2 has no zone set here, so it formats in the device default zone, the same zone
            // set explicitly for the assigned date below.
            dueDateText = sdf2.format(date) + " " + user;
            assignmentStringBeanViewHolder.dateTextView.setText(dueDateText);
        }

        //created
        Date date = new Date(item.getDateAssigned());
        String assignedDateText = sdf.format(date);
        try {
            date = sdf.parse(assignedDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //display time in this user's time
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yy h:mm a");
        sdf2.setTimeZone(TimeZone.getDefault());
        assignedDateText = sdf2.format(date) + " " + user;
        assignmentStringBeanViewHolder.dateTextView2.setText(assignedDateText);
        assignmentStringBeanViewHolder.detailsTextView.setText(item.getDetails());
        assignmentStringBeanViewHolder.addressTextView.setText(item.getAddress());
        // A null avatar URL is passed as an empty string; the placeholder shows until an image
        // loads, and the result is cropped to a circle.
        Glide
                .with(assignmentStringBeanViewHolder.itemView.getContext())
                .load(item.getFromUserUrl() != null ? item.getFromUserUrl() : "")
                .placeholder(R.drawable.ic_user_placeholder_30dp)
                .bitmapTransform(new CropCircleTransformation(assignmentStringBeanViewHolder.itemView.getContext()))
                .into(assignmentStringBeanViewHolder.avatarImageView);
        assignmentStringBeanViewHolder.statusTextView.setText(item.getStatusDisplayingTextStringResource());
        assignmentStringBeanViewHolder.statusTextView.setTextColor(context.getResources().getColor(item.getStatusTextColorResource()));

        try {

            // Formatting to a day-only pattern and parsing back cuts both times to midnight in the
            // default zone, so only whole days are compared; the field order does not change the
            // result.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyddMM");
            String todayText = dayFormat.format(new Date(System.currentTimeMillis()));
            Date today = dayFormat.parse(todayText);
            String dueDayText = dayFormat.format(new Date(item.getDueDate()));
            Date dueDay = dayFormat.parse(dueDayText);
            // Completed or approved items always get the accent color. Otherwise a due day after
            // today gets accent, today gets the started color, and an earlier day, including the 0
            // used for no due date, gets the unstarted color.
            if(item.getStatus().toString().equals("completed") || item.getStatus().toString().equals("approved")) {
                assignmentStringBeanViewHolder.dateTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }else {
                if (dueDay.after(today))
                    assignmentStringBeanViewHolder.dateTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                else if (dueDay.equals(today))
                    assignmentStringBeanViewHolder.dateTextView.setTextColor(context.getResources().getColor(R.color.colorSRStatusStarted));
                else
                    assignmentStringBeanViewHolder.dateTextView.setTextColor(context.getResources().getColor(R.color.colorSRStatusUnstarted));
            }
        }catch(Exception e){}

        // Stored on the holder so its click listener posts the id of the item bound now, because
        // holders are reused across positions.
        assignmentStringBeanViewHolder.stringbeanId = item.getObservationId();
        assignmentStringBeanViewHolder.topDivider.setBackgroundColor(context.getResources().getColor(item.getReadStatusColorResource()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setNewItems(List<AssignmentStringBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row after the current list was changed in place.
     */
    public void refreshDataSetChanged(){
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so the click listener can reach the adapter's context.
     */
    class AssignmentStringBeanViewHolder extends RecyclerView.ViewHolder{
        String stringbeanId;

        @BindView(R.id.circle_avatar_image_view) ImageView avatarImageView;
        @BindView(R.id.incident_title_text_view) TextView titleTextView;
        @BindView(R.id.date_text_view) TextView dateTextView;
        @BindView(R.id.date_text_view2) TextView dateTextView2;
        @BindView(R.id.top_divider) View topDivider;
        @BindView(R.id.incident_details_text_view) TextView detailsTextView;
        @BindView(R.id.incident_address_text_view) TextView addressTextView;
        @BindView(R.id.urgency_image_view) ImageView urgencyImageView;
        @BindView(R.id.hazard_level_image_view) ImageView hazardLevelImageView;
        @BindView(R.id.status_text_view) TextView statusTextView;


        public AssignmentStringBeanViewHolder(View view){
            super(view);
            // Fills the @BindView fields from the row view; the listener below reads stringbeanId
            // at tap time, not at construction.
            ButterKnife.bind(this, view);
            //set onClick
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new AssignmentLogItemClicked(stringbeanId));
                    // Hides any open soft keyboard using the tapped row's window token.
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
            });
        }
    }

    /**
     * Posted on the default EventBus and carries the tapped row's id.
     */
    public static class AssignmentLogItemClicked {
        String id;

        public AssignmentLogItemClicked(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}

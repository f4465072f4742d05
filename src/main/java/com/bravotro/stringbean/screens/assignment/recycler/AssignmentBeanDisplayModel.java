/*
 * Holds the data shared by every assignment bean row (id, title, skippable and completed flags,
 * and its type logic) and binds it to a TextViewHolder. The adapter calls getType to pick a layout
 * and bindToViewHolder to fill it. Subclasses call this bind first and then fill their own holder.
 * Completion state sets the row background color and can also call into the logic.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.recycler.logic.AssignmentBeanTypeLogic;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.TextViewHolder;

import javax.annotation.Resource;

/**
 *
 * The core display model for beans, other bean display model types extend this class. In its role as a general
 * bean type, it displays a plain text bean with its icon and title.
 *
 */
public class AssignmentBeanDisplayModel {
    private long id;
    @NonNull
    private String title;
    private boolean isSkippable;
    private boolean completed;
    @NonNull
    private AssignmentBeanTypeLogic logic;

    private int backgroundColorResource;

    /**
     * logic is assigned before setCompleted runs, because setCompleted may call logic.setAsDone.
     */
    public AssignmentBeanDisplayModel(long id, boolean skippable, String title, boolean completed, @NonNull AssignmentBeanTypeLogic logic) {
        this.id = id;
        this.isSkippable = skippable;
        this.title = title;
        this.logic = logic;
        setCompleted(completed);

    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public AssignmentBeanTypeLogic getLogic() {
        return logic;
    }

    /**
     * Also derives the background: true gives colorAccent and false gives colorSecondary. Passing
     * false makes no call into the logic, so it only recolors the row.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
        backgroundColorResource = completed ?  R.color.colorAccent : R.color.colorSecondary;
        if (completed)
            logic.setAsDone();
    }

    public boolean getCompleted() {
        return completed;
    }

    public boolean isSkippable () {
        return isSkippable;
    }

    @Resource
    public int getBackgroundColorResource () {
        return backgroundColorResource;
    }

    public void bindToViewHolder(TextViewHolder holder, Context context) {
        // Attach a click listener to open the bean with the logic.
        holder.itemView.setOnClickListener(logicClickListener);
        holder.setIcon(context, logic.getIconResource());
        holder.setBackgroundColor(ContextCompat.getColor(context, getBackgroundColorResource()));
        holder.setText(title);
    }

    /**
     * Set as a field initializer, so it exists before the constructor body runs. It reads logic at
     * click time, so each bound row opens this model's assignment.
     */
    private View.OnClickListener logicClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            logic.openAssignment();
        }
    };

    /**
     * Subclasses override this. The value must match a holder the adapter builds for it, because
     * subclass binds cast the holder they receive.
     */
    public int getType() {
        return StringBeanAssignmentRecAdapter.TEXT_TYPE;
    }
}

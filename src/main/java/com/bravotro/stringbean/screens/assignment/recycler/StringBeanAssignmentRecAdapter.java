/*
 * Feeds the assignment screen's recycler from a list of AssignmentBeanDisplayModel objects.
 * getItemViewType asks each model for its type, and onCreateViewHolder inflates the layout and
 * holder class for that type. onBindViewHolder then passes the holder to the model's own
 * bindToViewHolder. Model subclasses cast the holder they receive, so each type constant must stay
 * paired with the holder built for it: attachment types get AttachmentViewHolder, map
 * ImageViewHolder, contact ContactViewHolder, nested assignment SubSbViewHolder, and anything else
 * TextViewHolder.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.AttachmentViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.ContactViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.ImageViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.SubSbViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.TextViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 *
 * The adapter that is used to display to the recycler of the assignment activity.
 *
 */
public class StringBeanAssignmentRecAdapter extends RecyclerView.Adapter<TextViewHolder> {

    private static final String TAG = "StringBean.SBARA";
    /**
     * Held by reference rather than copied, so the caller's list is what gets shown. Changes to
     * that list need a notify call to appear.
     */
    private List<AssignmentBeanDisplayModel> displayBeans;
    private Context context;

    /**
     * Row type ids returned by the display models' getType. They must stay distinct, since
     * onCreateViewHolder switches on them.
     */
    public static final int TEXT_TYPE = 0;
    public static final int TEXT_AND_ATTACHMENT_TYPE = 1;
    public static final int TEXT_AND_CONTACT_TYPE = 2;
    public static final int TEXT_AND_MAP_TYPE = 3;
    public static final int TEXT_AND_STRINGBEAN_TYPE = 4;
    public static final int TEXT_AND_ATTACHMENT_IMAGE_TYPE = 5;
    private int lineColor;

    public StringBeanAssignmentRecAdapter(Context context, List<AssignmentBeanDisplayModel> displayBeans) {
        this.context = context;
        this.displayBeans = displayBeans;
        // Resolved once here because onCreateViewHolder applies it to every new holder. The static
        // resource field below is set when the class loads, so it already holds its value when
        // read here.
        this.lineColor = ContextCompat.getColor(context, RECYCLER_LINE_COLOR_RESOURCE);
    }
    /**
     * The same resources that AssignmentBeanDisplayModel.setCompleted picks for done and not-done
     * rows.
     */
    public static final int BACKGROUND_COLOR_DONE = R.color.colorAccent;
    public static final int BACKGROUND_COLOR_NOT_DONE = R.color.colorSecondary;
    public static final int RECYCLER_LINE_COLOR_RESOURCE = R.color.colorPrimary;

    @Override
    public void onBindViewHolder(final TextViewHolder holder, final int position) {
        AssignmentBeanDisplayModel displayBean = displayBeans.get(position);
        // All per-row drawing lives in the model, which receives the context given to this
        // adapter's constructor.
        displayBean.bindToViewHolder(holder, context);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        TextViewHolder vh;
        switch (type) {
            // Both attachment types share one layout. The plain type gets a gray rounded frame on
            // its gradient overlay, while the image type below swaps in a large clip symbol.
            case TEXT_AND_ATTACHMENT_TYPE:
                View iv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_attachment_bean, parent, false);
                vh = new AttachmentViewHolder(iv);
                iv.findViewById(R.id.gradient_overlay).setBackgroundResource(R.drawable.rounded_frame_gray);
                break;
            case TEXT_AND_ATTACHMENT_IMAGE_TYPE:
                iv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_attachment_bean, parent, false);
                vh = new AttachmentViewHolder(iv);
                ImageView clipView = ((ImageView)iv.findViewById(R.id.clip_symbol));
                clipView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_big_clip_30dp_white));
                break;
            case TEXT_AND_MAP_TYPE:
                iv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_assignment_map_bean, parent, false);
                vh = new ImageViewHolder(iv);
                break;
            case TEXT_AND_CONTACT_TYPE:
                iv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_contact_bean, parent, false);
                vh = new ContactViewHolder(iv);
                break;
            case TEXT_AND_STRINGBEAN_TYPE:
                iv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_sb_bean, parent, false);
                vh = new SubSbViewHolder(iv);
                break;
            // Covers TEXT_TYPE and any value not listed, so an unknown type still gets a plain
            // text row.
            default:
                iv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_text_bean, parent, false);
                vh = new TextViewHolder(iv);
        }
        // Passes the same color for both arguments on every holder, whatever its type.
        vh.setBackgroundLineColors(lineColor, lineColor);
        return vh;
    }


    @Override
    public int getItemCount() {
        return displayBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayBeans.get(position).getType();
    }

    /**
     * Kept only in source, so it constrains annotated ints during static checks and has no effect
     * at run time.
     */
    @IntDef({  TEXT_TYPE,
            TEXT_AND_ATTACHMENT_TYPE,
            TEXT_AND_CONTACT_TYPE,
            TEXT_AND_MAP_TYPE,
            TEXT_AND_STRINGBEAN_TYPE,
            TEXT_AND_ATTACHMENT_IMAGE_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayBeanType {};
}

/*
 * RecyclerView adapter for the library screen. For each position, getItemViewType asks the display
 * model for its type, and onCreateViewHolder inflates the matching layout and view holder class.
 * onBindViewHolder then looks up the bean's stored type by id to decide whether the row is
 * clickable, and lets the model bind itself. The model list is kept by reference, so changes to it
 * show once the adapter is notified. The line colour is resolved once, from the context given to
 * the constructor.
 */
package com.bravotro.stringbean.screens.library.recycler;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryAttachmentViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryContactViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryImageViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibrarySubSbViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class StringBeanLibraryRecAdapter extends RecyclerView.Adapter<LibraryTextViewHolder> {

    private static final String TAG = "StringBean.SBARA";

    /**
     * These view type ids are returned by the display models' getType and switched on in
     * onCreateViewHolder; DisplayBeanType lets lint check annotated ints against these six values.
     */
    public static final int TEXT_TYPE = 0;
    public static final int TEXT_AND_ATTACHMENT_TYPE = 1;
    public static final int TEXT_AND_CONTACT_TYPE = 2;
    public static final int TEXT_AND_MAP_TYPE = 3;
    public static final int TEXT_AND_STRINGBEAN_TYPE = 4;
    public static final int TEXT_AND_ATTACHMENT_IMAGE_TYPE = 5;
    /**
     * These are colour resource ids, not colours, and are resolved with ContextCompat.getColor
     * where they are used.
     */
    public static final int BACKGROUND_COLOR_DONE = R.color.colorAccent;
    public static final int BACKGROUND_COLOR_NOT_DONE = R.color.colorSecondary;
    public static final int RECYCLER_LINE_COLOR_RESOURCE = R.color.colorPrimary;
    private List<LibraryBeanDisplayModel> displayBeans;
    private int lineColor;
    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TEXT_TYPE, TEXT_AND_ATTACHMENT_TYPE, TEXT_AND_CONTACT_TYPE, TEXT_AND_MAP_TYPE, TEXT_AND_STRINGBEAN_TYPE, TEXT_AND_ATTACHMENT_IMAGE_TYPE})
    public @interface DisplayBeanType {
    }

    public StringBeanLibraryRecAdapter(Context context, List<LibraryBeanDisplayModel> displayBeans) {
        this.context = context;
        this.displayBeans = displayBeans;
        // The colour is resolved once here and applied to both background lines of every view
        // holder created.
        lineColor = ContextCompat.getColor(context, RECYCLER_LINE_COLOR_RESOURCE);
    }

    @Override
    public void onBindViewHolder(LibraryTextViewHolder libraryTextViewHolder, int position) {
        LibraryBeanDisplayModel displayBean = displayBeans.get(position);
        Log.d("bean type", displayBean.getId() + "");
        String beanType = "";
        // Ids of zero or below skip the table lookup and leave the type empty, so the row binds as
        // not clickable.
        if (displayBean.getId() > 0) {
            beanType = LibraryBeanTableHandler.get().getTypeById(displayBean.getId());
        }
        // Only these seven stored types get the click listener; rows of type "image" or "audio",
        // for example, bind with a null listener.
        boolean clickable = beanType.equals("choice_question") ||
                beanType.equals("data") ||
                beanType.equals("yesno_question") ||
                beanType.equals("description") ||
                beanType.equals("instruction") ||
                beanType.equals("sb_assignment") ||
                beanType.equals("sb_incident");
        Log.d("bean type", displayBean.getTitle() + " --- " + beanType);
        // The model does the binding itself; subclasses cast the holder to the class created for
        // their getType value.
        displayBean.bindToViewHolder(libraryTextViewHolder, context, clickable);
    }

    @Override
    public LibraryTextViewHolder onCreateViewHolder(ViewGroup parent, @DisplayBeanType int viewType) {
        LibraryTextViewHolder viewHolder;
        // viewType is whatever getItemViewType returned for the position, so each model's getType
        // decides which view holder class its bindToViewHolder can cast to.
        switch (viewType) {
            case TEXT_AND_ATTACHMENT_TYPE:
                viewHolder = new LibraryAttachmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_attachment_bean, parent, false));
                // Both attachment types share one layout. The plain type gets a gray rounded frame
                // on its overlay, while the image type below swaps the clip symbol for a larger
                // clip drawable.
                viewHolder.itemView.findViewById(R.id.gradient_overlay).setBackgroundResource(R.drawable.rounded_frame_gray);
                break;
            case TEXT_AND_CONTACT_TYPE:
                viewHolder = new LibraryContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_contact_bean, parent, false));
                break;
            case TEXT_AND_MAP_TYPE:
                viewHolder = new LibraryImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_assignment_map_bean, parent, false));
                break;
            case TEXT_AND_STRINGBEAN_TYPE:
                viewHolder = new LibrarySubSbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_sb_bean, parent, false));
                break;
            case TEXT_AND_ATTACHMENT_IMAGE_TYPE:
                viewHolder = new LibraryAttachmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_attachment_bean, parent, false));
                ImageView imageView = ((ImageView) viewHolder.itemView.findViewById(R.id.clip_symbol));
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_big_clip_30dp_white));
                break;
            // The default also catches any value outside the six defined types, which then get the
            // plain text layout.
            default: // TEXT_TYPE
                viewHolder = new LibraryTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_text_bean, parent, false));
        }
        viewHolder.setBackgroundLineColors(lineColor, lineColor);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return displayBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the model itself, so it matches the entry at that position.
        return displayBeans.get(position).getType();
    }

    /**
     * Mutable holder of a single string id, with a getter and a setter.
     */
    public static class LibraryLogItemClicked {
        String id;

        public LibraryLogItemClicked(String id) {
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

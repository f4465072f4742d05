/*
 * Lists library string beans in a RecyclerView. Each row shows the bean's title, description and a
 * circular sender picture. Tapping a row opens a dialog with two choices, and each choice posts
 * its own EventBus event carrying the bean's library id, so the screen that subscribes decides
 * what to do. The holder keeps the id written during binding, so the click handler always uses the
 * bean currently shown in that row.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.LibraryStringBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class StringBeansLibAdapter extends RecyclerView.Adapter<StringBeansLibAdapter.StringBeanLibViewHolder> {

    /**
     * Used both to load images with Glide and as the owner of the choice dialog, so it must be
     * able to host a window.
     */
    Context mContext;
    /**
     * Read by getItemCount and onBindViewHolder; this is the caller's own list, not a copy.
     */
    List<LibraryStringBean> mList;

    public StringBeansLibAdapter(Context mContext, List<LibraryStringBean> lis) {
        this.mContext = mContext;
        this.mList = lis;
    }

    @Override
    public StringBeanLibViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_stringbean_library, parent, false);
        return new StringBeanLibViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StringBeanLibViewHolder holder, int position) {
        // The position comes from RecyclerView and must be within mList, whose size getItemCount
        // reports.
        LibraryStringBean stringBean = mList.get(position);

        holder.sbImageView.getContext();
        holder.titleTextView.setText(stringBean.getTitle());
        holder.descriptionTextView.setText(stringBean.getDescription());

        // A null sender URL is replaced with an empty string, so Glide shows the placeholder and
        // does not keep an earlier row's picture; CropCircleTransformation makes the image round.
        Glide.with(mContext)
                .load(stringBean.getFromUserUrl() != null?stringBean.getFromUserUrl(): "")
                .placeholder(R.drawable.ic_user_placeholder_30dp)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(holder.sbImageView);

        // Saving the id on the holder lets the click listener, created once per holder, report
        // whichever bean the row shows now.
        holder.stringBeanId = stringBean.getLibraryId();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only the reference changes; the caller must notify the adapter afterwards so the
     * RecyclerView redraws the rows.
     */
    public void setItems(List<LibraryStringBean> items) {
        mList = items;
    }

    /**
     * An inner (non-static) class, so its click handler can reach the adapter's mContext.
     */
    class StringBeanLibViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.sb_lib_card_sb_name)
        TextView titleTextView;

        @BindView(R.id.sb_lib_card_sb_description)
        TextView descriptionTextView;

        @BindView(R.id.sb_lib_card_sb_image)
        ImageView sbImageView;

        String stringBeanId;

        public StringBeanLibViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields through the generated binding class
            // before the listener is attached.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Every tap builds a new dialog from alert_library_select, and no reference to
                    // it is kept after it is shown.
                    final Dialog alert = new Dialog(mContext);
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.alert_library_select);
                    TextView reviewWorkflowButton = (TextView) alert.findViewById(R.id.review_workflow_button);
                    TextView issueToUserButton = (TextView) alert.findViewById(R.id.issue_to_user_button);
                    reviewWorkflowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts the detail event with this row's id; the dialog is dismissed
                            // either way.
                            EventBus.getDefault().post(new StringBeanDetailsButtonClicked(stringBeanId));
                            alert.dismiss();
                        }
                    });
                    issueToUserButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Posts the library-specific item event, which is separate from the
                            // detail event.
                            EventBus.getDefault().post(new StringBeanLibItemClicked(stringBeanId));
                            alert.dismiss();
                        }
                    });
                    alert.show();
                }
            });
        }
    }


    /**
     * Event for the issue-to-user choice, delivered through EventBus to subscribers of this exact
     * class.
     */
    public static class StringBeanLibItemClicked {
        String id;
        public StringBeanLibItemClicked(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Event for the review-workflow choice. EventBus dispatches by class, so this type is distinct
     * from the same-named class nested in the my-library adapter.
     */
    public static class StringBeanDetailsButtonClicked {
        String id;
        public StringBeanDetailsButtonClicked(String id) {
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

/*
 * Shows the user's own library beans in a RecyclerView using the same row layout and binding flow
 * as the library adapter. Each row shows a title, a description and a round sender picture.
 * Tapping a row opens a two-choice dialog that posts an EventBus event with the row's library id.
 * The issue choice and the detail choice post event classes nested in this adapter.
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

public class StringBeansMyLibAdapter extends RecyclerView.Adapter<StringBeansMyLibAdapter.StringBeanMyLibViewHolder>  {

    /**
     * Needed to load images with Glide and to create the choice dialog.
     */
    Context mContext;
    /**
     * The caller's list, read directly by getItemCount and binding.
     */
    List<LibraryStringBean> mList;

    /**
     * Leaves mContext and mList null. getItemCount dereferences mList, so items must be supplied
     * before the RecyclerView queries the adapter, and the context stays unset.
     */
    public StringBeansMyLibAdapter() {}

    public StringBeansMyLibAdapter(Context mContext, List<LibraryStringBean> lis) {
        this.mContext = mContext;
        this.mList = lis;
    }

    @Override
    public StringBeanMyLibViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_stringbean_library, parent, false);
        return new StringBeanMyLibViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StringBeanMyLibViewHolder holder, int position) {
        // Binding reads the list entry at position and writes its values into the holder's views.
        LibraryStringBean stringBean = mList.get(position);

        holder.sbImageView.getContext();
        holder.titleTextView.setText(stringBean.getTitle());
        holder.descriptionTextView.setText(stringBean.getDescription());

        // If the sender URL is null, an empty string is loaded so that the placeholder shows. The
        // picture is cropped to a circle.
        Glide.with(mContext)
                .load(stringBean.getFromUserUrl() != null?stringBean.getFromUserUrl(): "")
                .placeholder(R.drawable.ic_user_placeholder_30dp)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(holder.sbImageView);

        // The click listener is created once per holder, so it reads this field to post the id of
        // the row's current bean.
        holder.stringBeanId = stringBean.getLibraryId();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Swaps the list reference only; the caller must then notify the adapter.
     */
    public void setItems(List<LibraryStringBean> items) {
        mList = items;
    }

    /**
     * An inner class, so the click handler can use the adapter's mContext for the dialog.
     */
    class StringBeanMyLibViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.sb_lib_card_sb_name)
        TextView titleTextView;

        @BindView(R.id.sb_lib_card_sb_description)
        TextView descriptionTextView;

        @BindView(R.id.sb_lib_card_sb_image)
        ImageView sbImageView;

        String stringBeanId;

        public StringBeanMyLibViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated views through the generated binding class before any of them is
            // used.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A new dialog is inflated and shown for every tap. Each button posts its
                    // event and then dismisses the dialog.
                    final Dialog alert = new Dialog(mContext);
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.alert_library_select);
                    TextView reviewWorkflowButton = (TextView) alert.findViewById(R.id.review_workflow_button);
                    TextView issueToUserButton = (TextView) alert.findViewById(R.id.issue_to_user_button);
                    reviewWorkflowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This posts the StringBeanDetailsButtonClicked class nested in this
                            // adapter, so subscribers to the library adapter's same-named class do
                            // not receive it.
                            EventBus.getDefault().post(new StringBeanDetailsButtonClicked(stringBeanId));
                            alert.dismiss();
                        }
                    });
                    issueToUserButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The my-library issue event, which carries the same library id as the
                            // detail event.
                            EventBus.getDefault().post(new StringBeanMyLibItemClicked(stringBeanId));
                            alert.dismiss();
                        }
                    });
                    alert.show();
                }
            });
        }
    }




    /**
     * EventBus delivers this event to methods that subscribe to this class; the id may be null if
     * the bean had no library id.
     */
    public static class StringBeanMyLibItemClicked {
        String id;
        public StringBeanMyLibItemClicked(String id) {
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
     * Matched by EventBus by its exact class, so it is separate from the detail event of the
     * library adapter.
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

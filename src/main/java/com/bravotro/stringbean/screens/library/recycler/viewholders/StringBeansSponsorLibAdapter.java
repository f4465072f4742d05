/*
 * Shows library string beans as cards and turns a tap into an event. onBindViewHolder fills each
 * holder's title, description and round avatar from the bean at that position and stores the
 * bean's library id in the holder. Tapping a card opens a dialog with two buttons. Each button
 * posts a different event carrying that id on the default EventBus and closes the dialog, so
 * subscribers elsewhere decide what happens next.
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

public class StringBeansSponsorLibAdapter extends RecyclerView.Adapter<StringBeansSponsorLibAdapter.StringBeanSponsLibViewHolder>{

    Context mContext;
    /**
     * Backing list, read by position on every bind and sized by getItemCount; setItems replaces it
     * as a whole.
     */
    List<LibraryStringBean> mList;

    public StringBeansSponsorLibAdapter(Context context, List<LibraryStringBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public StringBeanSponsLibViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StringBeanSponsLibViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_stringbean_library, parent, false));
    }

    @Override
    public void onBindViewHolder(StringBeanSponsLibViewHolder holder, int position) {
        LibraryStringBean bean = mList.get(position);
        Context context = holder.sbImageView.getContext();
        holder.titleTextView.setText(bean.getTitle());
        holder.descriptionTextView.setText(bean.getDescription());
        // A null avatar URL is swapped for an empty string before loading. The placeholder
        // drawable shows while loading, and the crop-circle transform makes the image round.
        Glide.with(mContext)
                .load(bean.getFromUserUrl()!=null ? bean.getFromUserUrl() : "")
                .placeholder(R.drawable.ic_user_placeholder_30dp)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(holder.sbImageView);

        // The id is stored on the holder rather than captured in the click listener. The listener
        // is attached once, when the holder is created, and holders are reused for other
        // positions, so reading this field at click time yields the bean currently shown.
        holder.stringBeanId = bean.getLibraryId();
    }

    public void setItems(List<LibraryStringBean> list) {
        // Only the reference is swapped; telling the RecyclerView that the data changed is left to
        // the caller.
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class StringBeanSponsLibViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sb_lib_card_sb_name)
        TextView titleTextView;
        @BindView(R.id.sb_lib_card_sb_description)
        TextView descriptionTextView;
        @BindView(R.id.sb_lib_card_sb_image)
        ImageView sbImageView;

        /**
         * Library id of the bean last bound to this holder, read when a dialog button is tapped.
         */
        String stringBeanId;

        public StringBeanSponsLibViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on every tap, using the adapter's context, which must
                    // be one that can host a dialog window.
                    final Dialog alert = new Dialog(mContext);
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.alert_library_select);
                    TextView reviewBeanButton = (TextView) alert.findViewById(R.id.review_workflow_button);
                    TextView submitLibraryButton = (TextView) alert.findViewById(R.id.issue_to_user_button);

                    reviewBeanButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The review button posts the details event.
                            EventBus.getDefault().post(new StringBeanDetailsButtonClicked(stringBeanId));
                            alert.dismiss();
                        }
                    });
                    submitLibraryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The other button posts the item-clicked event with the same id.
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
     * Event posted by the dialog's issue button; it carries only the bean's library id.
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
     * Event posted by the dialog's review button, carrying the same library id.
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

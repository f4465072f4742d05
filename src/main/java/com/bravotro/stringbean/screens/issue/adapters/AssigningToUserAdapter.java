/*
 * Lists users with a name and a photo with rounded corners, and reports taps on a row through the
 * default EventBus. The holder binds its views and installs a click listener once, and
 * onBindViewHolder fills in the name, stores the user id on the holder and loads the photo with
 * Glide. The listener reads the stored id at tap time, so a recycled holder posts the id of the
 * user it currently shows.
 */
package com.bravotro.stringbean.screens.issue.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.User;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class AssigningToUserAdapter extends RecyclerView.Adapter<AssigningToUserAdapter.AssigningToUserViewHolder> {

    Context mContext;
    /**
     * Has no initial value, so after the no-argument constructor getItemCount throws until
     * setItems supplies a list.
     */
    List<User> mList;

    public AssigningToUserAdapter() {

    }

    public AssigningToUserAdapter(Context mContext, List<User> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public AssigningToUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AssigningToUserViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_assign_user, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(AssigningToUserViewHolder holder, int position) {

        // The context is taken from the row's own image view, so the Glide request goes through
        // that view's context.
        Context c = holder.userImage.getContext();
        User user = mList.get(position);
        holder.userName.setText(user.getName());
        holder.userId = user.getUserId();

        // A user with no image gets an empty image, so a recycled row drops the previous photo.
        if (mList.get(position).getImageUrl() == null) {
            // Cancels any pending Glide request for this view, so that a slow load started for an
            // earlier user cannot arrive after the image has been cleared.
            Glide.clear(holder.userImage);
            holder.userImage.setImageDrawable(null);
            return;
        }

        // Loads the photo with all four corners rounded to a 50-pixel radius and no margin.
        Glide.with(c)
                .load(user.getImageUrl())
                .bitmapTransform(new RoundedCornersTransformation(c, 50, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.userImage);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItems(List<User> items) {
        this.mList = items;
    }

    class AssigningToUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.assign_user_item_imageView)
        ImageView userImage;
        @BindView(R.id.assign_user_item_name)
        TextView userName;

        /**
         * Stays 0 until the holder is first bound.
         */
        long userId;

        public AssigningToUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the id of the user last bound to this holder, read at the moment of
                    // the tap.
                    EventBus.getDefault().post(new AssigningToUserItemClicked(userId));
                }
            });
        }
    }

    /**
     * An event carrying the numeric id of a tapped user row.
     */
    public static class AssigningToUserItemClicked {
        long id;

        public AssigningToUserItemClicked(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}

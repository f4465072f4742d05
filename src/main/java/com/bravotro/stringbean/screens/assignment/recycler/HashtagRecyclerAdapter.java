/*
 * Shows hashtags as a recycler list in which each row shows the tag title and a selected or
 * unselected icon; tapping a row toggles that tag's stored selection. The list is ordered with
 * selected tags first and unselected tags after. It is rebuilt from HashTagTableHandler both when
 * filter runs and after each toggle. The click handler notifies the listener given to setListener,
 * writes the new state in a Realm transaction, and then refreshes the whole list with
 * notifyDataSetChanged.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.HashTagTableHandler;
import com.bravotro.stringbean.db.models.HashTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class HashtagRecyclerAdapter extends RecyclerView.Adapter<HashtagRecyclerAdapter.HashtagViewHolder> {


    private ArrayList<String> data;
    /**
     * Holds the current rows. Within this class it is only ever replaced as a whole by setItems,
     * never edited in place.
     */
    public List<HashTag> mHashTags;
    private HashtagAdapterListener hListener;

    private Context mContext;

    public HashtagRecyclerAdapter(List<HashTag> mHashTags) {
        this.mHashTags = mHashTags;
    }

    public void setListener(HashtagAdapterListener listener) {
        this.hListener = listener;

    }

    @Override
    public int getItemCount() {
        return mHashTags.size();
    }

    @Override
    public HashtagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_hashtag, parent, false);

        return new HashtagViewHolder(v);
    }


    @Override
    public void onBindViewHolder(HashtagViewHolder holder, int position) {
        Timber.d("Robin onBindViewHolder");
        HashTag hashTag = mHashTags.get(position);
        holder.tagNameTextView.setText(hashTag.getTagTitle());

        ImageView imageView = holder.tagStatusIconImageView;
        if (!hashTag.getIsSelected())
            imageView.setImageResource(R.drawable.ic_hashtag_selected2);
        else
            imageView.setImageResource(R.drawable.ic_hashtag_selected);


    }

    /**
     * Only swaps the list. Callers must call notifyDataSetChanged so the view redraws, as filter
     * and the click handler do.
     */
    public void setItems(List<HashTag> items) {
        this.mHashTags = items;
    }

    /**
     * Each call reloads from the table handler instead of narrowing the current rows, so deleting
     * characters widens the result again. Matching is a case-insensitive substring test: query Sa
     * becomes sa. With Sale selected and Pisa and Shop unselected, the rows become Sale, Pisa. An
     * empty query shows every tag, selected tags first.
     */
    public void filter(String str) {
        str = str.toLowerCase(Locale.getDefault());
        if (str.length() == 0) {
            List<HashTag> selectedTag = HashTagTableHandler.get().getAllIsSelectedHashTags();
            List<HashTag> deSelectedTag = HashTagTableHandler.get().getAllIsNotSelectedHashTags();

            List<HashTag> filteredTags = new ArrayList<HashTag>();
            filteredTags.addAll(selectedTag);
            filteredTags.addAll(deSelectedTag);

            setItems(filteredTags);
            notifyDataSetChanged();


        } else {
            List<HashTag> selectedTag = HashTagTableHandler.get().getAllIsSelectedHashTags();
            List<HashTag> filteredTagsSelected = new ArrayList<HashTag>();
            for (HashTag tag : selectedTag) {
                if (tag.getTagTitle().toLowerCase().contains(str)) {
                    filteredTagsSelected.add(tag);
                }
            }

            List<HashTag> deSelectedTag = HashTagTableHandler.get().getAllIsNotSelectedHashTags();
            List<HashTag> filteredTagsDe_Selected = new ArrayList<HashTag>();
            for (HashTag tag : deSelectedTag) {
                if (tag.getTagTitle().toLowerCase().contains(str)) {
                    filteredTagsDe_Selected.add(tag);
                }
            }


            List<HashTag> filteredTags = new ArrayList<HashTag>();
            filteredTags.addAll(filteredTagsSelected);
            filteredTags.addAll(filteredTagsDe_Selected);

            setItems(filteredTags);
            notifyDataSetChanged();
        }


    }

    public class HashtagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagNameTextView;
        public ImageView tagStatusIconImageView;

        public HashtagViewHolder(View itemView) {
            super(itemView);
            Timber.d("Robin HashtagViewHolder");

            tagNameTextView = (TextView) itemView.findViewById(R.id.hashtag_item_textview);
            tagStatusIconImageView = (ImageView) itemView.findViewById(R.id.hashtag_item_imageview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashTagTableHandler.get().getAllHashTags();

                    // Ignores taps on a row that has been removed or not yet laid out, where the
                    // adapter position is NO_POSITION.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The listener runs before the toggle, so it gets the tag id while the stored
                    // selection still has its old value. setListener must have been called before
                    // any row can be tapped.
                    hListener.onClick(mHashTags.get(getAdapterPosition()).getHashtag_id());

                    HashTag hashTag = new HashTag();
                    hashTag=mHashTags.get(getAdapterPosition());
                    boolean isSelected=hashTag.getIsSelected();
                    HashTagTableHandler.get().update(hashTag);

                    // Toggle the selection state and persist it.
                    RealmExtended.getInstance().beginTransaction();
                    // The flag is flipped between beginTransaction and commitTransaction so Realm
                    // accepts the change if the tag is a managed object. copyToRealmOrUpdate then
                    // writes it over the stored row with the same primary key.
                    hashTag.setIsSelected(!isSelected);
                    RealmExtended.getInstance().copyToRealmOrUpdate(hashTag);
                    RealmExtended.getInstance().commitTransaction();


                        // Updates this row's icon at once. The list rebuild below then moves the
                        // tag into the selected or unselected group.
                        if (hashTag.getIsSelected())
                            tagStatusIconImageView.setImageResource(R.drawable.ic_hashtag_selected);
                        else
                            tagStatusIconImageView.setImageResource(R.drawable.ic_hashtag_button_2);


                        HashTagTableHandler.get().getAllHashTags();
                        List<HashTag> selectedTag = HashTagTableHandler.get().getAllIsSelectedHashTags();
                        List<HashTag> deSelectedTag = HashTagTableHandler.get().getAllIsNotSelectedHashTags();


                        // Rebuilt unfiltered with selected tags first, so text given to filter
                        // earlier no longer applies after a tap.
                        List<HashTag> filteredTags = new ArrayList<HashTag>();
                        filteredTags.addAll(selectedTag);
                        filteredTags.addAll(deSelectedTag);

                        setItems(filteredTags);
                        notifyDataSetChanged();

                }
            });

        }

    }

    /**
     * Receives the id of a tapped tag, taken from getHashtag_id, before its selection is toggled.
     */
    public interface HashtagAdapterListener {
        void onClick(String filterTag);
    }


}

/*
 * Lets the user pick hashtags in a dialog, keeping the selection in the isSelected flags of the
 * HashTag table rather than in the fragment. On creation the flags are rewritten from the starting
 * ids, the list shows selected tags ahead of the rest, and the search box filters that list. Done
 * reads the flags back and posts them with the bean id, the image index and the bean's upload
 * state.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.HashTagTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.HashTag;
import com.bravotro.stringbean.events.HashtagEditEvent;
import com.bravotro.stringbean.screens.assignment.recycler.HashtagRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for choosing the hashtags of a bean, or of one image of a camera bean. Done posts
 * HashtagEditEvent with the chosen ids and titles, each joined by commas; its subscriber closes
 * the dialog.
 */
public class HashTagFragment extends DialogFragment {

    private static final String BEAN_ID_ARG = "bean id arg";
    private static final String IMAGE_INDEX_ARG = "image index arg";
    private static final String HASHTAG_IDS_ARG = "hashtag ids arg";

    private long beanId;
    private int imageIndex;

    public static HashTagFragment newInstance(long beanId) {
        // An image index of -1 stands for the bean itself; in that case the passed ids are never
        // read.
        return newInstance(beanId, -1, null, null);
    }

    public static HashTagFragment newInstance(long beanId, int imageIndex, String hashtagIds, String hashtagList) {
        HashTagFragment fragment = new HashTagFragment();
        Bundle args = new Bundle();
        args.putLong(BEAN_ID_ARG, beanId);
        args.putInt(IMAGE_INDEX_ARG, imageIndex);
        args.putString(HASHTAG_IDS_ARG, hashtagIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hashtag, container, false);
        beanId = getArguments().getLong(BEAN_ID_ARG);
        imageIndex = getArguments().getInt(IMAGE_INDEX_ARG);
        AssignmentBean bean = AssignmentBeanTableHandler.get().get(beanId, true);
        // Example: imageIndex 2 with hashtagIds "3,7" starts with tags 3 and 7 selected, while -1
        // takes the ids from the bean's hashtag_id.
        String selectedIds = imageIndex == -1 ? bean.getHashtag_id() : getArguments().getString(HASHTAG_IDS_ARG);
        // A null id string gives an empty list, so every tag starts unselected.
        markSelectedTags(selectedIds == null ? new ArrayList<>() : Arrays.asList(selectedIds.split(",")));

        // Selected tags are placed first, followed by the unselected ones.
        List<HashTag> tags = new ArrayList<>(HashTagTableHandler.get().getAllIsSelectedHashTags());
        tags.addAll(HashTagTableHandler.get().getAllIsNotSelectedHashTags());
        HashtagRecyclerAdapter adapter = new HashtagRecyclerAdapter(tags);
        adapter.setListener(hashtagId -> { });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hashtag_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // textChanges emits the current text at once, so filter first runs with the box's initial
        // text.
        RxTextView.textChanges((EditText) view.findViewById(R.id.hashtag_search_edit_text))
                .subscribe(text -> adapter.filter(text.toString()), Throwable::printStackTrace);
        view.findViewById(R.id.hashtag_done_button).setOnClickListener(v -> postSelectedTags(bean.isUploaded()));
        return view;
    }

    private void markSelectedTags(List<String> selectedIds) {
        // Runs inside one Realm transaction, since managed objects can change only there; each
        // tag's flag becomes true exactly when its id is in the list.
        RealmExtended.getInstance().executeTransaction(realm -> {
            for (HashTag tag : HashTagTableHandler.get().getAllHashTags()) {
                tag.setIsSelected(selectedIds.contains(tag.getHashtag_id()));
            }
        });
    }

    private void postSelectedTags(boolean isUploaded) {
        List<String> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HashTag tag : HashTagTableHandler.get().getAllIsSelectedHashTags()) {
            ids.add(tag.getHashtag_id());
            titles.add(tag.getTagTitle());
        }
        // Ids and titles come from the same loop, so the nth id and the nth title belong to one
        // tag.
        EventBus.getDefault().post(new HashtagEditEvent(TextUtils.join(",", ids), TextUtils.join(",", titles), beanId, imageIndex, isUploaded));
    }
}

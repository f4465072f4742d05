/*
 * Reads HashTag rows from Realm through a single shared instance. They come back either all
 * together with selected tags first, or split by their isSelected flag and sorted by tagTitle.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.HashTag;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

public class HashTagTableHandler extends AbstractRealmHandler<HashTag> {
    private static HashTagTableHandler instance = new HashTagTableHandler();

    public static HashTagTableHandler get() {
        return instance;
    }

    private HashTagTableHandler() {
    }

    @Override
    protected Class<HashTag> type() {
        return HashTag.class;
    }

    public List<HashTag> getAllHashTags() {
        // Descending on a boolean puts true before false, so selected tags lead the list; no
        // secondary order is set within each group.
        return realm.where(type()).findAll().sort("isSelected", Sort.DESCENDING);
    }

    public List<HashTag> getAllIsSelectedHashTags() {
        RealmQuery<HashTag> tQuery = realm.where(HashTag.class);
        // equalTo adds the condition to tQuery itself, so its return value need not be kept.
        tQuery.equalTo("isSelected", true);
        return tQuery.findAll().sort("tagTitle", Sort.ASCENDING);
    }

    public List<HashTag> getAllIsNotSelectedHashTags() {
        RealmQuery<HashTag> tQuery = realm.where(HashTag.class);
        tQuery.equalTo("isSelected", false);
        return tQuery.findAll().sort("tagTitle", Sort.ASCENDING);
    }

    public HashTag getHashTagsById(String hashTagId) {
        // Matches the hashtag_id field exactly; null when no tag has the id.
        return realm.where(type()).equalTo("hashtag_id", hashTagId).findFirst();
    }
}

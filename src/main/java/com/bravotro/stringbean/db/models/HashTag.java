/*
 * Holds a hashtag's display title, its string id and a selection flag as a Realm object keyed by a
 * numeric id. It can be built by the two-argument constructor, by the Builder, or by the
 * no-argument constructor plus setters. No construction path sets id, so it stays 0 until setId.
 */
package com.bravotro.stringbean.db.models;

import com.bravotro.lib.db.realm.MaatayimRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

/**
 *  Model Object used to store hashtag info in the db.
 */

public class HashTag extends RealmObject implements MaatayimRealmObject {
  @PrimaryKey
  private long id;
  private String tagTitle;
  private String hashtag_id;
  /**
   * Public selection flag, also reachable through getIsSelected/setIsSelected; only the Builder
   * path sets it, and the other constructors leave it false.
   */
  public boolean isSelected;

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public HashTag(String tagTitle, String hashtagId) {
    this.tagTitle = tagTitle;
    this.hashtag_id = hashtagId;
  }

  public HashTag() {
  }

  public String getTagTitle() {
    return tagTitle;
  }

  public void setTagTitle(String tagTitle) {
    this.tagTitle = tagTitle;
  }
 
  public String getHashtag_id() {
    return hashtag_id;
  }

  public void setHashtag_id(String hashtag_id) {
    this.hashtag_id = hashtag_id;
  }

  public boolean getIsSelected() {
    return isSelected;
  }

  public void setIsSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  // Creates a list of placeholder hashtags.
  public static ArrayList<HashTag> createHashTagList(int numHashTags) {
    ArrayList<HashTag> hashtags = new ArrayList<HashTag>();

    // Counts from 1 through numHashTags inclusive, so 3 yields three separate HashTag objects,
    // each titled "Tag Title" with hashtag id "0"; zero or a negative count yields an empty list.
    for (int i = 1; i <= numHashTags; i++) {
      hashtags.add(new HashTag("Tag Title", "0"));
    }
    return hashtags;
  }

  public static final class Builder {
    public String tagTitle;
    public String hashtag_id;
    public boolean isSelected;

    public Builder() {

    }

    public Builder withTagTitle(String tagTitle) {
      this.tagTitle = tagTitle;
      return this;
    }

    public Builder withhashtag_id(String hashtag_id) {
      this.hashtag_id = hashtag_id;
      return this;
    }

    public Builder withIsSelected(boolean isSelected) {
      this.isSelected = isSelected;
      return this;
    }

    public HashTag build() {
      return new HashTag(this);
    }
  }

  private HashTag(Builder builder) {
    this.tagTitle = builder.tagTitle;
    this.hashtag_id = builder.hashtag_id;
    this.isSelected = builder.isSelected;
  }
}

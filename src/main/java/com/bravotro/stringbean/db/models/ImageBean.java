/*
 * Records one image for Realm storage, keyed by a numeric id. It holds where the image lives
 * (imagePath, with isUrl telling a URL from another path), whether it has been uploaded, and tag
 * and hashtag strings. Objects are filled either by the six-argument constructor or by setters
 * after the no-argument constructor; neither constructor assigns id.
 */
package com.bravotro.stringbean.db.models;

import com.bravotro.lib.db.realm.MaatayimRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Model to store image side db.
 */

public class ImageBean extends RealmObject implements MaatayimRealmObject {
  /**
   * Primary key column.
   */
  @PrimaryKey
  private long id;
  private boolean isUrl;
  private boolean isUploaded;
  private String imagePath;
  private String tagId;
  /**
   * Hashtags are kept as one string rather than a list, so this class does no splitting or
   * joining.
   */
  private String hashtagList;
  private String hashtagId;

  public ImageBean() {
  }

  public long getId() {
    return id;
  }

  public boolean isUrl() {
    return isUrl;
  }

  public void setUrl(boolean url) {
    isUrl = url;
  }

  public boolean isUploaded() {
    return isUploaded;
  }

  public void setUploaded(boolean uploaded) {
    isUploaded = uploaded;
  }

  public String getImagePath() {
    return imagePath;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public String getTagId() {
    return tagId;
  }

  public void setTagId(String tagId) {
    this.tagId = tagId;
  }

  public String getHashtagList() {
    return hashtagList;
  }

  public void setHashtagList(String hashtagList) {
    this.hashtagList = hashtagList;
  }

  public String getHashtagId() {
    return hashtagId;
  }

  public void setHashtagId(String hashtagId) {
    this.hashtagId = hashtagId;
  }

  public void setId(long id) {
    this.id = id;
  }

  /**
   * Takes hashtagId before hashtagList, the reverse of the field order, so positional calls must
   * follow this parameter order.
   */
  public ImageBean(boolean isUrl, boolean isUploaded, String imagePath, String tagId,
                   String hashtagId, String hashtagList) {
    this.isUrl = isUrl;
    this.isUploaded = isUploaded;
    this.imagePath = imagePath;
    this.tagId = tagId;
    this.hashtagList = hashtagList;
    this.hashtagId = hashtagId;
  }
}

/*
 * Realm-stored user record with a primary-key id plus user id, name, image URL and type. It is
 * built through the nested Builder, which copies its fields into the private constructor. Realm
 * itself uses the public no-argument constructor. Fields are read-only through getters except the
 * id, which comes from the implemented interface's getter and setter.
 */
package com.bravotro.stringbean.db.models;

import com.bravotro.lib.db.realm.MaatayimRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject implements MaatayimRealmObject {
  /**
   * Realm keys stored rows by this value; it is separate from userId.
   */
  @PrimaryKey
  private long id;

  private long userId;
  private String name;
  private String imageUrl;
  private String type;

  @Override
  public long getId() {
    return id;
  }

  @Override
  public void setId(long id) {
    this.id = id;
  }

  public long getUserId() {
    return userId;
  }

  public String getName() {
    return name;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getType() {
    return type;
  }

  /**
   * The builder never sets id, so a built User keeps id 0 until setId is called before saving.
   */
  private User(Builder builder) {
    userId = builder.userId;
    name = builder.name;
    imageUrl = builder.imageUrl;
    type = builder.type;
  }

  public User() {
    // for realm objects
  }

  /**
   * Unset builder fields stay 0 or null, and build() copies them as they are.
   */
  public static final class Builder {
    private long userId;
    private String name;
    private String imageUrl;
    private String type;

    public Builder withUserId(long userId) {
      this.userId = userId;
      return this;
    }

    public Builder withName(String name) {
      this.name = name;
      return this;
    }

    public Builder withImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public Builder withType(String type) {
      this.type = type;
      return this;
    }

    public User build() {
      return new User(this);
    }
  }
}

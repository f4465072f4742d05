/*
 * Stores one client site (naming, type, owning client id, address, coordinates and a creation
 * time) as a Realm object keyed by a numeric id. Records come from the public no-argument
 * constructor plus setters, or from Builder with-methods followed by build, which copies values
 * onto a new ClientSite. The Builder path fills neither id nor latitude and longitude, so those
 * are set afterwards through setId, setLatitude and setLongitude.
 */
package com.bravotro.stringbean.db.models;

import com.bravotro.lib.db.realm.MaatayimRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ClientSite extends RealmObject implements MaatayimRealmObject {

  /**
   * Primary key; starts at 0 on every construction path and is assigned only through setId.
   */
  @PrimaryKey
  private long id;

  private String clientSiteId;
  private String name;
  private String siteName;
  private String jobTitle;
  private String imageUrl;
  private String type;
  /**
   * Owning client's identifier as a string, the same type as Client's clientId field.
   */
  private String clientId;
  private String addr1;
  /**
   * Coordinates are held as text, so no numeric format or range is enforced on them.
   */
  private String latitude;
  private String longitude;
  private String addr2;
  private String city;
  private String state;
  private String zip;
  /**
   * Creation time as a long, 0 unless given through setCreatedDate or withCreatedDate; its unit is
   * whatever the caller supplies.
   */
  private long createdDate;

  public ClientSite() {

  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getClientSiteId() {
    return clientSiteId;
  }

  public String getName() {
    return name;
  }

  public String getSiteName() {
    return siteName;
  }

  public String getJobTitle() {
    return jobTitle;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getType() {
    return type;
  }

  public String getClientId() {
    return clientId;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  /**
   * Writes to siteName, not name, so getSiteName reflects this call while getName keeps whatever
   * value the Builder gave.
   */
  public void setName(String name) {
    this.siteName = name;
  }

  public void setAddr1(String addr1) {
    this.addr1 = addr1;
  }

  public void setCreatedDate(long createdDate) {
    this.createdDate = createdDate;
  }

  public void setAddr2(String addr2) {
    this.addr2 = addr2;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  public String getAddr1() {
    return addr1;
  }

  public String getAddr2() {
    return addr2;
  }

  public String getCity() {
    return city;
  }

  public String getState() {
    return state;
  }

  public String getZip() {
    return zip;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public static final class Builder {

    private String clientSiteId;
    private String name;
    private String siteName;
    private String jobTitle;
    private String imageUrl;
    private String type;
    private String clientId;
    private String addr1;
    private String addr2;
    private String city;
    private String state;
    private String zip;
    private String latitude;
    private String longitude;
    private long createdDate;

    public Builder() {

    }

    /**
     * Each with-method stores its value and returns this Builder for chaining; a repeated call
     * keeps only the last value.
     */
    public Builder withClientSiteId(String clientSiteId) {
      this.clientSiteId = clientSiteId;
      return this;
    }

    public Builder withName(String name) {
      this.name = name;
      return this;
    }

    public Builder withSiteName(String siteName) {
      this.siteName = siteName;
      return this;
    }

    public Builder withJobTitle(String jobTitle) {
      this.jobTitle = jobTitle;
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

    public Builder withClientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public Builder withAddr1(String addr1) {
      this.addr1 = addr1;
      return this;
    }

    public Builder withAddr2(String addr2) {
      this.addr2 = addr2;
      return this;
    }

    public Builder withCity(String city) {
      this.city = city;
      return this;
    }

    public Builder withState(String state) {
      this.state = state;
      return this;
    }

    public Builder withZip(String zip) {
      this.zip = zip;
      return this;
    }

    public Builder withCreatedDate(long createdDate) {
      this.createdDate = createdDate;
      return this;
    }

    /**
     * Each call makes a fresh ClientSite from the current values, leaving the Builder reusable.
     */
    public ClientSite build() {
      return new ClientSite(this);
    }
  }

  /**
   * Copies thirteen of the Builder's fields; latitude and longitude are not among them, so they
   * stay null here.
   */
  private ClientSite(Builder builder) {
    this.clientSiteId = builder.clientSiteId;
    this.name = builder.name;
    this.siteName = builder.siteName;
    this.jobTitle = builder.jobTitle;
    this.imageUrl = builder.imageUrl;
    this.type = builder.type;
    this.clientId = builder.clientId;
    this.addr1 = builder.addr1;
    this.addr2 = builder.addr2;
    this.city = builder.city;
    this.state = builder.state;
    this.zip = builder.zip;
    this.createdDate = builder.createdDate;
  }
}

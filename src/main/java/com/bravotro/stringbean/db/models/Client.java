/*
 * Holds one client's profile (identity, job, contact, address and image fields) as a Realm object
 * keyed by a numeric id. Instances come either from the public no-argument constructor or from
 * chaining Builder with-methods and calling build, which copies every Builder value onto a new
 * Client. Neither construction path assigns id, so a built Client carries id 0 until setId is
 * called. The realmGet$/realmSet$ pairs implement ClientRealmProxyInterface by reading and writing
 * the same fields that the plain getters return.
 */
package com.bravotro.stringbean.db.models;

import com.bravotro.lib.db.realm.MaatayimRealmObject;

import io.realm.ClientRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Model Object which keeps track of client info in the db.
 */

public class Client extends RealmObject implements MaatayimRealmObject, ClientRealmProxyInterface {

  /**
   * Primary key; unlike the other fields it is private and changes only through setId or
   * realmSet$id.
   */
  @PrimaryKey
  private long id;
  /**
   * String client identifier that sits beside the numeric primary key id; the Builder path fills
   * this one but never id.
   */
  public String clientId;
  public String clientName;
  public String jobTitle;
  public String userType;
  /**
   * Location count kept as text, so no parsing or range check happens here; a value such as "12"
   * is stored exactly as given.
   */
  public String numLocations;
  public String addr1;
  public String addr2;
  public String state;
  public String city;
  public String zip;
  public String phone;
  public String imageUrl;
  public String email;
  public String firstName;
  public String lastName;

  /**
   * Assigns the primary key, which neither constructor sets, so callers must call this to give
   * distinct Clients distinct keys.
   */
  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public String getClientId() {
    return clientId;
  }

  public String getClientName() {
    return clientName;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getJobTitle() {
    return jobTitle;
  }

  public String getUserType() {
    return userType;
  }

  public String getNumLocations() {
    return numLocations;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getAddr1() {
    return addr1;
  }

  public String getAddr2() {
    return addr2;
  }

  public String getState() {
    return state;
  }

  public String getCity() {
    return city;
  }

  public String getZip() {
    return zip;
  }

  public String getPhone() {
    return phone;
  }

  public String getEmail() {
    return email;
  }

  /**
   * Leaves every field at its default (null strings, id 0); Realm model classes need a public
   * no-argument constructor.
   */
  public Client() {
  }

  /**
   * Builder class and constructor to create a client object.
   */
  public static final class Builder {

    /**
     * The Builder keeps its own copy of each value, and nothing reaches a Client until build runs;
     * any value never set stays null in the result.
     */
    private String clientId;
    private String clientName;
    public String firstName;
    public String lastName;
    private String jobTitle;
    private String userType;
    public String numLocations;
    public String addr1;
    public String addr2;
    public String state;
    public String city;
    public String zip;
    public String phone;
    public String imageUrl;
    public String email;

    public Builder() {

    }

    /**
     * Each with-method overwrites the stored value and returns this Builder for chaining, so
     * calling one twice keeps only the last value, e.g. withCity("A").withCity("B") yields city
     * "B".
     */
    public Builder withImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public Builder withClientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public Builder withClientName(String clientName) {
      this.clientName = clientName;
      return this;
    }

    public Builder withJobTitle(String jobTitle) {
      this.jobTitle = jobTitle;
      return this;
    }

    public Builder withUserType(String userType) {
      this.userType = userType;
      return this;
    }

    public Builder withNumLocations(String numLocations) {
      this.numLocations = numLocations;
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

    public Builder withPhone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder withEmail(String email) {
      this.email = email;
      return this;
    }

    public Builder withFirstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder withLastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    /**
     * Creates a new Client from the current values on each call, so one Builder can produce
     * several Clients, all with id 0.
     */
    public Client build() {
      return new Client(this);
    }
  }

  /**
   * Copies all fifteen Builder fields one by one; a field added to both classes must also be
   * copied here, or it stays null on built Clients.
   */
  private Client(Builder builder) {
    this.clientId = builder.clientId;
    this.clientName = builder.clientName;
    this.jobTitle = builder.jobTitle;
    this.userType = builder.userType;
    this.imageUrl = builder.imageUrl;
    this.numLocations = builder.numLocations;
    this.state = builder.state;
    this.city = builder.city;
    this.addr1 = builder.addr1;
    this.addr2 = builder.addr2;
    this.zip = builder.zip;
    this.phone = builder.phone;
    this.email = builder.email;
    this.firstName = builder.firstName;
    this.lastName = builder.lastName;
  }

  /**
   * These overrides read and write the backing fields directly with no checks; each getter returns
   * the same field as the matching plain getter above.
   */
  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public void realmSet$id(long value) {
    this.id = value;
  }

  @Override
  public String realmGet$email() {
    return email;
  }

  @Override
  public void realmSet$email(String value) {
    this.email = value;
  }

  @Override
  public String realmGet$firstName() {
    return firstName;
  }

  @Override
  public void realmSet$firstName(String value) {
    this.firstName = value;
  }

  @Override
  public String realmGet$lastName() {
    return lastName;
  }

  @Override
  public void realmSet$lastName(String value) {
    this.lastName = value;
  }

  @Override
  public String realmGet$jobTitle() {
    return jobTitle;
  }

  @Override
  public void realmSet$jobTitle(String value) {
    this.jobTitle = value;
  }

  @Override
  public String realmGet$phone() {
    return phone;
  }

  @Override
  public void realmSet$phone(String value) {
    this.phone = value;
  }

  @Override
  public String realmGet$addr1() {
    return addr1;
  }

  @Override
  public void realmSet$addr1(String value) {
    this.addr1 = value;
  }

  @Override
  public String realmGet$addr2() {
    return addr2;
  }

  @Override
  public void realmSet$addr2(String value) {
    this.addr2 = value;
  }

  @Override
  public String realmGet$city() {
    return city;
  }

  @Override
  public void realmSet$city(String value) {
    this.city = value;
  }

  @Override
  public String realmGet$state() {
    return state;
  }

  @Override
  public void realmSet$state(String value) {
    this.state = value;
  }

  @Override
  public String realmGet$zip() {
    return zip;
  }

  @Override
  public void realmSet$zip(String value) {
    this.zip = value;
  }

  @Override
  public String realmGet$imageUrl() {
    return imageUrl;
  }

  @Override
  public void realmSet$imageUrl(String value) {
    this.imageUrl = value;
  }

  @Override
  public String realmGet$clientId() {
    return clientId;
  }

  @Override
  public void realmSet$clientId(String value) {
    this.clientId = value;
  }

  @Override
  public String realmGet$numLocations() {
    return numLocations;
  }

  @Override
  public void realmSet$numLocations(String value) {
    this.numLocations = value;
  }

  @Override
  public String realmGet$clientName() {
    return clientName;
  }

  @Override
  public void realmSet$clientName(String value) {
    this.clientName = value;
  }

  @Override
  public String realmGet$userType() {
    return userType;
  }

  @Override
  public void realmSet$userType(String value) {
    this.userType = value;
  }
}

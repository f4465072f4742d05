/*
 * Holds the nine string values sent for a login, from credentials to device, location and platform
 * data. Callers fill it by chaining the setter-style methods. Each one stores one value and
 * returns the same instance, so new UserLoginInfo().login_name(n).password(p) builds one object in
 * a single expression. Values left unset stay null. Getters read the values back, and the device
 * token is read through getNotification_token.
 */
package com.bravotro.stringbean.network.domain.user.login;

public class UserLoginInfo {
    private String login_name;
    private String password;
    private String device_id;
    private String geo_long;
    private String ip_address;
    private String login_request;
    private String geo_lat;
    private String platform;
    private String device_token;

    /**
     * Each chained setter overwrites any earlier value, so calling login_name twice keeps only the
     * second name.
     */
    public UserLoginInfo login_name(String login_name) {
        this.login_name = login_name;
        return this;
    }

    public UserLoginInfo password(String password) {
        this.password = password;
        return this;
    }

    public UserLoginInfo device_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public UserLoginInfo geo_long(String geo_long) {
        this.geo_long = geo_long;
        return this;
    }

    public UserLoginInfo ip_address(String ip_address) {
        this.ip_address = ip_address;
        return this;
    }

    public UserLoginInfo login_request(String login_request) {
        this.login_request = login_request;
        return this;
    }

    public UserLoginInfo geo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
        return this;
    }

    public UserLoginInfo platform(String platform) {
        this.platform = platform;
        return this;
    }

    public UserLoginInfo device_token(String device_token) {
        this.device_token = device_token;
        return this;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getPassword() {
        return password;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getGeo_long() {
        return geo_long;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getLogin_request() {
        return login_request;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns device_token. No getter carries the device_token name, so this is the only read path
     * for that value.
     */
    public String getNotification_token() {
        return device_token;
    }
}

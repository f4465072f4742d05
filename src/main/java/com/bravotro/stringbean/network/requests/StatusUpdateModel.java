package com.bravotro.stringbean.network.requests;

/**
 * Body of the user's activity update ("active" or "inactive"); the field names are the JSON keys.
 */
public class StatusUpdateModel
{
    private String update_type;
    private String activity;
    private String user_id;

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

package com.bravotro.stringbean.network.requests;

/**
 * Body of the user's activity update ("active" or "inactive"); the field names are the JSON keys.
 */
public class StatusUpdateModel
{
    /**
     * The snake_case field names are the JSON keys, so renaming a field changes the body sent.
     */
    private String update_type;
    private String activity;
    private String user_id;

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

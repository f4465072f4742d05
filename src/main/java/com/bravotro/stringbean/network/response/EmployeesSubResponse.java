/*
 * Wraps the list of UserResponse objects Gson reads from "user_employees_items";
 * GetAllContactResponse holds it as its employees part.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeesSubResponse {
    /**
     * A list of the employees at the location from response
     */
    @SerializedName("user_employees_items")
    @Expose
    private List<UserResponse> employees;

    /**
     * Null when the JSON omits the key.
     */
    public List<UserResponse> getEmployees() {
        return employees;
    }

    public void setEmployees(List<UserResponse> employees) {
        this.employees = employees;
    }
}

/*
 * Gson model of the get_incident_count_by_user_id reply: a string total plus a list of
 * status/count rows, which getCountNew sums for the "new" status. Unlike
 * GetAssignmentsCountResponse, it throws BadFormatException instead of skipping bad data.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.exceptions.BadFormatException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * response object of get_incident_count_by_user_id
 */

public class GetIncidentCountByUserIdResponse extends StatusResponse {

    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("incident_count_by_user_id_items")
    @Expose
    private List<IncidentCountByUserIdItem> incidentCountByUserIdItems = null;

    public List<IncidentCountByUserIdItem> getIncidentCountByUserIdItems() {
        return incidentCountByUserIdItems;
    }

    public void setIncidentCountByUserIdItems(List<IncidentCountByUserIdItem> incidentCountByUserIdItems) {
        this.incidentCountByUserIdItems = incidentCountByUserIdItems;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Both failures in getCountNew share this message, so a caller cannot tell a missing list from
     * a bad count by the text alone.
     */
    public static final String MISSING_INCIDENT_COUNT_ITEMS_ERROR_MESSAGE =
            "missing 'incident_count_by_user_id_items' field";

    /**
     * get the sum of all the records whose status is 'new'. Throws BadFormatException on error
     * @return  the sum
     */
    public int getCountNew() {
        // A missing list is an error here, not a sum of zero; an empty list still returns 0.
        if (incidentCountByUserIdItems == null) {
            throw new BadFormatException(MISSING_INCIDENT_COUNT_ITEMS_ERROR_MESSAGE);
        }

        int sum = 0;

        for (IncidentCountByUserIdItem item : incidentCountByUserIdItems) {
            if (item.getIncidentStatus() != null && item.getIncidentStatus().equals("new")) {
                // Only "new" rows are checked. A null or non-digit count in such a row throws,
                // while rows with other statuses are ignored even if their counts are malformed.
                // Example: (new, "2"), (closed, "x") and (new, "5") sum to 7.
                if (item.getIncidentCount() != null && StringUtils.isNumeric(item.getIncidentCount())) {
                    sum += Integer.valueOf(item.getIncidentCount());
                } else {
                    throw new BadFormatException(MISSING_INCIDENT_COUNT_ITEMS_ERROR_MESSAGE);
                }
            }
        }

        return sum;
    }
}

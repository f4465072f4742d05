/*
 * Gson model of an assignment count reply; getCountNew folds its per-status rows into one int.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GetAssignmentsCountResponse extends StatusResponse {

    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    /**
     * Starts null; getCountNew iterates it directly, so it must be set before that call.
     */
    @SerializedName("getAssignmentStatusCountByUserId_items")
    @Expose
    private List<GetAssignmentStatusCountByUserIdItem> getAssignmentStatusCountByUserIdItems = null;

    public List<GetAssignmentStatusCountByUserIdItem> getItems() {
        return getAssignmentStatusCountByUserIdItems;
    }

    public void setGetAssignmentStatusCountByUserIdItems(List<GetAssignmentStatusCountByUserIdItem> getAssignmentStatusCountByUserIdItems) {
        this.getAssignmentStatusCountByUserIdItems = getAssignmentStatusCountByUserIdItems;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * get the sum of all the records whose status is 'new' and aren't completed
     */
    public int getCountNew() {
        int sum = 0;
        for (GetAssignmentStatusCountByUserIdItem item : getAssignmentStatusCountByUserIdItems) {
            // A row counts only when three things hold. Its read status is "new". Its observation
            // status is anything but "completed", and null passes because "completed".equals(null)
            // is false. Its count is non-null and all digits per StringUtils.isNumeric. Every
            // other row is skipped.
            if (item.getReadStatus() != null && item.getReadStatus().equals("new") && !"completed".equals(item.getObservationStatus()) &&
                    item.getCount() != null && StringUtils.isNumeric(item.getCount())) {
                // Example: rows (new, open, "3"), (new, completed, "2"), (read, open, "5") and
                // (new, null, "4") give 3 + 4 = 7.
                sum += Integer.valueOf(item.getCount());
            }
        }

        return sum;
    }

}

/*
 * Declares the callbacks an incident log screen offers its presenter: a result list, and starting
 * or stopping a loading animation.
 */
package com.bravotro.stringbean.screens.incidentlog;

import com.bravotro.stringbean.db.models.IncidentStringBean;

import java.util.List;

public interface IncidentLogContracts {
    interface IncidentLogFragmentContract {
        void sendResponse(List<IncidentStringBean> incidentStringBeanList);
        void startLoadingAnimation();
        void stopLoadingAnimation();
    }
}

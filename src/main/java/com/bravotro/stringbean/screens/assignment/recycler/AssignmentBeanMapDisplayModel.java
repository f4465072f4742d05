/*
 * Displays a map bean as a text row with a map image. The constructor works out the map image URL
 * once through LocationUtils. bindToViewHolder then loads that URL into the ImageViewHolder that
 * the adapter creates for TEXT_AND_MAP_TYPE.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;
import android.util.Log;

import com.bravotro.stringbean.screens.assignment.recycler.logic.AssignmentBeanTypeLogic;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.ImageViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.TextViewHolder;
import com.bravotro.stringbean.utils.LocationUtils;

/**
 *
 * The display model for map type of beans.
 *
 */
public class AssignmentBeanMapDisplayModel extends AssignmentBeanDisplayModel {
    private String mapUrl;

    public AssignmentBeanMapDisplayModel(long id, boolean isSkippable, String title, boolean completed, double latitude, double longitude, AssignmentBeanTypeLogic logic) {
        super(id, isSkippable, title, completed, logic);

        // Coordinates are used only when both are nonzero. For example, latitude 52.1 with
        // longitude 0.0 falls through to the title, which is then treated as an address. With no
        // title, the URL is empty.
        if (longitude != 0.0 && latitude != 0.0) {
            Log.i("MORGAN MAP MODEL","");
            mapUrl = LocationUtils.getMapUrlFromLocation(latitude, longitude);
        }
        else if(title != null) {
            mapUrl = LocationUtils.getMapUrlFromAddress(title);
        }
        else {
            mapUrl = "";
        }
    }

    @Override
    public void bindToViewHolder(TextViewHolder holder, Context context) {
        super.bindToViewHolder(holder, context);

        ((ImageViewHolder)holder).setImage(holder.itemView.getContext(), mapUrl);
    }

    @Override
    public int getType() {
        return StringBeanAssignmentRecAdapter.TEXT_AND_MAP_TYPE;
    }
}

/*
 * Library list entry that shows a map image for a location bean. It uses the address as the title
 * and builds the map URL once in the constructor.
 */
package com.bravotro.stringbean.screens.library.recycler;

import android.content.Context;

import com.bravotro.stringbean.screens.library.recycler.logic.LibraryBeanTypeLogic;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryImageViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;
import com.bravotro.stringbean.utils.LocationUtils;

public class LibraryBeanMapDisplayModel extends LibraryBeanDisplayModel {

    private String mapUrl;

    public LibraryBeanMapDisplayModel(long id, boolean isSkippable, String address, boolean isCompleted, double latitude, double longitude, LibraryBeanTypeLogic logic) {
        super(id, isSkippable, address, isCompleted, logic);
        // Coordinates are used when both are non-zero. A zero in either, as in (0, 12.5), falls
        // back to the address, and with no address the URL is an empty string.
        if (longitude != 0 && latitude != 0) {
            mapUrl = LocationUtils.getMapUrlFromLocation(latitude, longitude);
        } else if (address != null){
            mapUrl = LocationUtils.getMapUrlFromAddress(address);
        } else {
            mapUrl = "";
        }
    }

    @Override
    public void bindToViewHolder(LibraryTextViewHolder libraryTextViewHolder, Context context, boolean clickable) {
        // This passes true whatever clickable value the adapter computed, so map entries always
        // get the open click listener.
        super.bindToViewHolder(libraryTextViewHolder, context, true);
        ((LibraryImageViewHolder) libraryTextViewHolder).setImage(libraryTextViewHolder.itemView.getContext(), mapUrl);
    }

    @Override
    public int getType() {
        return StringBeanLibraryRecAdapter.TEXT_AND_MAP_TYPE;
    }
}

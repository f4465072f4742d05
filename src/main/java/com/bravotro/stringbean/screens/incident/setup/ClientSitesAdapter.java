/*
 * Spinner adapter for ClientSite rows. It passes its constructor arguments to
 * CompundObjectsArrayAdapter, names one layout for the closed spinner and one for the drop-down,
 * and writes each site's name into the row's location_text_view.
 */
package com.bravotro.stringbean.screens.incident.setup;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.utils.CompundObjectsArrayAdapter;

import java.util.List;

public class ClientSitesAdapter extends CompundObjectsArrayAdapter<ClientSite>{

    public ClientSitesAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    public ClientSitesAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public ClientSitesAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<ClientSite> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * Both layouts must contain location_text_view, or findViewById returns null and setText
     * throws. Only the site name is shown, so two sites with the same name look alike.
     */
    @Override
    protected void bindViewToItem(View view, ClientSite itemAtPosition) {
        TextView tv = view.findViewById(R.id.location_text_view);
        tv.setText(itemAtPosition.getSiteName());
    }

    @Override
    protected int getDropDownViewLayoutResource() {
        return R.layout.item_layout_setup_incident_location_dropdown;
    }

    @Override
    protected int getViewLayoutResource() {
        return R.layout.item_layout_setup_incident_location;
    }
}

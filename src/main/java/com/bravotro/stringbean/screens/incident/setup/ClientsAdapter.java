/*
 * Spinner adapter for Client rows, built only from a supplied list. It hands that list to
 * CompundObjectsArrayAdapter, names a closed-view layout and a drop-down layout, and writes each
 * client's name into client_text_view.
 */
package com.bravotro.stringbean.screens.incident.setup;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.utils.CompundObjectsArrayAdapter;

import java.util.List;

public class ClientsAdapter extends CompundObjectsArrayAdapter<Client>{

    public ClientsAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<Client> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    protected void bindViewToItem(View view, Client itemAtPosition) {
        // Both layouts need client_text_view, or the lookup returns null and setText throws.
        TextView tv = view.findViewById(R.id.client_text_view);
        tv.setText(itemAtPosition.realmGet$clientName());
    }

    @Override
    protected int getDropDownViewLayoutResource() {
        return R.layout.item_layout_setup_incident_client_info_dropdown;
    }

    @Override
    protected int getViewLayoutResource() {
        return R.layout.item_layout_setup_incident_client_info;
    }
}

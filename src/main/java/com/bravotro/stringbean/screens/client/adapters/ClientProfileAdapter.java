/*
 * Feeds a RecyclerView with one row per ClientSite, showing the site name and a multi-line
 * address. ButterKnife binds each holder's views in its constructor. onBindViewHolder fills them
 * from mList by position and also stores the site's id on the holder. mList may be null, in which
 * case the list shows no rows, and setItems replaces it without notifying the RecyclerView.
 */
package com.bravotro.stringbean.screens.client.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.ClientSite;

import java.util.List;

public class ClientProfileAdapter extends RecyclerView.Adapter<ClientProfileAdapter.ClientProfileViewHolder> {

    public List<ClientSite> mList;
    Context mContext;

    @Override
    public ClientProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_client_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(ClientProfileViewHolder holder, int position) {
        ClientSite location = mList.get(position);

        // The address is built line by line: addr1, then addr2 only when it is non-null and
        // non-empty, then city, state and zip joined by commas; addr1 "A1", empty addr2, city "C",
        // state "S" and zip "Z" give "A1" with "C, S, Z" on the next line.
        String locationAddress = location.getAddr1() + "\n";

        locationAddress += (location.getAddr2() == null || location.getAddr2().isEmpty()) ? "" : location.getAddr2() + "\n";
        locationAddress += (location.getCity() + ", " + location.getState() + ", " + location.getZip());

        holder.locationAddress.setText(locationAddress);
        holder.locationTitle.setText(location.getSiteName());
        // Keeps the site id on the row's holder; nothing in this adapter reads it back.
        holder.locationId = location.getClientSiteId();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // never reads from it.
        if(mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    public void setItems(List<ClientSite> data) {
        mList = data;
    }

    public ClientProfileAdapter(List<ClientSite> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    class ClientProfileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_item_location_title)
        TextView locationTitle;

        @BindView(R.id.profile_item_address)
        TextView locationAddress;

        String locationId;

        public ClientProfileViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the binding throws if either id is not
            // found in the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}

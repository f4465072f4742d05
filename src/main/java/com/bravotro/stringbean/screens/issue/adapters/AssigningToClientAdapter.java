/*
 * Shows client sites as rows with a site name and a multi-line address, and reports taps on a row
 * through the default EventBus. onCreateViewHolder inflates a row, and the holder's constructor
 * binds its views and installs the click listener once. onBindViewHolder then fills in the text
 * and stores the site id on the holder. Because the listener reads that id only at tap time, a
 * recycled holder always posts the id of the row it currently shows.
 */
package com.bravotro.stringbean.screens.issue.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.ClientSite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssigningToClientAdapter extends RecyclerView.Adapter<AssigningToClientAdapter.AssigningToClientViewHolder> {

    /**
     * Starts as an empty list so an adapter built with the no-argument constructor reports zero
     * items.
     */
    List<ClientSite> mList = new ArrayList<>();
    Context mContext;

    public AssigningToClientAdapter() {

    }

    /**
     * The list is kept by reference, not copied, and it must not be null because getItemCount
     * calls size on it.
     */
    public AssigningToClientAdapter(Context mContext, List<ClientSite> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public AssigningToClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AssigningToClientViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_assign_client, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(AssigningToClientViewHolder holder, int position) {

        ClientSite site = mList.get(position);

        // Builds the address from up to three lines. With addr1 A, addr2 B, city C, state S and
        // zip Z the text is "A\nB\nC, S, Z", and when addr2 is null or empty the line is skipped,
        // giving "A\nC, S, Z".
        String text = site.getAddr1() + "\n";
        if(site.getAddr2()!=null &&! site.getAddr2().isEmpty())
            text+= site.getAddr2() + "\n";
        text+=site.getCity() + ", " + site.getState() + ", " + site.getZip();
        holder.clientAddress.setText(text);

        holder.clientTitle.setText(site.getSiteName());
        // The click listener built in the holder's constructor reads this field when the row is
        // tapped.
        holder.clientId = site.getClientSiteId();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference that getItemCount and onBindViewHolder read from.
     */
    public void setItems(List<ClientSite> items) {
        this.mList = items;
    }

    /**
     * The class is not static, so each holder keeps a reference to its adapter.
     */
    class AssigningToClientViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.assign_client_item_title_textView)
        TextView clientTitle;

        @BindView(R.id.assign_client_item_address_textView)
        TextView clientAddress;

        /**
         * Stays null until the holder is first bound.
         */
        String clientId;

        public AssigningToClientViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("THIS WAS CLICKED", "");
                    // Subscribers receive the client-site id of the row last bound to this holder,
                    // or null if the row was tapped before any bind.
                    EventBus.getDefault().post(new AssigningToClientItemClicked(clientId));
                }
            });
        }
    }

    /**
     * An event carrying the id of a tapped client-site row.
     */
    public static class AssigningToClientItemClicked {
        String id;

        public AssigningToClientItemClicked(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

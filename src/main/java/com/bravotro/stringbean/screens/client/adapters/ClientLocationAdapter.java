/*
 * Feeds a RecyclerView with one row per Client, showing the full name, a location count and a
 * rounded avatar loaded by Glide. onCreateViewHolder inflates the row and builds a
 * ClientLocationViewHolder, whose constructor finds the three views and attaches a click handler.
 * onBindViewHolder then fills those views from mList at the given position. A row tap reaches the
 * ClientAdapterListener given to setListener as the tapped client's id, so setListener has to be
 * called before any row can be tapped. mList is shared by binding, counting and click handling,
 * and setItems can replace it.
 */
package com.bravotro.stringbean.screens.client.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.Client;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ClientLocationAdapter extends RecyclerView.Adapter<ClientLocationAdapter.ClientLocationViewHolder>{
    private static final String TAG = "ClientLocationAdapter";
    /**
     * Read by position when binding, counting rows and handling taps; it is public and setItems
     * replaces it, so outside code decides what the rows show.
     */
    public List<Client> mList;
    private final Context context;

    public void setListener(ClientAdapterListener listener) {
        mListener = listener;

    }

    private ClientAdapterListener mListener;

    /**
     * Receives the clientId of the tapped row.
     */
    public interface ClientAdapterListener {
        void onClick(String clientId);
    }

    public ClientLocationAdapter(Context context, List<Client> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ClientLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_client_location_list, parent, false);

        return new ClientLocationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ClientLocationViewHolder holder, int position) {
        // The Glide requests below use the row view's own context rather than the one passed to
        // the constructor.
        Context context = holder.profilePic.getContext();
        Client client = mList.get(position);

        // The two names are joined by one space, and a null part prints as the text null:
        // firstName Ann with lastName null gives "Ann null".
        String title = client.realmGet$firstName() + " " + client.realmGet$lastName();
        holder.title.setText(title);

        // A null count leaves the text empty; otherwise the number gets a fixed suffix, so 3 gives
        // "3 Locations" and 1 gives "1 Locations".
        String numLocation = (client.realmGet$numLocations() == null) ? "" : client.realmGet$numLocations() + " Locations";
        holder.numLocation.setText(numLocation);

        // A null or empty URL falls through to the bundled default icon; the photo is drawn with a
        // corner radius of 50 and the icon with 200, both with no margin.
        if(client.realmGet$imageUrl() != null && !client.realmGet$imageUrl().isEmpty()) {
            Glide
                    .with(context)
                    .load(client.realmGet$imageUrl())
                    .bitmapTransform(new RoundedCornersTransformation(context, 50, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.profilePic);
        } else {
            Glide
                    .with(context)
                    .load(R.drawable.ic_user_default)
                    .bitmapTransform(new RoundedCornersTransformation(context, 200, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.profilePic);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ClientLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView numLocation;
        public ImageView profilePic;

        public ClientLocationViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.client_location_item_title);
            numLocation = view.findViewById(R.id.client_location_item_locationnumb);
            profilePic = view.findViewById(R.id.client_location_item_imageview);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: wanna mkae sure the client is clicked");
                    // The position is read when the tap happens, not captured at bind time, so the
                    // id matches the row's current place in mList; as an inner class the holder
                    // reaches the adapter's mList and mListener.
                    mListener.onClick(mList.get(getAdapterPosition()).realmGet$clientId());
                }
            });
        }
    }
    /**
     * Swaps the list reference only; nothing here notifies the RecyclerView, so rows redraw only
     * after the adapter is told the data changed.
     */
    public void setItems(List<Client> data) {
        mList = data;
    }
}

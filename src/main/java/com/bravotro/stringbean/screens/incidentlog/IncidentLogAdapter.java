/*
 * Shows incident records in a RecyclerView list, one row per item. onBindViewHolder reads the item
 * at a position and fills the row's texts, share-method icon, hazard icon and divider color,
 * turning codes into resources through four fixed lookup maps built once in the static block. The
 * published flag given at construction decides whether the share icon, hazard icon and bottom
 * divider are shown at all. A row click posts an IncidentLogItemClicked event on the default
 * EventBus carrying the id of the item last bound to that row.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentStringBean;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IncidentLogAdapter extends RecyclerView.Adapter<IncidentLogAdapter.IncidentLogViewHolder> {
    private static final String TAG = "SB." + IncidentLogAdapter.class.getCanonicalName();
    Context context;
    List<IncidentStringBean> items;
    public static final short HAZARD_LEVEL_NA = 0;
    /**
     * Fixed for the adapter's life; setItems does not change it.
     */
    private final boolean published;

    public IncidentLogAdapter (Context context, List<IncidentStringBean> items, boolean published) {
        this.context = context;
        this.items = items;
        this.published = published;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView itself adds the row to its parent.
     */
    @Override
    public IncidentLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_incident_log_item, parent, false);
        return new IncidentLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IncidentLogViewHolder holder, int position) {
        final IncidentStringBean itemBean = items.get(position);
        holder.titleTextView.setText(itemBean.getTitle());
        // Both views format the creation time in the US locale: the date view gets
        // month/day/two-digit year plus a 12-hour time, the hour view only a zero-padded 12-hour
        // time with AM or PM.
        holder.dateTextView.setText(new SimpleDateFormat("MM/dd/yy h:mm a", Locale.US).format(itemBean.getDateCreated()));
        holder.hourTextView.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(itemBean.getDateCreated()));
        holder.detailsTextView.setText(itemBean.getDetails());
        holder.addressTextView.setText(itemBean.getAddress());
        // The share method is used as a key of shareMethodMap, where 1 gives the cloud icon and 0
        // the sent-user icon.
        holder.cloudUserImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), shareMethodMap.get(itemBean.getShareMethod())));
        // A rating of HAZARD_LEVEL_NA sets no image, so a recycled row may still hold an older
        // bitmap; the visibility line below hides the view in that case.
        if (itemBean.getHazardRating() != HAZARD_LEVEL_NA) {
            holder.hazardLevel.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), hazardMap.get(itemBean.getHazardRating())));
        }
        // The map holds color resource ids, so getColor resolves them to actual colors: read items
        // use rackley, unread ones the accent color.
        holder.topDivider.setBackgroundColor(getColor(context, readStateColorMap.get(itemBean.isRead())));

        holder.cloudUserImageView.setVisibility(visibilityMap.get(published));
        holder.hazardLevel.setVisibility(visibilityMap.get(published && itemBean.getHazardRating() != HAZARD_LEVEL_NA));
        holder.buttomDivider.setVisibility(visibilityMap.get(published));

        // Stored so the click listener, made once per holder, posts the id of whatever item is
        // bound to the row at click time.
        holder.stringBeanId = itemBean.getId();
    }
    public static final int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
    private static final Map<Integer, Integer> shareMethodMap;
    private static final Map<Short, Integer> hazardMap;
    private static final Map<Boolean, Integer> readStateColorMap;
    private static final Map<Boolean, Integer> visibilityMap;
    static {
        Map<Integer, Integer> shareMethodMapTemp = new HashMap<Integer, Integer>();
        Map<Short, Integer> hazardMapTemp = new HashMap<>();
        Map<Boolean, Integer> readStateColorMapTemp = new HashMap<>();
        Map<Boolean, Integer> visibilityMapTemp = new HashMap<>();

        // Ratings 1 and 2 share the low icon and 4 and 5 the high icon; 0 has no entry because
        // onBindViewHolder never looks it up.
        hazardMapTemp.put((short) 1, R.drawable.hazard_low);
        hazardMapTemp.put((short) 2, R.drawable.hazard_low);
        hazardMapTemp.put((short) 3, R.drawable.hazard_mid);
        hazardMapTemp.put((short) 4, R.drawable.hazard_high);
        hazardMapTemp.put((short) 5, R.drawable.hazard_high);

        shareMethodMapTemp.put(1, R.drawable.cloud);
        shareMethodMapTemp.put(0, R.drawable.sent_user);

        readStateColorMapTemp.put(true, R.color.rackley);
        readStateColorMapTemp.put(false, R.color.colorAccent);

        // GONE also frees the layout space instead of only hiding the view.
        visibilityMapTemp.put(false, View.GONE);
        visibilityMapTemp.put(true, View.VISIBLE);

        // Wrapped as unmodifiable so the shared static maps cannot be altered after setup.
        shareMethodMap = Collections.unmodifiableMap(shareMethodMapTemp);
        hazardMap = Collections.unmodifiableMap(hazardMapTemp);
        readStateColorMap = Collections.unmodifiableMap(readStateColorMapTemp);
        visibilityMap = Collections.unmodifiableMap(visibilityMapTemp);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and redraws every row, since no finer change is known.
     */
    public void setItems(List<IncidentStringBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class IncidentLogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.incident_title_text_view)
        TextView titleTextView;
        @BindView(R.id.date_text_view)
        TextView dateTextView;
        @BindView(R.id.top_divider)
        View topDivider;
        @BindView(R.id.incident_details_text_view)
        TextView detailsTextView;
        @BindView(R.id.incident_hour_text_view)
        TextView hourTextView;
        @BindView(R.id.incident_address_text_view)
        TextView addressTextView;
        @BindView(R.id.cloud_user_image_view)
        ImageView cloudUserImageView;
        @BindView(R.id.hazard_level_image_view)
        ImageView hazardLevel;
        @BindView(R.id.buttom_divider)
        View buttomDivider;
        long stringBeanId;

        public IncidentLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new IncidentLogItemClicked(stringBeanId));
                    Log.d(TAG, "onClick: viewHolder's onClick");
                }
            });
        }
    }
    public static class IncidentLogItemClicked {
        long id;

        public IncidentLogItemClicked(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}

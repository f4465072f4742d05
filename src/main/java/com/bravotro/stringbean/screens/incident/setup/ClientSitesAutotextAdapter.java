/*
 * Filterable adapter for ClientSite suggestions of the kind an AutoCompleteTextView uses. It keeps
 * a full list and a visible filtered list, and getCount, getItem and getItemId all read the
 * filtered one. The inner CustomFilter builds matches from the full list in performFiltering,
 * which the Filter framework runs off the UI thread. publishResults then copies the matches into
 * the visible list and notifies observers. Rows show the site name in location_text_view, and the
 * drop-down layout serves for both the view and the drop-down.
 */
package com.bravotro.stringbean.screens.incident.setup;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.utils.CompundObjectsArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientSitesAutotextAdapter extends CompundObjectsArrayAdapter<ClientSite>{

    /**
     * itemsAll is the source for filtering and itemsFiltered is what the adapter shows. No
     * constructor hands items to the superclass, which is why count and item lookups are
     * overridden to read these lists.
     */
    private final List<ClientSite> itemsAll, itemsFiltered;
    private final Filter filter;

    public ClientSitesAutotextAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
        itemsAll = new ArrayList<>();
        itemsFiltered = new ArrayList<>(itemsAll);
        filter = new CustomFilter();
    }

    public ClientSitesAutotextAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId) {
        super(context, resource, textViewResourceId);
        itemsAll = new ArrayList<>();
        itemsFiltered = new ArrayList<>(itemsAll);
        filter = new CustomFilter();
    }

    public ClientSitesAutotextAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<ClientSite> objects) {
        super(context, resource, textViewResourceId);
        // The caller's list is kept by reference, so clear() and addAll() change that list too,
        // and outside changes to it show up at the next filtering pass.
        itemsAll = objects;
        itemsFiltered = new ArrayList<>(itemsAll);
        filter = new CustomFilter();
    }

    @Override
    public void clear() {
        itemsAll.clear();
        itemsFiltered.clear();
    }

    /**
     * Adds only to the full list. The visible list and getCount change only when the filter next
     * runs.
     */
    @Override
    public void addAll(@NonNull Collection<? extends ClientSite> collection) {
        itemsAll.addAll(collection);
    }

    @Override
    public int getCount() {
        return itemsFiltered.size();
    }

    @Nullable
    @Override
    public ClientSite getItem(int position) {
        return itemsFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the site's numeric id, read at the same filtered position as getItem.
        return itemsFiltered.get(position).getId();
    }

    @Override
    protected void bindViewToItem(View view, ClientSite itemAtPosition) {
        TextView tv = view.findViewById(R.id.location_text_view);
        tv.setText(itemAtPosition.getSiteName());
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        /**
         * When a suggestion is picked, the text field shows the site name rather than the object's
         * toString.
         */
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            ClientSite result = (ClientSite) resultValue;
            return result.getSiteName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<ClientSite> suggestions = new ArrayList<>();

            // A null or empty constraint matches every site. Otherwise the test is a
            // case-insensitive substring match: "dep" keeps "Main Depot" because "main depot"
            // contains "dep".
            if (constraint == null || constraint.toString().equals("") ) {
                suggestions.addAll(itemsAll);
            }
            else{
                for(ClientSite site : itemsAll){
                    if(site.getSiteName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(site);
                    }
                }
            }
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A non-empty result replaces the visible list. An empty result with a non-null
            // constraint leaves the list empty. A null constraint with no results refills it from
            // the full list.
            itemsFiltered.clear();
            if (results != null && results.count > 0) {
                for (Object o : (List<?>) results.values) {
                    if (o instanceof ClientSite) {
                        itemsFiltered.add((ClientSite) o);
                    }
                }
            } else if (constraint == null) {
                itemsFiltered.addAll(itemsAll);
            }
            notifyDataSetChanged();
        }
    }



    @Override
    protected int getDropDownViewLayoutResource() {
        return R.layout.item_layout_setup_incident_location_dropdown;
    }

    @Override
    protected int getViewLayoutResource() {
        return R.layout.item_layout_setup_incident_location_dropdown;
    }
}

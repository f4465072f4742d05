/*
 * An abstract ArrayAdapter whose subclasses give a layout for normal rows, a layout for drop-down
 * rows and a binding step. getView and getDropDownView both hand their layout to one private
 * helper, which inflates a new row only when no recycled view is supplied and then binds the item
 * at the given position into it. The constructors pass straight through to ArrayAdapter, so items
 * can come from an array, a list or be added later.
 */
package com.bravotro.stringbean.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class CompundObjectsArrayAdapter<T> extends ArrayAdapter<T> {
    public CompundObjectsArrayAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    public CompundObjectsArrayAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public CompundObjectsArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull T[] objects) {
        super(context, resource, objects);
    }

    public CompundObjectsArrayAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public CompundObjectsArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
    }

    public CompundObjectsArrayAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * Layout inflated for rows requested through getView.
     */
    @LayoutRes
    protected abstract int getViewLayoutResource();

    /**
     * Layout inflated for rows requested through getDropDownView, which may differ from the
     * getView layout.
     */
    @LayoutRes
    protected abstract int getDropDownViewLayoutResource();

    /**
     * Called for new and recycled rows alike, so it must set every field it shows rather than rely
     * on the row's previous contents.
     */
    protected abstract void bindViewToItem(View view, T item);

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent, getViewLayoutResource());
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent, getDropDownViewLayoutResource());
    }

    /**
     * A recycled convertView is bound as is, so the caller must pass back a row inflated from the
     * same layout.
     */
    private View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent, @LayoutRes int resource) {
        // Inflating with attachToRoot false applies the parent's layout params while leaving it to
        // the adapter view to attach the row.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        T item = getItem(position);
        bindViewToItem(convertView, item);
        return convertView;
    }
}

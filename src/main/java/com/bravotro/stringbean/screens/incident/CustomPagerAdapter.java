package com.bravotro.stringbean.screens.incident;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link PagerAdapter} that inflates one page per {@link BottomBarButtonsPage} value.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;

    public CustomPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Each page is a fresh inflated layout added to the pager; the layout itself is the key that
     * isViewFromObject matches.
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // position indexes BottomBarButtonsPage.values(), so page order follows the enum's
        // declaration order.
        BottomBarButtonsPage modelObject = BottomBarButtonsPage.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(modelObject.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // One page per BottomBarButtonsPage constant; adding a constant adds a page.
        return BottomBarButtonsPage.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BottomBarButtonsPage customPagerEnum = BottomBarButtonsPage.values()[position];
        return mContext.getString(customPagerEnum.getTitleResId());
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}

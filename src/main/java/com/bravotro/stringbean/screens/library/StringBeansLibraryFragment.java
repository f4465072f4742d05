/*
 * Hosts the tabbed library screen. It inflates a tab strip, a pager and a toolbar, makes the
 * toolbar the action bar with a hamburger home indicator and a centred "LIBRARY" label, and fills
 * the pager with the library page adapter. The tab strip and the pager are linked in both
 * directions, so swiping and tapping stay in step. Choosing the menu item with the publish id
 * posts an event asking for the library search menu.
 */
package com.bravotro.stringbean.screens.library;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.library.libfragments.filters.ShowLibrarySearchMenuEvent;

import org.greenrobot.eventbus.EventBus;

public class StringBeansLibraryFragment extends StringBeanGeneralFragment {

    public static final String TAG = "SB.StringBeanFragment";

    @BindView(R.id.sb_library_tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.library_view_pager)
    ViewPager viewPager;

    @BindView(R.id.lib_toolbar)
    Toolbar actionbar;

    Context mContext;

    public static StringBeansLibraryFragment newInstance() {
        Bundle args = new Bundle();
        Log.i("Ro-", "newInstance: getting the SB tabs Fragment/???????      ");
        StringBeansLibraryFragment fragment = new StringBeansLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
        // Requests an options menu here and again in onActivityCreated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_stringbean_library, container, false);

        ButterKnife.bind(this, rootView);
        setUpActionBar();
        // The adapter is set before setupWithViewPager below. Its page count is read from the tabs
        // the inflated layout holds at this point, and that later call rebuilds the tabs from the
        // adapter's titles.
        setUpViewPager(rootView, tabLayout);
        // Page changes move the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Replaces the tabs with ones built from the adapter's page titles, and makes tab taps
        // switch pages.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logs every selected item id.
        Log.e("SAMXXXXX", item.getItemId() + "");
        switch (item.getItemId()) {
            // Only the publish item is handled, and every item still goes on to the superclass.
            case R.id.publish_menu_item:
                EventBus.getDefault()
                        .post(new ShowLibrarySearchMenuEvent());
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setUpViewPager(View rootView, TabLayout tabLayout) {
        // Looks the pager up again by id, which gives the same view as the bound viewPager field.
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.library_view_pager);

        // Uses the child fragment manager, so this fragment owns the tab pages rather than the
        // activity.
        LibraryPagerAdapter myPagerAdapter =
            new LibraryPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(myPagerAdapter);
    }

    /**
     * sets the bound library toolbar as the support action bar with the drawer indicator and centre title
     */
    private void setUpActionBar() {
        ((AppCompatActivity) getListener()).setSupportActionBar(actionbar);

        ActionBar supportActionBar = ((AppCompatActivity) getListener()).getSupportActionBar();

        if (supportActionBar != null) {
            // The drawer is enabled only when the action bar exists.
            enableDrawer();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The home-as-up slot shows the hamburger drawable instead of a back arrow.
            supportActionBar.setHomeAsUpIndicator( R.drawable.hamburger);
            supportActionBar.setTitle(" ");
            TextView toolbarText =
                (TextView) actionbar.findViewById(R.id.lib_toolbar_center_textview);

            toolbarText.setText("LIBRARY");

        }
    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

}

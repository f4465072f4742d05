/*
 * Builds the incident log screen: a toolbar, a two-tab strip (unpublished, published) kept in step
 * with a ViewPager of list pages, and an add button. onCreateView sets these up in order. It binds
 * views, installs the toolbar as the activity's action bar, adds the tabs, then attaches the pager
 * and the listeners between tabs and pager. Only then does it adjust tab margins and fonts, which
 * needs the tabs already present. The selected tab's label uses the Regular font and the others
 * the Light font. While resumed, it hears list item clicks on EventBus and asks the incident
 * presenter to load and open that incident.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.IncidentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IncidentLogTabViewerFragment extends StringBeanGeneralFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in onCreateView; onOptionsItemSelected and setUpSearchMenu both depend on it.
     */
    private IncidentLogPresenter incidentLogPresenter;

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with the publish id opens the presenter's search menu; any other item goes
        // to the superclass.
        if (menuItem.getItemId() == R.id.publish_menu_item) {
            incidentLogPresenter.presentSearchMenu();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_incident_log_tab_viewer, container, false);
        incidentLogPresenter = IncidentLogPresenter.getInstance(getContext());
        // Binding must come before setUpActionBar, which reads the toolbar field.
        ButterKnife.bind(this, mainView);
        super.onCreate(savedInstanceState);
        setUpActionBar();
        TabLayout tabLayout = setUpTabLayout(mainView);
        setUpViewPager(mainView, tabLayout);
        fixTabLayoutAppearance(tabLayout);
        incidentLogPresenter.setUpSearchMenu(this);
        return mainView;
    }

    private void setUpActionBar() {
        ((AppCompatActivity) getListener()).setSupportActionBar(toolbar);
        // Both casts require the listener to be an AppCompatActivity; otherwise they throw
        // ClassCastException.
        final ActionBar actionBar = ((AppCompatActivity) getListener()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.hamburger);
            // A blank title keeps the built-in title empty, so the centred TextView in the toolbar
            // carries the visible title.
            actionBar.setTitle(" ");
            TextView centerTextView = (TextView) toolbar.findViewById(R.id.toolbar_center_textview);
            centerTextView.setText("INCIDENT LOG");
        }
    }

    @NonNull
    private TabLayout setUpTabLayout(View mainView) {
        final TabLayout tabLayout = (TabLayout) mainView.findViewById(R.id.tab_layout);
        // Tab index 0 is unpublished and 1 is published, matching PagerAdapter, which passes
        // published=false only at position 0.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.unpublished));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.published));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        return tabLayout;
    }

    private void setUpViewPager(View mainView, TabLayout tabLayout) {
        final ViewPager viewPager = (ViewPager) mainView.findViewById(R.id.pager);
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Pager swipes move the selected tab; defineTabLayoutListener handles the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        defineTabLayoutListener(tabLayout, viewPager);
    }

    private void fixTabLayoutAppearance(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            fixTabLayoutMargins(tabLayout, i);
        }
        // Tab 0 starts selected, so it gets the Regular font and tab 1 gets Light.
        fixTabLayoutFonts(tabLayout);
    }

    private void defineTabLayoutListener(final TabLayout tabLayout, final ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Reaches into the TabLayout's view tree. Its first child is a LinearLayout
                // holding one view per tab, and each tab's label is that view's child at index 1.
                // The casts hold only for this structure.
                LinearLayout ll = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tv = (TextView) ll.getChildAt(1);
                // A new Typeface is loaded from assets on every selection change.
                tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Quicksand-Regular.otf"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout ll = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tv = (TextView) ll.getChildAt(1);
                tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Quicksand-Light.otf"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void fixTabLayoutMargins(TabLayout tabLayout, int index) {
        ViewGroup tabLayoutChild = (ViewGroup) tabLayout.getChildAt(0);
        View tabAt = tabLayoutChild.getChildAt(index);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabAt.getLayoutParams();
        // Sets only horizontal margins, both from the tab_margin dimension; requestLayout makes
        // them take effect.
        p.setMargins(getResources().getDimensionPixelSize(R.dimen.tab_margin), 0,
                getResources().getDimensionPixelSize(R.dimen.tab_margin), 0);
        tabAt.requestLayout();
    }

    private void fixTabLayoutFonts(TabLayout tabLayout) {
        TextView firstTabText = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(0))
                .getChildAt(1);
        TextView secondTabText = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1))
                .getChildAt(1);
        // typefaceBold holds the Regular file and typefaceRegular holds the Light file, matching
        // the selected and unselected styles above.
        Typeface typefaceBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Quicksand-Regular.otf");
        Typeface typefaceRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Quicksand-Light.otf");

        firstTabText.setTypeface(typefaceBold);
        secondTabText.setTypeface(typefaceRegular);
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return true;
    }

    @OnClick(R.id.add_fab)
    public void onAddFABClicked() {
        // The incident presenter is reset before the report screen is shown, so that screen sees
        // the presenter in its reset state.
        IncidentPresenter.getInstance(getContext()).reset();
        getListener().showFragmentReportIncident();
    }

    @Subscribe
    public void onIncidentLogRecyclerItemClicked(IncidentLogAdapter.IncidentLogItemClicked incidentLogItemClicked) {
        // Uses the application context for the presenter lookup and the load, with the id carried
        // by the click event.
        IncidentPresenter.getInstance(getActivity().getApplicationContext()).loadIncidentAndOpenIncidentScreen(
                getActivity().getApplicationContext(), incidentLogItemClicked.getId());
    }
}

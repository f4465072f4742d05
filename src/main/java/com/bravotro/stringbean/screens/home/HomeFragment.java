/*
 * Shows the home screen. It inflates and binds the layout, puts a hamburger icon on the toolbar,
 * and hides the library and clients buttons for the 'Level 1' role. It then starts a
 * HomeBadgePresenter that fills the two badges through the BadgeListener callbacks. Taps on the
 * home tiles go straight to the ParentListener's navigation methods, and report-incident first
 * resets the shared IncidentPresenter. A new presenter is made on each onCreateView and released
 * from this fragment in onDetach.
 */
package com.bravotro.stringbean.screens.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.IncidentPresenter;
import com.bravotro.stringbean.utils.Prefs;

public class HomeFragment extends StringBeanGeneralFragment implements HomeBadgePresenter.BadgeListener {

  public static final String BACKSTACK_STRING = "home";

  @BindView(R.id.library_home_button) View libHome;
  @BindView(R.id.client_home_button) View clientHome;
  @BindView(R.id.assignments_badge) TextView assignmentsBadge;
  @BindView(R.id.incidents_badge) TextView incidentsBadge;
  @BindView(R.id.toolbar) Toolbar toolbar;

  private HomeBadgePresenter homeBadgePresenter;

  public HomeFragment() {
    // Required empty public constructor
  }

  /**
   * @return A new instance of fragment HomeFragment.
   */
  public static HomeFragment newInstance(String param1, String param2) {
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view =
        (View) inflater.inflate(R.layout.fragment_home, container, false);
    // Binding must come before the toolbar and setUpUI steps, because they read the bound fields.
    ButterKnife.bind(this, view);
    ((AppCompatActivity) getListener()).setSupportActionBar(toolbar);
    ActionBar ab = ((AppCompatActivity) getListener()).getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      // With isDrawerIconDisplayed returning true, tapping this icon opens the drawer through the
      // base class's onOptionsItemSelected.
      ab.setHomeAsUpIndicator(R.drawable.hamburger);
      ab.setTitle(" ");
      ((TextView) toolbar.findViewById(R.id.toolbar_center_textview))
          .setText(R.string.home_fragment_title_text);
    }
    setUpUI();
    homeBadgePresenter = new HomeBadgePresenter();
    homeBadgePresenter.setBadgeNumbersListener(this);
    // The application context is passed, so the requests and error handling keep no reference to
    // the activity.
    homeBadgePresenter.fetchDataAndPresent(getContext().getApplicationContext());
    return view;
  }

  private void setUpUI() {
    // Only the exact role string 'Level 1' hides the two buttons. Any other value leaves them
    // visible.
    if (Prefs.getRx(getContext()).getString("suer_role").get().equals("Level 1")) {
      libHome.setVisibility(View.GONE);
      clientHome.setVisibility(View.GONE);
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onDetach() {
    // Clearing the listener first means badge responses that arrive later do not touch this
    // fragment's views.
    if (homeBadgePresenter != null) homeBadgePresenter.unsubscribe();
    super.onDetach();
  }

  @Override public String getBackstackMessage() {
    return BACKSTACK_STRING;
  }

  @Override public int getMenuResource() {
    return 0;
  }

  @OnClick(R.id.view_assignments_relative_layout) public void onViewAssignmentsClick(View view) {
    getListener().showFragmentViewAssignments();
  }

  @OnClick(R.id.view_incident_log_relative_layout) public void onViewIncidentLogClick(View view) {
    getListener().showFragmentViewIncidents();
  }

  @OnClick(R.id.report_incident_relative_layout) public void onReportIncidentClick(View view) {
    // Resets the shared IncidentPresenter instance before the report screen opens.
    IncidentPresenter.getInstance(getContext()).reset();
    getListener().showFragmentReportIncident();
  }

  @OnClick(R.id.client_home_button) public void onMyClientsClicked(View view) {
    getListener().showFragmentClients();
  }

  @OnClick(R.id.library_home_button) public void onStringBeanLibraryClicked(View view) {
    getListener().showFragmentLibrary();
  }

  @Override public boolean isDrawerIconDisplayed() {
    return true;
  }

  @Override public void setAssignmentsBadge(int assignmentsNumber) {
    setBadge(assignmentsBadge, assignmentsNumber);
  }

  @Override public void setIncidentBadge(int incidentsBadge) {
    setBadge(this.incidentsBadge, incidentsBadge);
  }

  private void setBadge(TextView badge, int value) {
    // A value of 0 uses INVISIBLE rather than GONE, so the badge keeps its layout space. For
    // example, 3 shows "3" and 0 hides the badge.
    if (value != 0) {
      badge.setVisibility(View.VISIBLE);
      badge.setText(String.format("%d", value));
    } else {
      badge.setVisibility(View.INVISIBLE);
    }
  }
}

/*
 * Routes every screen change through one FragmentManager container and keeps session, database and
 * connectivity state in step with it. A session exists when Prefs holds a token. At a fresh start,
 * at login and at restore, all Realm table handlers are pointed at the user's database before
 * screens use them. Screens ask for navigation through ParentListener calls or by posting on the
 * default EventBus, which reaches this activity on the main thread between onCreate and onDestroy.
 * Logout or RequestLoginEvent wipes Prefs, writes back the connectivity flag and drops the back
 * stack for the login screen. Menu clicks, back key, activity results and permission replies go to
 * the current fragment first.
 */
package com.bravotro.stringbean.screens;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.UserHelper;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.HashTagTableHandler;
import com.bravotro.stringbean.db.ImageBeanTableHandler;
import com.bravotro.stringbean.db.IncidentBeanTableHandler;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.events.ConnectivityChangedEvent;
import com.bravotro.stringbean.events.DataQuotaReachedEvent;
import com.bravotro.stringbean.events.EnableDrawerEvent;
import com.bravotro.stringbean.events.StartLoadingIndicationEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.update.UpdateUserRequestHolder;
import com.bravotro.stringbean.screens.assignment.AssignmentScreenFragment;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.client.ClientFragment;
import com.bravotro.stringbean.screens.client.ClientProfileFragment;
import com.bravotro.stringbean.screens.client.ClientsFragment;
import com.bravotro.stringbean.screens.client.LocationFragment;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.home.HomeFragment;
import com.bravotro.stringbean.screens.incident.IncidentPresenter;
import com.bravotro.stringbean.screens.incident.IncidentScreenFragment;
import com.bravotro.stringbean.screens.incidentlog.IncidentLogTabViewerFragment;
import com.bravotro.stringbean.screens.issue.AssigningToClientFragment;
import com.bravotro.stringbean.screens.issue.AssigningToUserFragment;
import com.bravotro.stringbean.screens.library.LibraryScreenFragment;
import com.bravotro.stringbean.screens.library.StringBeansLibraryFragment;
import com.bravotro.stringbean.screens.login.LoginFragment;
import com.bravotro.stringbean.screens.login.newaccount.photo.AddFirstPhotoFragment;
import com.bravotro.stringbean.screens.login.newaccount.photo.events.NewUserPictureUploadedEvent;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.RxUtils;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;
import com.bravotro.stringbean.utils.eventmessages.AssignmentStringBeanLoadedEvent;
import com.bravotro.stringbean.utils.eventmessages.IncidentStringBeanLoadedEvent;
import com.bravotro.stringbean.utils.eventmessages.LibraryStringBeanLoadedEvent;
import com.bravotro.stringbean.utils.eventmessages.OnActivityResultCalledEvent;
import com.bravotro.stringbean.utils.eventmessages.PermissionsDeniedEvent;
import com.bravotro.stringbean.utils.eventmessages.RequestLoginEvent;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

/**
 * The single activity of the app: hosts every screen in R.id.container, the navigation drawer,
 * the no-connectivity badge and the loading indicator. Without a stored token it shows the login
 * screen, otherwise Home.
 */
public class MainActivity extends AppCompatActivity
    implements MainContract.View, StringBeanGeneralFragment.ParentListener {

  /**
   * The two values stored under Prefs.NETWORK_CONNECTION, for connected and not connected.
   */
  public static final String YES = "yes";
  public static final String NO = "no";

  @BindView(R.id.no_connectivity_badge) TextView noConnectivityTV;
  @BindView(R.id.nav_view) NavigationView navigationView;

  private DrawerLayout drawerLayout;
  private View loadingIndicator;
  private MainPresenter presenter;
  /**
   * Starts true and follows every ConnectivityChangedEvent; requestLogin uses it to write the flag
   * back after Prefs is wiped.
   */
  private boolean hasConnection = true;
  /**
   * The menu last built in onCreateOptionsMenu, kept so setMenuFirstOptionEnabled can change its
   * first item without a rebuild; null until the first build.
   */
  private Menu optionsMenu;
  /**
   * Together with firstOptionOwner, this remembers the last enabled state so a rebuilt menu gets
   * it back, but only while the same fragment is current.
   */
  private boolean firstOptionEnabled;
  private Fragment firstOptionOwner;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Restored screens are created in super.onCreate, so their database is selected first.
    if (savedInstanceState != null && isLoggedIn()) selectUserDatabase();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Binds noConnectivityTV and navigationView; it must run after setContentView and before the
    // onConnectivityChanged call below, which touches the badge.
    ButterKnife.bind(this);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    loadingIndicator = findViewById(R.id.main_loading_indicator);
    presenter = new MainPresenter(this, NetworkClient.client(this), Prefs.getRx(this));
    navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
    // Each push or pop rebuilds the options menu, so the menu follows whichever fragment is now in
    // the container.
    getSupportFragmentManager().addOnBackStackChangedListener(this::invalidateOptionsMenu);
    EventBus.getDefault().register(this);
    // The connectivity receiver reports changes only, so the state at start is read here.
    NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // When getActiveNetworkInfo returns null, meaning no active network, this counts as no
    // connection.
    onConnectivityChanged(new ConnectivityChangedEvent(info != null && info.isConnected()));
    // Paired with the unregister call in onDestroy.
    StringBeanLocationProvider.get().initialize(this);
    // A null bundle means a fresh start; otherwise the FragmentManager has already restored the
    // screens, and only the drawer's role filter is reapplied.
    if (savedInstanceState == null) {
      if (isLoggedIn()) {
        selectUserDatabase();
        UserHelper.get(getApplicationContext()).fetchAllContactsFromServer();
        showHome();
      } else {
        showLogin();
      }
    } else if (isLoggedIn()) {
      applyRoleToDrawer();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Reports the user as active each time the activity comes to the foreground; onPause reports
    // the opposite. Both are sent only while a session exists.
    if (isLoggedIn()) presenter.sendActiveStatus(true);
  }

  @Override protected void onPause() {
    if (isLoggedIn()) presenter.sendActiveStatus(false);
    super.onPause();
  }

  @Override protected void onDestroy() {
    StringBeanLocationProvider.get().unregister(this);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private boolean isLoggedIn() {
    // Logged in means the stored token is not empty.
    return !Prefs.getRx(this).getString(Prefs.USER_TOKEN).get().isEmpty();
  }

  /**
   * Called by the login screen once the session is in Prefs: reports the user active, loads the
   * contacts, then asks a user with no picture for one, else shows Home.
   */
  public void onLoggedIn() {
    // The database is selected before anything below reads or writes the tables.
    selectUserDatabase();
    presenter.sendActiveStatus(true);
    UserHelper.get(getApplicationContext()).fetchAllContactsFromServer();
    // A user with no stored picture URL gets AddFirstPhotoFragment with the back stack cleared, so
    // back cannot lead to the login screen. NewUserPictureUploadedEvent later brings up Home.
    if (Prefs.getRx(this).getString(Prefs.USER_PIC_URL).get().isEmpty()) {
      clearBackStack();
      displayFragmentWithoutAddingToBackstack(AddFirstPhotoFragment.newInstance());
    } else {
      showHome();
    }
  }

  /** Selects the logged-in user's own database, named by the user id. */
  private void selectUserDatabase() {
    // The id is stored as a long and turned into decimal text, so user 42 uses the database named
    // "42".
    selectDatabase(String.valueOf(Prefs.getRx(this).getLong(Prefs.USER_ID).get()));
  }

  /** Selects the database of the given name for every table handler. */
  public static void selectDatabase(String dbName) {
    // The name is set on RealmExtended first, then each of the eleven handlers is initialised with
    // the same name. A handler left out of this list would not follow a change of user.
    RealmExtended.setDbName(dbName);
    for (AbstractRealmHandler<?> handler : Arrays.<AbstractRealmHandler<?>>asList(
        AssignmentBeanTableHandler.get(), AssignmentStringBeanTableHandler.get(), ClientSitesHandler.get(),
        ClientsTableHandler.get(), HashTagTableHandler.get(), ImageBeanTableHandler.get(),
        IncidentBeanTableHandler.get(), IncidentStringBeanTableHandler.get(), LibraryBeanTableHandler.get(),
        LibraryStringBeanTableHandler.get(), UserTableHandler.get())) {
      handler.init(dbName);
    }
  }

  private void showHome() {
    applyRoleToDrawer();
    clearBackStack();
    displayFragmentWithoutAddingToBackstack(HomeFragment.newInstance(null, null));
  }

  /** Hides the library and clients items from a level-one user. */
  private void applyRoleToDrawer() {
    // Only the exact text "Level 1" hides the two items; any other value, null included, leaves
    // both visible.
    boolean levelOne = "Level 1".equals(Prefs.getRx(this).getString(Prefs.USER_ROLE_LEVEL).get());
    navigationView.getMenu().findItem(R.id.nav_library).setVisible(!levelOne);
    navigationView.getMenu().findItem(R.id.nav_clients).setVisible(!levelOne);
  }

  /**
   * Pops the back stack and shows the login screen in one step: as the screens allow reordering,
   * none below is rebuilt on the way, so none fetches with the ended session.
   */
  private void showLogin() {
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    displayFragmentWithoutAddingToBackstack(new LoginFragment());
  }

  private void clearBackStack() {
    // Pops immediately, so code right after it, such as getCurrentFragment, sees the container as
    // the emptied stack leaves it.
    getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  private Fragment getCurrentFragment() {
    // Returns null while nothing is in the container yet.
    return getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** Ends the session on the server and locally, then shows the login screen. */
  @OnClick(R.id.nav_logout) void logout() {
    drawerLayout.closeDrawers();
    // The request is built with the token before requestLogin below wipes Prefs. Its errors are
    // swallowed and its result ignored, so the local logout goes ahead even offline.
    NetworkClient.client(this)
        .logout(new UpdateUserRequestHolder.LogOutTypeRequest(),
            NetworkUtils.bearer(Prefs.getRx(this).getString(Prefs.USER_TOKEN).get()))
        .onErrorResumeNext(RxUtils.getEmptyThrowableObservableFunc1())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
    // Called directly with no event, which requestLogin does not read.
    requestLogin(null);
  }

  private boolean onNavigationItemSelected(MenuItem item) {
    drawerLayout.closeDrawers();
    switch (item.getItemId()) {
      case R.id.nav_home:
        goHomeByRemovingAllBackstack();
        break;
      case R.id.nav_assignments:
        showFragmentViewAssignments();
        break;
      case R.id.nav_incident_log:
        showFragmentViewIncidents();
        break;
      case R.id.nav_report_incident:
        // The shared IncidentPresenter is reset before a new report screen opens from the drawer.
        IncidentPresenter.getInstance(this).reset();
        showFragmentReportIncident();
        break;
      case R.id.nav_library:
        showFragmentLibrary();
        break;
      case R.id.nav_clients:
        showFragmentClients();
        break;
    }
    // Returning false leaves the drawer item unmarked, because NavigationView marks an item as
    // selected only when its listener returns true.
    return false;
  }

  // Events only the activity can handle

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEnableDrawer(EnableDrawerEvent event) {
    // Locked closed means the drawer can neither be swiped open nor stay open.
    drawerLayout.setDrawerLockMode(event.isEnabled()
        ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectivityChanged(ConnectivityChangedEvent event) {
    hasConnection = event.hasConnection();
    // Mirrored into Prefs so the connectivity state can be read outside this activity.
    Prefs.getRx(this).getString(Prefs.NETWORK_CONNECTION).set(hasConnection ? YES : NO);
    noConnectivityTV.setVisibility(hasConnection ? View.GONE : View.VISIBLE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStartLoading(StartLoadingIndicationEvent event) {
    loadingIndicator.setVisibility(View.VISIBLE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStopLoading(StopLoadingIndicationEvent event) {
    // Starts and stops are not counted: a single stop hides the indicator however many starts came
    // before it.
    loadingIndicator.setVisibility(View.GONE);
  }

  /** Clears the session (keeping the known connectivity) and shows the login screen. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void requestLogin(RequestLoginEvent event) {
    // The connectivity flag is written back right after the wipe, from hasConnection, the last
    // state this activity saw.
    Prefs.deleteAllFields();
    Prefs.getRx(this).getString(Prefs.NETWORK_CONNECTION).set(hasConnection ? YES : NO);
    // Hidden here so a load left running does not cover the login screen.
    loadingIndicator.setVisibility(View.GONE);
    showLogin();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataQuotaReached(DataQuotaReachedEvent event) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.data_quota_reached_title)
        .setMessage(getString(R.string.data_quota_reached_message, event.type))
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewUserPictureUploaded(NewUserPictureUploadedEvent event) {
    // Reached after the first-photo screen, which onLoggedIn shows to a user without a picture.
    showHome();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAssignmentLoaded(AssignmentStringBeanLoadedEvent event) {
    // Each loaded event pushes its screen as a new, named back-stack entry.
    displayFragment(AssignmentScreenFragment.newInstance());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIncidentLoaded(IncidentStringBeanLoadedEvent event) {
    displayFragment(IncidentScreenFragment.newInstance(true));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLibraryLoaded(LibraryStringBeanLoadedEvent event) {
    displayFragment(LibraryScreenFragment.newInstance());
  }

  /** Task screens (AssignmentTaskFragment, LibraryTaskFragment) are posted on the bus to be shown. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFragmentPosted(StringBeanGeneralFragment fragment) {
    // Any StringBeanGeneralFragment posted on the default bus is shown and pushed onto the back
    // stack under its own name.
    displayFragment(fragment);
  }

  // Results and permissions are handed to the fragments

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Posted sticky so a fragment that registers after this call still receives the result. When
    // data is null, the URI passed along is null too.
    EventBus.getDefault().postSticky(new OnActivityResultCalledEvent(requestCode, resultCode, data,
        data != null ? data.getData() : null));
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Fragment current = getCurrentFragment();
    // The current fragment receives the permission results before any event is posted.
    if (current != null) current.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Posts at most one PermissionsDeniedEvent: results of granted, denied, denied post once, and
    // an empty array, as after a cancelled request, posts nothing.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        EventBus.getDefault().post(new PermissionsDeniedEvent());
        return;
      }
    }
  }

  // Menu and back key go to the current screen first

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    Fragment current = getCurrentFragment();
    // A menu resource of 0 means the screen has no options menu.
    if (current instanceof StringBeanGeneralFragment
        && ((StringBeanGeneralFragment) current).getMenuResource() != 0) {
      getMenuInflater().inflate(((StringBeanGeneralFragment) current).getMenuResource(), menu);
      // The remembered state is applied only if the fragment that set it is still current; other
      // screens keep their menu's own enabled states.
      if (current == firstOptionOwner) menu.getItem(0).setEnabled(firstOptionEnabled);
    }
    // Kept even when nothing was inflated, which is why setMenuFirstOptionEnabled checks the size.
    optionsMenu = menu;
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    Fragment current = getCurrentFragment();
    if (current != null) {
      // Handled here so that the fragment is asked once, whether or not it has an options menu.
      current.onOptionsItemSelected(item);
      // The fragment's own return value is ignored, so whenever a fragment is present the item is
      // reported as consumed.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    // Order of handling: an open drawer first, then the current screen, then the default pop or
    // finish.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawers();
      return;
    }
    Fragment current = getCurrentFragment();
    // A StringBeanGeneralFragment that returns true from onBackPressed consumes the key.
    if (current instanceof StringBeanGeneralFragment
        && ((StringBeanGeneralFragment) current).onBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  // ParentListener

  @Override public void openDrawer() {
    drawerLayout.openDrawer(GravityCompat.START);
  }

  /** Enables the first item of the current screen's menu (the incident's "publish"). */
  @Override public void setMenuFirstOptionEnabled(boolean isRightNow) {
    firstOptionEnabled = isRightNow;
    // The owner is the fragment current now; once another screen is current, the rebuilt menu
    // ignores the stored state.
    firstOptionOwner = getCurrentFragment();
    // With no built menu, or an empty one, only the remembered state changes.
    if (optionsMenu != null && optionsMenu.size() > 0) optionsMenu.getItem(0).setEnabled(isRightNow);
  }

  @Override public void displayFragment(StringBeanGeneralFragment stringBeanFragment) {
    // commitAllowingStateLoss avoids the exception a commit throws after the state is saved, at
    // the cost of losing this step if the activity is then recreated.
    getSupportFragmentManager().beginTransaction()
        .setReorderingAllowed(true)
        .replace(R.id.container, stringBeanFragment)
        .addToBackStack(stringBeanFragment.getBackstackMessage())
        .commitAllowingStateLoss();
  }

  /**
   * With withoutBackStack the screen still goes on the back stack (so that leaving it returns to
   * the one below), but under no name, so that popping to a named screen passes over it.
   */
  @Override public void displayFragment(StringBeanGeneralFragment stringBeanFragment, boolean withoutBackStack) {
    if (!withoutBackStack) {
      displayFragment(stringBeanFragment);
      return;
    }
    getSupportFragmentManager().beginTransaction()
        .setReorderingAllowed(true)
        .replace(R.id.container, stringBeanFragment)
        .addToBackStack(null)
        .commitAllowingStateLoss();
  }

  @Override public void displayFragmentWithoutAddingToBackstack(StringBeanGeneralFragment fragment) {
    // No back-stack entry is recorded. Every caller in this class first clears or pops the stack,
    // so the new screen becomes the root.
    getSupportFragmentManager().beginTransaction()
        .setReorderingAllowed(true)
        .replace(R.id.container, fragment)
        .commitAllowingStateLoss();
  }

  @Override public void goHomeByRemovingAllBackstack() {
    // After the immediate pop the root screen is current: if it is Home it is kept, otherwise Home
    // is shown in its place.
    clearBackStack();
    if (!(getCurrentFragment() instanceof HomeFragment)) showHome();
  }

  @Override public void showFragmentClients() {
    displayFragment(ClientsFragment.newInstance());
  }

  @Override public void showFagmentNewLocation() {
    displayFragment(LocationFragment.newInstance());
  }

  @Override public void showFragmentNewClient() {
    displayFragment(ClientFragment.newInstance());
  }

  @Override public void showFragmentClientProfile() {
    displayFragment(ClientProfileFragment.newInstance());
  }

  @Override public void showFragmentLibrary() {
    displayFragment(StringBeansLibraryFragment.newInstance());
  }

  @Override public void showAssignToClient() {
    displayFragment(AssigningToClientFragment.newInstance());
  }

  @Override public void showwAssignToUser() {
    displayFragment(AssigningToUserFragment.newInstance());
  }

  @Override public void showFragmentViewAssignments() {
    displayFragment(AssignmentsFragment.newInstance());
  }

  @Override public void showFragmentViewIncidents() {
    displayFragment(new IncidentLogTabViewerFragment());
  }

  @Override public void showFragmentReportIncident() {
    displayFragment(IncidentScreenFragment.newInstance(true));
  }
}

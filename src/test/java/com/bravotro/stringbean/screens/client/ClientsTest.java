/*
 * Drives the clients screens end to end under Robolectric. Each test logs in as manager and opens
 * the clients list, then works the UI by clicks, typed text, menu items and simulated swipes.
 * Small helpers find rows by their text, find a site's adapter position, and read the backend
 * directly with the stored user token, so the assertions can check both the views and the server
 * records. DeviceGeocoder is a Robolectric shadow whose answers come from a static field that a
 * test sets. tearDown calls TestApp.close after every test.
 */
package com.bravotro.stringbean.screens.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.get.GetClientsWithNumLocationsRequest;
import com.bravotro.stringbean.network.domain.user.get.GetClientsWithNumLocationsResponse;
import com.bravotro.stringbean.network.requests.GetClientSitesAddressesRequest;
import com.bravotro.stringbean.network.response.GetClientSitesAddressesResponse;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.client.adapters.ClientProfileAdapter;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Clients: the list with location counts and its search, a client's profile with its
 * sites, adding, editing and deleting a location, and adding, editing and deleting a client.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    /**
     * JUnit runs this after every test, including failed ones, so each later test starts from its
     * own login.
     */
    @After
    public void tearDown() {
        TestApp.close();
    }

    /**
     * Every test starts here: manager login, then a tap on the home screen's client button, then a
     * wait until ClientsFragment is current, so callers can look up the list's views straight
     * away.
     */
    private static MainActivity openClients() {
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.click(activity.findViewById(R.id.client_home_button));
        TestApp.waitForFragment(activity, ClientsFragment.class);
        return activity;
    }

    /**
     * Scans only the recycler's attached child views, not the adapter, so a row scrolled off
     * screen is not found. Returns the first child that holds a view with the text, or null. The
     * null check in the loop condition lets callers poll this before the list is in the layout.
     */
    private static View row(MainActivity activity, int recyclerId, String text) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            if (TestApp.findViewWithText(recycler.getChildAt(i), text) != null) return recycler.getChildAt(i);
        }
        return null;
    }

    private static ClientProfileFragment openProfile(MainActivity activity, String clientRowTitle) {
        // The list may fill after the screen appears, so the test polls for the row before
        // clicking it; clicking a null row would fail.
        TestApp.waitFor(() -> row(activity, R.id.clients_recyclerView, clientRowTitle) != null);
        TestApp.click(row(activity, R.id.clients_recyclerView, clientRowTitle));
        // Returns the profile fragment so a test can read the client id from its arguments.
        return TestApp.waitForFragment(activity, ClientProfileFragment.class);
    }

    /**
     * Replaces the field's whole text through setText rather than key events; the id must name an
     * EditText or the cast throws.
     */
    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The position of the named site in the profile's list, or -1. */
    private static int site(MainActivity activity, String siteName) {
        // Unlike row, this walks the adapter's backing list, so it finds sites that are not on
        // screen; swipe uses the position to scroll a row into view.
        RecyclerView recycler = activity.findViewById(R.id.client_profile_recyclerView);
        ClientProfileAdapter adapter = recycler == null ? null : (ClientProfileAdapter) recycler.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (siteName.equals(adapter.mList.get(i).getSiteName())) return i;
        }
        return -1;
    }

    /** Swipes a site row of the profile through the screen's own swipe handler. */
    private static void swipe(MainActivity activity, String siteName, int direction) throws Exception {
        RecyclerView recycler = activity.findViewById(R.id.client_profile_recyclerView);
        // row only sees attached children, so the site is scrolled into view and laid out before
        // its holder is looked up.
        recycler.scrollToPosition(site(activity, siteName));
        TestApp.idle();
        ItemTouchHelper helper = null;
        // Attaching an ItemTouchHelper registers it as an item decoration, which is how it is
        // found here; if several are attached, the last one is used.
        for (int i = 0; i < recycler.getItemDecorationCount(); i++) {
            if (recycler.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) recycler.getItemDecorationAt(i);
        }
        // The helper keeps its callback in a private field that is read by reflection, so onSwiped
        // runs the screen's own handling without replaying a touch gesture; with no helper found,
        // the get on null throws.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(
                recycler.getChildViewHolder(row(activity, R.id.client_profile_recyclerView, siteName)), direction);
        // Lets the dialog or fragment change that the swipe starts run before the caller asserts.
        TestApp.idle();
    }

    private static String bearer(MainActivity activity) {
        // Reads the token saved under user_token, so this works only after loginAs has run.
        return NetworkUtils.bearer(Prefs.getRx(activity).getString("user_token").get());
    }

    /** The site of the client as the backend holds it, or null. */
    private static GetClientSitesAddressesResponse.ClientSitesByClientIdItem serverSite(MainActivity activity, String clientId, String name) {
        // Queries the backend directly rather than the screen, so a test proves the change reached
        // the server; blockingFirst waits for the first response, and the first site whose name is
        // exactly equal is returned.
        GetClientSitesAddressesResponse response = NetworkClient.client(activity).getClientSitesByClientId(
                new GetClientSitesAddressesRequest().withGetType("client_sites_by_client_id").withClientId(clientId),
                bearer(activity)).blockingFirst();
        for (GetClientSitesAddressesResponse.ClientSitesByClientIdItem item : response.getClientSitesByClientIdItems()) {
            if (name.equals(item.getName())) return item;
        }
        return null;
    }

    private static boolean serverHasClient(MainActivity activity, String clientId) {
        GetClientsWithNumLocationsResponse response = NetworkClient.client(activity).getClientsWithLocations(
                new GetClientsWithNumLocationsRequest.Builder().withGetType("clients_with_num_locations").build(),
                bearer(activity)).blockingFirst();
        // Matches client ids with equals on the argument, so a null id throws instead of returning
        // false.
        for (GetClientsWithNumLocationsResponse.ClientWithNumLocationsItem item : response.getClientsWithNumLocationsItems()) {
            if (clientId.equals(item.getClientId())) return true;
        }
        return false;
    }

    @Test
    public void listShowsTheClientsWithTheirCountsAndSearchNarrowsIt() {
        MainActivity activity = openClients();
        // The wait covers the row and its count text together, so the assertions never run against
        // a row whose count is not shown yet.
        TestApp.waitFor(() -> row(activity, R.id.clients_recyclerView, "Gina Green") != null
                && TestApp.findViewWithText(row(activity, R.id.clients_recyclerView, "Gina Green"), "1 Locations") != null);
        assertNotNull(row(activity, R.id.clients_recyclerView, "Hank Harbor"));

        // The search field opens from the menu item with id publish_menu_item; clickMenuItem
        // returns false if that item is not in the menu.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.publish_menu_item));
        TestApp.idle();
        EditText search = activity.findViewById(R.id.search_edit_text);
        search.setText("valley");
        // The filter is triggered here through the editor's Done action.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waiting for Hank Harbor to vanish shows the filter has run; the adapter count of 1 then
        // proves that only Gina Green matches "valley".
        TestApp.waitFor(() -> row(activity, R.id.clients_recyclerView, "Hank Harbor") == null);
        assertNotNull(row(activity, R.id.clients_recyclerView, "Gina Green"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.clients_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void profileShowsTheClientAndItsSites() {
        MainActivity activity = openClients();
        openProfile(activity, "Hank Harbor");
        // Waits for the header name and a site together, because the client details and its sites
        // may arrive separately.
        TestApp.waitFor(() -> "Harbor Logistics".equals(TestApp.textOf(activity, R.id.client_profile_name_textView))
                && site(activity, "North Dock") >= 0);
        assertTrue(site(activity, "Warehouse B") >= 0);
        assertEquals("hank@harbor.example", TestApp.textOf(activity, R.id.client_profile_email_button));
        assertEquals("555-0101", TestApp.textOf(activity, R.id.client_profile_phone_num_button));
    }

    @Test
    public void locationIsAddedEditedAndDeletedOnTheBackend() throws Exception {
        MainActivity activity = openClients();
        openProfile(activity, "Mike Metz");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.profile_menu_sub_location));
        TestApp.waitForFragment(activity, LocationFragment.class);

        // an empty name or address is refused
        type(activity, R.id.locationFormClientAddressEditText, "9 Track Lane");
        type(activity, R.id.locationFormCityEditText, "Boston");
        type(activity, R.id.locationFormStateEditText, "MA");
        type(activity, R.id.locationFormZipCodeEditText, "02111");
        // Only the site name is left blank, so Save must show the required-fields toast and leave
        // the form open.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.location_menu_save));
        assertEquals("Please fill out all required fields", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.currentFragment(activity) instanceof LocationFragment);

        // With the name filled in, the same form saves and returns to the profile.
        type(activity, R.id.locationFormSiteNameEditText, "Rail Yard");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.location_menu_save));
        TestApp.waitForFragment(activity, ClientProfileFragment.class);
        TestApp.waitFor(() -> site(activity, "Rail Yard") >= 0);
        // The backend holds the typed street as addr1; the lookup uses client id 13 here and in
        // the later checks.
        assertEquals("9 Track Lane", serverSite(activity, "13", "Rail Yard").getAddr1());

        // A right swipe opens the site in LocationFragment with its stored fields already filled
        // in, as the next assertion shows.
        swipe(activity, "Rail Yard", ItemTouchHelper.RIGHT);
        TestApp.waitForFragment(activity, LocationFragment.class);
        assertEquals("9 Track Lane", TestApp.textOf(activity, R.id.locationFormClientAddressEditText));
        type(activity, R.id.locationFormSiteNameEditText, "South Rail Yard");
        type(activity, R.id.locationFormClientAddressEditText, "11 Track Lane");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.location_menu_save));
        TestApp.waitForFragment(activity, ClientProfileFragment.class);
        TestApp.waitFor(() -> site(activity, "South Rail Yard") >= 0);
        assertEquals("11 Track Lane", serverSite(activity, "13", "South Rail Yard").getAddr1());

        // A left swipe asks for confirmation, and the positive button confirms the delete.
        swipe(activity, "South Rail Yard", ItemTouchHelper.LEFT);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TestApp.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits on the backend, not the list, so the delete is known to have reached the server.
        TestApp.waitFor(() -> serverSite(activity, "13", "South Rail Yard") == null);
        TestApp.idleFor(200);
        // Leaving and reopening the profile reloads its sites; waiting for Central Station shows
        // the reload has finished before the deleted site is checked to be absent.
        activity.onBackPressed();
        openProfile(activity, "Mike Metz");
        TestApp.waitFor(() -> site(activity, "Central Station") >= 0);
        assertTrue(site(activity, "South Rail Yard") < 0);
    }

    @Test
    public void clientIsAddedEditedAndDeleted() {
        MainActivity activity = openClients();
        TestApp.click(activity.findViewById(R.id.clients_add_button));
        TestApp.waitForFragment(activity, ClientFragment.class);
        type(activity, R.id.clientFormClientNameEditText, "Tern Bakery");
        type(activity, R.id.clientFormFirstNameEditText, "Tess");
        type(activity, R.id.clientFormLastNameEditText, "Tern");
        type(activity, R.id.clientFormEmailEditText, "tess@tern.example");
        // The client form's save also uses the menu id location_menu_save.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.location_menu_save));
        TestApp.waitForFragment(activity, ClientsFragment.class);

        ClientProfileFragment profile = openProfile(activity, "Tess Tern");
        TestApp.waitFor(() -> "Tern Bakery".equals(TestApp.textOf(activity, R.id.client_profile_name_textView)));
        assertEquals("tess@tern.example", TestApp.textOf(activity, R.id.client_profile_email_button));
        // The new client's id is not known in advance, so it is read from the profile's arguments
        // for the backend checks.
        String clientId = profile.getArguments().getString(ClientProfileFragment.CLIENT_ID);
        assertTrue(serverHasClient(activity, clientId));

        // Edit opens the same ClientFragment; only the phone is changed, and saving returns to the
        // profile.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.profile_menu_edit));
        TestApp.waitForFragment(activity, ClientFragment.class);
        type(activity, R.id.clientFormPhoneEditText, "555-0199");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.location_menu_save));
        TestApp.waitForFragment(activity, ClientProfileFragment.class);
        TestApp.waitFor(() -> "555-0199".equals(TestApp.textOf(activity, R.id.client_profile_phone_num_button)));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.profile_menu_delete));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TestApp.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.waitForFragment(activity, ClientsFragment.class);
        // Waiting for the seeded Gina Green row shows the list has reloaded before checking that
        // Tess Tern is gone from the list and from the backend.
        TestApp.waitFor(() -> row(activity, R.id.clients_recyclerView, "Gina Green") != null);
        assertNull(row(activity, R.id.clients_recyclerView, "Tess Tern"));
        assertFalse(serverHasClient(activity, clientId));
    }

    /** The device's geocoder: answers with the address a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static because Robolectric creates the shadow instance itself; a test must set it before
         * the geocoder is queried, and the value stays set for the rest of the JVM.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the list as it was set, or null
            // if no test set it.
            return found;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void myLocationFillsTheAddressFromTheDevicePosition() {
        MainActivity activity = openClients();
        openProfile(activity, "Gina Green");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.profile_menu_sub_location));
        TestApp.waitForFragment(activity, LocationFragment.class);
        // A GPS fix is passed straight to the app's location provider, so the get-location button
        // has a position to reverse-geocode.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(44.47);
        location.setLongitude(-73.21);
        StringBeanLocationProvider.get().onLocationChanged(location);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "5 Orchard Road");
        address.setLocality("Burlington");
        address.setAdminArea("VT");
        address.setPostalCode("05401");
        address.setCountryName("United States");
        DeviceGeocoder.found = Collections.singletonList(address);

        TestApp.click(activity.findViewById(R.id.locationFormGetLocationImageButton));
        assertEquals("5 Orchard Road", TestApp.textOf(activity, R.id.locationFormClientAddressEditText));
        assertEquals("Burlington", TestApp.textOf(activity, R.id.locationFormCityEditText));
        assertEquals("VT", TestApp.textOf(activity, R.id.locationFormStateEditText));
        assertEquals("05401", TestApp.textOf(activity, R.id.locationFormZipCodeEditText));
    }
}

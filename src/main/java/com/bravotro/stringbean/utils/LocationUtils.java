/*
 * Turns device coordinates into readable addresses and addresses back into coordinates, and builds
 * Google static-map and "geo:" map links. getAddress uses the platform Geocoder synchronously on
 * the calling thread. getLatLongFromAddress instead calls the geocoding web service through OkHttp
 * and delivers its answer later as a CoordinatesReceivedEvent on the default EventBus, so callers
 * must be registered for that event. getAddressStringFromParts is shared by callers and by the web
 * geocoding request to flatten address fields into one comma-separated string.
 */
package com.bravotro.stringbean.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.db.models.LocationWithAddress;
import com.bravotro.stringbean.events.CoordinatesReceivedEvent;
import com.bravotro.stringbean.network.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {
    private static final float LOCATION_ACCURACY_THRESHOLD_IN_METERS = 30;
    private static final float LOCATION_ACCURACY_THRESHOLD_IN_FEET = 98.42f;
    private static final String LOCATION_ACCURACY_MESSAGE = "This proximity reading of %.2f feet has a 68%% degree of accuracy as of %s";
    private static final long LOCATION_INTERVAL_REQUIRES_UPDATE = TimeUnit.MINUTES.toMillis(3);
    private static final String LOCATION_NOT_FOUND_ERROR_TEXT = "Location Not Found";
    public static final String LOCATION_URI_SCHEME = "geo";
    public static final String LOCATION_URI_FORMAT = "%s:%f,%f";
    private static final String LOCATION_URI_FORMAT_WITH_ADDRESS = "%s:%f,%f?q=%s";
    private static final String GOOGLE_MAPS_API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    private static final String ADDRESS_SEPERATOR = ", ";

    /**
     * Asks the Geocoder for at most one result and builds "street, city[, state][, postal code],
     * country"; for example "1 Main St, Springfield, IL, 62701, USA". An IOException, a null list
     * or an empty list all return the text "Location Not Found" paired with the original location.
     */
    public static LocationWithAddress getAddress(Context context, Location location) {
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addressList = null;
        try {
            addressList = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
            return new LocationWithAddress(location, LOCATION_NOT_FOUND_ERROR_TEXT);
        }


        if (addressList == null || addressList.size() == 0) {
            return new LocationWithAddress(location, LOCATION_NOT_FOUND_ERROR_TEXT);
        }

        String street = addressList.get(0).getAddressLine(0);

        String city = addressList.get(0).getLocality();
        String state = addressList.get(0).getAdminArea();
        String country = addressList.get(0).getCountryName();
        String postalCode = addressList.get(0).getPostalCode();
        String knownName = addressList.get(0).getFeatureName();

        // State and postal code are skipped when null, but street, city and country are appended
        // as they are.
        StringBuilder addressStringBuilder = new StringBuilder(50);
        addressStringBuilder.append(street)
                .append(ADDRESS_SEPERATOR)
                .append(city);

        if (state != null) {
            addressStringBuilder.append(ADDRESS_SEPERATOR)
                    .append(state);
        }

        if (postalCode != null) {
            addressStringBuilder.append(ADDRESS_SEPERATOR)
                    .append(postalCode);
        }

        addressStringBuilder.append(ADDRESS_SEPERATOR)
                .append(country);

        String fullAddressString = addressStringBuilder.toString();
        return new LocationWithAddress(location, fullAddressString);
    }

    /**
     * Passes when the reported accuracy radius is 30 m or less; for example, 25 m passes and 31 m
     * fails.
     */
    public static boolean isAccurate(Location location) {
        return location.getAccuracy() <= LOCATION_ACCURACY_THRESHOLD_IN_METERS;
    }

    /**
     * The feet figure is the fixed 30 m threshold converted to feet (30 × 3.2808 ≈ 98.42), not
     * this location's own accuracy; only the fix time comes from the location, formatted with the
     * server date format. "%%" prints a literal percent sign.
     */
    public static String getLocationQualityDescription(Location location) {
        final String timeOfLocation
                = NetworkUtils.SERVER_DATE_FORMAT.format(new Date(location.getTime()));

        return String.format(LOCATION_ACCURACY_MESSAGE, LOCATION_ACCURACY_THRESHOLD_IN_FEET, timeOfLocation);
    }

    /**
     * True once the fix is at least three minutes (180000 ms) old; a fix taken 200000 ms ago needs
     * an update, one taken 60000 ms ago does not.
     */
    public static boolean requiresUpdate(Location location) {
        return (new Date().getTime() - location.getTime()) >= LOCATION_INTERVAL_REQUIRES_UPDATE;
    }

    /**
     * Coordinates are joined with string concatenation, so the decimal separator is always a dot
     * whatever the device locale.
     */
    public static String getMapUrlFromLocation(double lat, double lon) {

        return "https://maps.googleapis.com/maps/api/staticmap?size=500x300&center=" + lat + "," + lon + "&markers=size:mid|color:green|" + lat + "," + lon + "&zoom=15&key=" + GOOGLE_MAPS_API_KEY;
    }

    public static String getMapUrlFromAddress(String address) {
        return getMapUrlFromAddress(address, 500, 300);
    }

    /**
     * Spaces become '+' and commas are dropped before the address is placed in the URL, so "1 Main
     * St, Springfield" becomes "1+Main+St+Springfield". Locale.US keeps the width and height
     * digits in ASCII.
     */
    public static String getMapUrlFromAddress(String address, int width, int height) {

        address = address.replace(' ', '+');
        address = address.replace(",", "");

        String urlFormat = "https://maps.googleapis.com/maps/api/staticmap?size=%dx%d&center=" + address + "&markers=size:mid|color:green|" + address + "&zoom=15&key=" + GOOGLE_MAPS_API_KEY;
        return String.format(Locale.US, urlFormat, width, height);
    }

    /**
     * Order is street, unit, city, state, country, then postal code; every non-null part except
     * the postal code is followed by ", ". A null part is skipped entirely, while an empty string
     * still adds its separator.
     */
    public static String getAddressStringFromParts(String street, String unit, String city, String state, String postalCode, String country) {
        StringBuilder stringBuilder = new StringBuilder();
        appendToStringBuilderWithDelimiterAfterItIfNotNull(stringBuilder, ADDRESS_SEPERATOR, street);
        appendToStringBuilderWithDelimiterAfterItIfNotNull(stringBuilder, ADDRESS_SEPERATOR, unit);
        appendToStringBuilderWithDelimiterAfterItIfNotNull(stringBuilder, ADDRESS_SEPERATOR, city);
        appendToStringBuilderWithDelimiterAfterItIfNotNull(stringBuilder, ADDRESS_SEPERATOR, state);
        appendToStringBuilderWithDelimiterAfterItIfNotNull(stringBuilder, ADDRESS_SEPERATOR, country);
        appendToStringBuilderWithDelimiterAfterItIfNotNull(stringBuilder, "", postalCode);

        return stringBuilder.toString();
    }

    private static void appendToStringBuilderWithDelimiterAfterItIfNotNull(StringBuilder stringBuilder, String delimeter, String stringToConsider) {
        if (stringToConsider == null) return;

        stringBuilder.append(stringToConsider)
                .append(delimeter);
    }


    /**
     * Builds a bare Location with an empty provider name from the incident's main coordinates and
     * stores on the incident whatever address the shared StringBeanLocationProvider returns for
     * it.
     */
    public static void setAddressForIncident(Context context, IncidentStringBean incidentStringBean) {

        final Location location = new Location("");
        location.setLatitude(incidentStringBean.getMainLatitude());
        location.setLongitude(incidentStringBean.getMainLongitude());

        final StringBeanLocationProvider locationProvider = StringBeanLocationProvider.get();
        final String locationAddress = locationProvider.getAddressFromLocation(context, location).getAddress();
        incidentStringBean.setAddress(locationAddress);
    }

    /**
     * Locale.US forces a dot decimal separator so the URI parses, e.g. "geo:12.500000,-3.250000".
     * The resolveActivity check skips the launch when no installed app handles "geo:" links, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void openMapWithLatLong(double latitude, double longitude, Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri geoUri = Uri.parse(String.format(Locale.US, LOCATION_URI_FORMAT, LOCATION_URI_SCHEME, latitude, longitude));

        intent.setData(geoUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Uses "geo:0,0?q=..." so the map app searches for the URL-encoded address text rather than
     * centring on real coordinates; URLEncoder turns spaces into '+'.
     */
    public static void openMapWithAddress(String address, Context context) throws UnsupportedEncodingException {

        String encodeAddress = URLEncoder.encode(address, StandardCharsets.UTF_8.name());


        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, LOCATION_URI_FORMAT_WITH_ADDRESS, LOCATION_URI_SCHEME, 0.0, 0.0, encodeAddress)));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Posts CoordinatesReceivedEvent with the first result's lat and lng as strings, or with two
     * nulls on any network failure or JSON error, including an empty "results" array. The
     * callbacks run on an OkHttp worker thread, not the main thread.
     */
    public static void getLatLongFromAddress(String address, String city, String state, String country, String zip, Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // An empty unit is passed, so it still adds a ", " separator. Spaces and commas are left
        // unencoded here so the next two replacements can turn spaces into '+' and delete commas
        // across the whole URL, e.g. "1 Main St, , Springfield, IL, USA, 62701" becomes
        // "1+Main+St++Springfield+IL+USA+62701".
        String urlFormat = context.getString(R.string.geocode_url) + "?address=" + Uri.encode(getAddressStringFromParts(address, "", city, state, zip, country), " ,");

        urlFormat = urlFormat.replace(' ', '+');
        urlFormat = urlFormat.replace(",", "");

        String urlString = urlFormat + "&key=" + GOOGLE_MAPS_API_KEY;
        Log.i("COORDS", "url" + urlFormat);
        Request request = new Request.Builder()
                .url(urlString)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new CoordinatesReceivedEvent(null, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray resultObject = jsonObject.getJSONArray("results");
                    // Reads results[0].geometry.location; any missing key or index throws
                    // JSONException and is handled below.
                    JSONObject locationObject = resultObject.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                    String lat = locationObject.getString("lat");
                    String lon = locationObject.getString("lng");
                    Log.i("COORDS", "lat" + lat + "===lon" + lon);
                    EventBus.getDefault().post(new CoordinatesReceivedEvent(lat, lon));
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new CoordinatesReceivedEvent(null, null));
                }
            }
        });
    }

}

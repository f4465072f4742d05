package com.bravotro.lib.db.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * {@link RealmExtended} provides Realm instances for the currently selected database.
 * Use it along with the Realm "try-with-resources" instances.
 * Before using the class one has to call the function init(), preferably in the first activity of the application.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RealmExtended {
	
	private static final String GET_INSTANCE_CALLED_BEFORE_INIT_EXCEPTION_ERROR_TEXT = "init wasn't called. RealmExtended.init(applicationContext) must be called before calling RealmExtended.getInstance().";
	private static final String REALM_FILENAME_FORMAT = "%s.realm";

	private static Context applicationContext;
	private static String dbName;
	private static RealmConfiguration.Builder configuration;
	
	// init(Context) and setBaseConfiguration must both run first; without a base configuration,
	// getRealmConfiguration fails on a null builder.
	public static Realm getInstance() {
		if (applicationContext == null) {
			throw new IllegalStateException(GET_INSTANCE_CALLED_BEFORE_INIT_EXCEPTION_ERROR_TEXT);
		}
        // Without a selected name, the file "-1.realm" is used.
        String specificName = dbName != null ? dbName : String.valueOf(-1L);

		try {
			return Realm.getInstance(getRealmConfiguration(specificName));
		} catch(IllegalStateException e) {
			//Realm may not have been initialized; initialize it again and retry.
			init(applicationContext);
			// Only one retry is made; a second IllegalStateException reaches the caller.
			return Realm.getInstance(getRealmConfiguration(specificName));
		}
	}

	private static RealmConfiguration getRealmConfiguration(final String realmName) {
		// Renames the shared builder in place, so every call changes the name held by the stored
		// base configuration.
		return configuration.name(String.format(REALM_FILENAME_FORMAT, realmName)).build();
	}

	public static void init(Context context) {
		Realm.init(context);
		setContext(context);
	}
	
	private static void setContext(Context context) {
		applicationContext = context;
	}

	public static void setDbName(String dbName) {
		RealmExtended.dbName = dbName;
	}

	public static void setBaseConfiguration(RealmConfiguration.Builder baseConfig) {
		configuration = baseConfig;
	}

	public static class Benel {}
}

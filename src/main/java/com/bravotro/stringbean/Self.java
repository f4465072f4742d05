package com.bravotro.stringbean;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.db.StringBeanDBMigration;
import com.bravotro.stringbean.network.ConnectivityBroadcastReceiver;

import io.realm.RealmConfiguration;
import timber.log.Timber;

/**
 * The application: configures the database, the log and the connectivity receiver at start.
 */
public class Self extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        RealmExtended.init(this);
        RealmExtended.setBaseConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(StringBeanDBMigration.SCHEMA_VERSION)
                .migration(new StringBeanDBMigration()));
        // Receivers declared in the manifest get no connectivity broadcasts on API 24+.
        registerReceiver(new ConnectivityBroadcastReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

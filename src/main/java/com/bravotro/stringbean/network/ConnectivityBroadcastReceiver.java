/*
 * Turns system connectivity broadcasts into ConnectivityChangedEvent posts on the default
 * EventBus, logging the intent extras first.
 */
package com.bravotro.stringbean.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravotro.lib.utils.DebugUtils;
import com.bravotro.stringbean.events.ConnectivityChangedEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    // A null extras bundle is logged as unknown instead of being converted.
    Timber.d("Connectivity Changed to : %s",
        intent.getExtras() != null ? DebugUtils.bundle2String(intent.getExtras())
            : "<unknown due to null intent.extra bundle>"
    );
    // A missing "noConnectivity" extra defaults to false, so it is posted as connected; true is
    // posted as hasConnection false.
    EventBus.getDefault().post(new ConnectivityChangedEvent(!intent.getBooleanExtra("noConnectivity",false)));
  }
}

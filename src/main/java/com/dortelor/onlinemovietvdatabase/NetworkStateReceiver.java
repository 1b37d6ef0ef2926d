package com.dortelor.onlinemovietvdatabase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives the connectivity broadcasts it is registered for and tells every listener the current
 * state on each one: networkAvailable when a network is connected, networkUnavailable otherwise.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private Set<NetworkStateReceiverListener> listeners = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkConnection.isNetworkConnected(context);
        for (NetworkStateReceiverListener listener : new HashSet<>(listeners)) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}

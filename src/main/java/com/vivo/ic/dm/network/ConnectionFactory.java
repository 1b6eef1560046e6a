/*
 * Chooses how a download connection is opened. For any type but 2, the URL opens directly, through
 * the proxy if one is given. For type 2, the method looks through all of the device's networks and
 * opens the URL on the first one with cellular transport. It returns null when there is no
 * context, no ConnectivityManager or no cellular network.
 */
package com.vivo.ic.dm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.vivo.ic.BaseLib;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download manager's connections: on the default network (type 1), or on the mobile
 * network while Wi-Fi is up (type 2); null when that network is not there.
 */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int networkType) throws IOException {
        if (networkType != 2) {
            return proxy == null ? url.openConnection() : url.openConnection(proxy);
        }
        Context context = BaseLib.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // The proxy argument plays no part on this path; Network.openConnection binds the
                // connection to this cellular network.
                return network.openConnection(url);
            }
        }
        return null;
    }
}

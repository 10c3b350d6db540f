/*
 * Answers whether the device's active network declares internet capability, reaching
 * ConnectivityManager through the application instance so callers need no Context.
 */
package iot.everlong.tws.tool

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import iot.everlong.tws.BaseApplication

/**
 * Whether the active network reaches the internet.
 */
fun isNetworkConnected(): Boolean {
    // Returns false when the service is not a ConnectivityManager, when there is no active
    // network, or when it has no capabilities.
    val cm = BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
    // NET_CAPABILITY_INTERNET says the network should reach the internet, not that a connection
    // was validated.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

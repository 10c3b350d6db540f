/*
 * Reports the device's active connection type and whether it has internet access, and lets callers
 * watch for changes. Each public method looks up ConnectivityManager and then branches on the SDK
 * level. API 23 and up reads the active Network's NetworkCapabilities; older versions read the
 * deprecated NetworkInfo. Change listening uses a default-network callback on API 24 and up, and a
 * CONNECTIVITY_ACTION broadcast receiver below that. Listening returns a function that the caller
 * must keep and invoke to stop notifications.
 */
package com.zallenex.android.common.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.zallenex.android.common.utils.getGlobalContext

object NetworkUtils {
  /**
   * NONE means there is no active network or its details could not be read; UNKNOWN means a
   * network is active but matches none of the three listed transports.
   */
  enum class ConnectionType {
    WIFI,
    MOBILE,
    ETHERNET,
    UNKNOWN,
    NONE
  }

  @RequiresApi(Build.VERSION_CODES.M)
  private fun getNewApiConnectionType(connectivityManager:ConnectivityManager): ConnectionType{
    val network = connectivityManager.activeNetwork ?: return ConnectionType.NONE
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return ConnectionType.NONE
    // The check order settles networks that report several transports: one with both Wi-Fi and
    // cellular maps to WIFI, and one with cellular and ethernet maps to MOBILE.
    return when {
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.MOBILE
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
      else -> ConnectionType.UNKNOWN
    }
  }

  private fun getLegacyApiConnectionType(connectivityManager:ConnectivityManager): ConnectionType{
    @Suppress("DEPRECATION")
    val info = connectivityManager.activeNetworkInfo ?: return ConnectionType.NONE
    // Any legacy type code other than these three maps to UNKNOWN, and a null active network maps
    // to NONE.
    return when (info.type) {
      ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
      ConnectivityManager.TYPE_MOBILE -> ConnectionType.MOBILE
      ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
      else -> ConnectionType.UNKNOWN
    }
  }

  /**
   * Get the network type
   * 返回值: [ConnectionType]
   */
  fun getConnectionType(context:Context): ConnectionType{
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // API 23 is the cut-off because the helper that reads activeNetwork and getNetworkCapabilities
    // is marked as requiring it.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getNewApiConnectionType(connectivityManager)
    } else {
      getLegacyApiConnectionType(connectivityManager)
    }
  }

  @RequiresApi(Build.VERSION_CODES.M)
  private fun checkNewApiAvailability(connectivityManager: ConnectivityManager): Boolean {
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // True only when the active network declares the INTERNET capability; a missing network or
    // missing capabilities gives false.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
  }

  private fun checkLegacyApiAvailability(connectivityManager: ConnectivityManager): Boolean {
    @Suppress("DEPRECATION")
    val info = connectivityManager.activeNetworkInfo
    return info != null && info.isConnected
  }

  /**
   * Check network availability
   * 需要用到ConnectivityManager
   */
  fun isNetworkAvailable(context:Context = getGlobalContext()): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      checkNewApiAvailability(connectivityManager)
    } else {
      checkLegacyApiAvailability(connectivityManager)
    }
  }

  /**
   * Listen for the network connection status
   *
   * if required: use and unregister
   *
   * @param context
   * @param callback notify network is available or not
   * @return unregisters what this call registered
   */
  fun registerNetworkCallback(context: Context, callback: (isAvailable: Boolean) -> Unit): () -> Unit {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The threshold here is API 24, not 23, because the branch uses
    // registerDefaultNetworkCallback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
          callback(true)
        }
        override fun onLost(network: Network) {
          callback(false)
        }
      }
      // The callback follows the system default network, so callback(false) fires when that
      // network is lost, not on every interface change.
      connectivityManager.registerDefaultNetworkCallback(networkCallback)
      // The returned closure holds this exact callback object, and unregistering needs the same
      // instance that was registered.
      return { connectivityManager.unregisterNetworkCallback(networkCallback) }
    } else {
      val receiver = NetworkChangeReceiver(callback)
      // The receiver stays registered on this context until the returned function runs.
      context.registerReceiver(receiver, NetworkChangeReceiver.getIntentFilter())
      return { context.unregisterReceiver(receiver) }
    }
  }

  class NetworkChangeReceiver(private val callback: (Boolean) -> Unit) : BroadcastReceiver() {
    companion object {
      fun getIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
      }
    }

    override fun onReceive(context: Context, intent: Intent) {
      if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
        // The broadcast's extras are ignored and the current state is queried again, so the
        // callback receives what isNetworkAvailable reports at that moment and may get the same
        // value several times.
        val isAvailable = isNetworkAvailable(context)
        callback(isAvailable)
      }
    }
  }
}

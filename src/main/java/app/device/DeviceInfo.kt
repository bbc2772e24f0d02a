/*
 * Reports the device model, an OS version string and the current network type for the
 * DeviceDetails contract.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class DeviceInfo(private val context: Context) : DeviceDetails {
    override val name: String = Build.MODEL
    /**
     * The two parts are joined with no separator, so release 14 gives "Android14".
     */
    override val osVersion: String = "Android" + Build.VERSION.RELEASE

    // 2: モバイル回線, 1: その他の回線, 3: 未接続
    override val connectionType: Int
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, falls through to 3. Cellular is
            // checked alone, so a network with cellular and another transport still gives 2.
            cm.activeNetwork?.let { network ->
                cm.getNetworkCapabilities(network)?.let { capabilities ->
                    return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        2
                    } else {
                        1
                    }
                }
            }
            return 3
        }
}

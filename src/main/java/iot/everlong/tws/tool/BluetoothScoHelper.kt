/*
 * Single process-wide helper that keeps one pending action and one receiver for SCO state
 * broadcasts in object fields. startSco switches the audio to communication mode and asks for the
 * link, and the receiver runs the action when the CONNECTED state arrives. stopSco drops the
 * action and the receiver and restores normal mode.
 */
package iot.everlong.tws.tool

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.BaseApplication

/**
 * Opens and closes the Bluetooth SCO audio link to the headset (for its microphone). The action of
 * startSco runs once on the main thread when the link is up, at once if it already is.
 */
object BluetoothScoHelper {
    private const val TAG = "BluetoothScoHelper"
    private var pendingAction: (() -> Unit)? = null
    private var receiver: BroadcastReceiver? = null

    private val audioManager: AudioManager
        get() = BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmStatic
    fun startSco(action: (() -> Unit)?) {
        val am = audioManager
        if (am.isBluetoothScoOn) {
            action?.let { a -> ThreadPoolUtils.toMain { a() } }
            return
        }
        // Only one action waits: a second startSco before the link is up replaces the first.
        pendingAction = action
        // Registered once and kept across calls until stopSco, so later CONNECTED broadcasts reach
        // it too.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                    ULog.d(TAG, "sco state=$state")
                    if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        audioManager.isBluetoothScoOn = true
                        pendingAction?.let { a -> ThreadPoolUtils.toMain { a() } }
                        // Cleared after running, so repeated CONNECTED broadcasts run nothing
                        // more.
                        pendingAction = null
                    }
                }
            }
            BaseApplication.getInstance().registerReceiver(
                receiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            )
        }
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        am.startBluetoothSco()
    }

    @JvmStatic
    fun stopSco() {
        // With the action cleared and the receiver unregistered, a link that comes up late runs
        // nothing.
        pendingAction = null
        receiver?.let { BaseApplication.getInstance().unregisterReceiver(it) }
        receiver = null
        val am = audioManager
        am.isBluetoothScoOn = false
        am.stopBluetoothSco()
        am.mode = AudioManager.MODE_NORMAL
    }
}

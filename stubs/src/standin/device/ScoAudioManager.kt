// Stand-in for the system's Bluetooth SCO audio link to the stand-in earbuds (what Android does on
// AudioManager.startBluetoothSco/stopBluetoothSco), written for BluetoothScoHelper; a Robolectric shadow a test names
// in its @Config(shadows = ...).
package standin.device

import android.content.Intent
import android.media.AudioManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/** The link comes up (SCO_AUDIO_STATE_CONNECTED broadcast) while the earbuds are powered, else reports disconnected. */
@Implements(AudioManager::class)
class ScoAudioManager : ShadowAudioManager() {
    /**
     * The SCO state is broadcast at once and not sticky, so a receiver registered after this call
     * sees nothing; Android's ACTION_SCO_AUDIO_STATE_UPDATED is sticky.
     */
    @Implementation
    protected fun startBluetoothSco() = broadcast(StandInDevices.earbuds().powered)

    @Implementation
    protected fun stopBluetoothSco() = broadcast(false)

    private fun broadcast(up: Boolean) {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, if (up) AudioManager.SCO_AUDIO_STATE_CONNECTED else AudioManager.SCO_AUDIO_STATE_DISCONNECTED))
    }
}

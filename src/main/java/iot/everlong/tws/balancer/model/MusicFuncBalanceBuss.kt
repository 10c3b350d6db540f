/*
 * Configures the music-mode balancer, using command codes "32" for data, "31" for reverse and "33"
 * for save, with MusicBalance byte conversion. Presets are saved only to the database, upload is
 * supported, and the mode has its own save label. Because of the database-only flag,
 * launchMusicBalance opens EqSelectActivity first when no EqBo is given.
 */
package iot.everlong.tws.balancer.model

import android.content.Context

import com.zallenex.android.common.utils.idToString

import iot.everlong.tws.R
import iot.everlong.tws.api.model.Balance

class MusicFuncBalanceBuss : FuncBalanceBuss {

    override val dataCmd: String
        get() = "32"

    override val reverseCmd: String
        get() = "31"

    override val saveCmd: String
        get() = "33"

    override fun balanceToBytes(balance: Balance?): ByteArray? =
            if (balance is MusicBalance) MusicBalance.toBytes(balance) else null

    override fun getBalanceData(byteArray: ByteArray?): Balance? =
        MusicBalance.createFromBytes(byteArray)?.apply {
            // Exposes every parsed entry unfiltered, unlike the call mode's type 8 filter.
            dataList = oDataList
        }

    override fun setGain(balance: Balance?, gain: Float) {
        (balance as? MusicBalance)?.run {
            leftGain = gain
            this.gain = gain
        }
    }

    override val isOnlySaveToDatabase: Boolean
        get() = true

    override val saveBtnText: String
        get() = R.string.work_save_music_balancer.idToString()

    override val isSupportUpload: Boolean
        get() = true

    companion object {

        fun launchMusicBalance(context: Context) {
            FuncBalanceBuss.launchBalance(context, MusicFuncBalanceBuss())
        }
    }
}

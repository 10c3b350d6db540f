/*
 * Loads the first welcome ad record stored in the local database on the IO dispatcher and
 * publishes it through LiveData for the welcome screen to observe. Static helpers turn a cached ad
 * file path, kept in shared preferences, into a file Uri, and read and save a first-load flag.
 */
package iot.everlong.tws.welcome

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.api.model.WelcomeAdBo
import iot.everlong.tws.tool.getBooleanFromSp
import iot.everlong.tws.tool.getStringFromSp
import iot.everlong.tws.tool.sAppData
import iot.everlong.tws.tool.toSaveSp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WelcomeViewModel : ViewModel() {
    val welcomeAdData by lazy {
        MutableLiveData<WelcomeAdBo>()
    }

    fun loadAd() {
        ULog.d(TAG, "loadAd===========0")
        viewModelScope.launch(Dispatchers.IO) {
            ULog.d(TAG, "loadAd===========1")
            // Any null along this safe-call chain, or an empty table, gives null, and null is
            // still posted, so observers are notified even when no ad exists.
            val welcomeAdBo = databaseService?.database?.welcomeAdDao()?.getAll()?.firstOrNull()
            ULog.d(TAG, "loadAd===========welcomeAdBo=${welcomeAdBo}")
            // postValue is required here because this runs off the main thread, where setValue
            // would throw.
            welcomeAdData.postValue(welcomeAdBo)
        }
    }

    private val adData get() = sAppData.getByClass(WELCOME_AD_KEY, WelcomeAdBo::class.java )

    companion object {
        private const val TAG = "WelcomeViewModel"
        const val WELCOME_AD_KEY = "welcomeAd"
        const val WELCOME_AD_CACHE_PATH = "welcomeAdCachePath"
        private const val IS_FIRST_LOAD = "isFirstLoad"

        private var isFirstLoad: Boolean = true

        // Returns null when no path is stored or when the file at that path no longer exists on
        // disk.
        fun getAdFileUri(): Uri? {
            val filePath = getAdFilePath() ?: return null
            val file = File(filePath)
            return if (file.exists()) Uri.fromFile(file) else null
        }

        private fun getAdFilePath(): String? {
            return getStringFromSp(WELCOME_AD_CACHE_PATH)
        }

        // Reads the stored preference, which defaults to true when nothing was saved, rather than
        // the in-memory field.
        fun isFirstLoad(): Boolean {
            return IS_FIRST_LOAD.getBooleanFromSp(true)
        }

        fun setFirstLoad(value: Boolean) {
            isFirstLoad = value
            value.toSaveSp(IS_FIRST_LOAD)
        }
    }
}

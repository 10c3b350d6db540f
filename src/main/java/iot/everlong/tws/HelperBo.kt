/*
 * Holds one help entry with Chinese and English variants of its title and page URL. Both getters
 * return the Chinese field only when the system language code is Chinese, otherwise the English
 * one, and return an empty string if the chosen field is null.
 */
package iot.everlong.tws

import androidx.annotation.Keep
import com.zallenex.android.common.utils.LanguageUtil
import com.zallenex.android.ulog.ULog
import java.util.Locale

/**
 * @Name: HelperBo
 * @Description: 帮助类
 */
@Keep
data class HelperBo(
    var id: Int = 0,
    var title: String? = null,
    var titleEn: String? = null,
    var htmlUrl: String? = null,
    var htmlUrlEn: String? = null,
) {

    companion object {
        const val CONNECT_HELP_ID = 2
    }

    fun getHelpName(): String {
        ULog.d("=====test====", LanguageUtil.systemLocale.language)
        // Only the language code is compared, so a zh-TW locale still gets title, while any other
        // language, such as ja, gets titleEn.
        return if (LanguageUtil.systemLocale.language == Locale.CHINESE.language) {
            title ?: ""
        } else {
            titleEn ?: ""
        }
    }

    fun getHelpHtmlUrl(): String {
        return if (LanguageUtil.systemLocale.language == Locale.CHINESE.language) {
            htmlUrl ?: ""
        } else {
            htmlUrlEn ?: ""
        }

    }
}

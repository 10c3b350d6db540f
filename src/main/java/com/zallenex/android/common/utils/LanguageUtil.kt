/*
 * Keeps a user-chosen Locale as Gson JSON in a private SharedPreferences file and reads it back
 * against the context's current configuration. updateLocale writes a differing locale into the
 * context's configuration and saves it. getLocale returns the saved locale only while its language
 * matches the current one, and returns the current locale otherwise.
 */
package com.zallenex.android.common.utils

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.util.Locale

/**
 * 语言设置类
 */
object LanguageUtil {
    const val ZH: String = "zh"
    const val EN: String = "en"

    private const val LOCALE_SP = "LOCALE_SP"
    private const val LOCALE_SP_KEY = "LOCALE_SP_KEY"

    @JvmStatic
    fun getLocale(context: Context): Locale {
        val localSp = context.getSharedPreferences(LOCALE_SP, Context.MODE_PRIVATE)
        val localeStr = localSp.getString(LOCALE_SP_KEY, "")
        return if (localeStr.isNullOrEmpty()) {
            getCurrentLocale(context)
        } else {
            val locale = Gson().fromJson(localeStr, Locale::class.java)
            // Only the language is compared: a saved zh_CN with a current zh_TW returns zh_CN,
            // while a current en_US returns en_US.
            if (locale.language == getCurrentLocale(context).language){
                locale
            }else{
                getCurrentLocale(context)
            }
        }
    }

    /**
     * Description 兼容处理切换语言
     */
    @JvmStatic
    fun updateLocale(context: Context, locale: Locale?): Boolean {
        return if (needUpdateLocale(context, locale)) {
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            context.createConfigurationContext(configuration)
            setLocale(context, locale)
            true
        } else {
            false
        }
    }

    val systemLocale: Locale
        get() = getCurrentLocale(globalContext)

    private fun setLocale(pContext: Context, pUserLocale: Locale?) {
        val sp = pContext.getSharedPreferences(LOCALE_SP, Context.MODE_PRIVATE).edit()
        sp.putString(LOCALE_SP_KEY, Gson().toJson(pUserLocale))
        sp.apply()
    }

    private fun needUpdateLocale(pContext: Context, newUserLocale: Locale?): Boolean {
        // A null locale never triggers an update; otherwise the full locale, country included,
        // must differ from the current one.
        return newUserLocale != null && getCurrentLocale(pContext) != newUserLocale
    }

    private fun getCurrentLocale(context: Context): Locale {
        // From API 24 the first entry of the configuration's locale list counts as the current
        // locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
    }
}

/*
 * Keeps per-EQ payment flags in one lazily created LocalStorage table, with download and
 * try-listen flags under separate keys built by getEqKey; a key never written reads as false.
 */
package iot.everlong.tws.eq.storage

import com.zallenex.android.common.storage.LocalStorage

private const val EQ_LOCAL_STORAGE_NAME = "iot.everlong.tws.eq.storage#eq_table"
private const val DOWNLOAD_PAY_TYPE = "download#"
private const val TRY_LISTENER_PAY_TYPE = "tryListener#"

private val eqStorage: LocalStorage by lazy {
    LocalStorage(EQ_LOCAL_STORAGE_NAME)
}

/**
 * 记录是否支付过下载费用
 */
fun getDownloadPayStatue(eqId: Int): Boolean {
    return eqStorage.getBoolean(getEqKey(DOWNLOAD_PAY_TYPE, eqId), false)
}

/**
 * 记录已支付下载费用
 */
fun saveDownloadPayStatue(eq: Int) {
    // Saving a download payment also marks try-listen as paid.
    saveTryListenerPayStatue(eq)
    eqStorage.put(getEqKey(DOWNLOAD_PAY_TYPE, eq), true)
}

/**
 * 记录是否支付过试听费用
 */
fun getTryListenerPayStatue(eqId: Int): Boolean {
    return eqStorage.getBoolean(getEqKey(TRY_LISTENER_PAY_TYPE, eqId), false)
}

/**
 * 记录已支付试听费用
 */
fun saveTryListenerPayStatue(eq: Int) {
    eqStorage.put(getEqKey(TRY_LISTENER_PAY_TYPE, eq), true)
}

private fun getEqKey(type: String, eqId: Int): String {
    // For type download# and id 5 the key is eq#download#5.
    return "eq#$type$eqId"
}

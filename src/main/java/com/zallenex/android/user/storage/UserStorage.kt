/*
 * Keeps the signed-in account and a third-party login token in one LocalStorage named by
 * USER_STORAGE_NAME. The account is stored as JSON under ACCOUNT_INFO, and the token is stored as
 * a plain string under THIRD_LOGIN_TOKEN.
 */
package com.zallenex.android.user.storage

import com.zallenex.android.common.storage.LocalStorage
import com.zallenex.android.user.api.bo.AccountInfoBo

class UserStorage {

    companion object {
        private const val USER_STORAGE_NAME = "user_storage_name"
        const val ACCOUNT_INFO = "account_info"
        const val THIRD_LOGIN_TOKEN = "third_login_token"
    }

    /**
     * Created on first use, so building a UserStorage does not open any storage.
     */
    private val storage by lazy {
        LocalStorage(USER_STORAGE_NAME)
    }

    fun getAccount(): AccountInfoBo? {
        return storage.fromJson(ACCOUNT_INFO, AccountInfoBo::class.java)
    }

    fun saveThirdLoginToken(token: String?) {
        storage.put(THIRD_LOGIN_TOKEN, token)
    }

    fun getThirdLoginToken(): String? {
        return storage.getString(THIRD_LOGIN_TOKEN, null)
    }

    fun updateAccountInfo(accountBo: AccountInfoBo?) {
        storage.putJson(ACCOUNT_INFO, accountBo)
    }

    /**
     * 同步删除 storage 中指定 key 的数据
     */
    @Synchronized
    fun clear(key:String = ACCOUNT_INFO){
        // Only this method holds the instance lock; the get and put methods do not take it.
        storage.clear(key)
    }
}

/*
 * Caches the signed-in account in mUser, backed by a UserStorage, and builds login checks,
 * third-party token storage and a daily account refresh on it. getUser loads the cache from
 * storage when needed, updateUser edits it and writes it back, and saveUserToLocal replaces or
 * removes it. As top-level @Synchronized functions, these three share the lock of this file's
 * generated class.
 */
package com.zallenex.android.user.utils

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.runInCoroutineScopeIO
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.AccountInfoBo
import com.zallenex.android.user.storage.UserStorage
import com.zallenex.android.user.storage.UserStorage.Companion.THIRD_LOGIN_TOKEN
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

/**
 * 获取用户，存储策略为内存优先本地次之
 * @param isReacquire 是否强制再次从本地获取
 * @return AccountInfoBo
 */
@Synchronized
fun getUser(isReacquire: Boolean = false): AccountInfoBo? {
    ULog.d(TAG, "getUser isReacquire=$isReacquire mUser=$mUser")
    // Storage is reread whenever the cached user is missing or has no token, so a stored account
    // without a token is reread on every call.
    if (mUser?.token.isNullOrEmpty() || isReacquire) {
        mUser = localStorage.getAccount()
    }
    return mUser
}

/**
 * 更新用户信息
 * @param isReacquire 是否强制再次从本地获取
 * @param action 用户信息的更新操作
 */
@Synchronized
fun updateUser(isReacquire: Boolean = false, action: AccountInfoBo.() -> Unit) {
    ULog.d(TAG, "updateUser")
    // With no user, action never runs and nothing is written; otherwise the cached object is
    // changed in place and saved whole.
    getUser(isReacquire)?.run {
        action.invoke(this)
        ULog.d(TAG, "AccountInfoBo=${this}")
        localStorage.updateAccountInfo(this)
    }
}

fun saveThirdLoginToken(token: String?, type: Int = 0) {
    if (token.isNullOrEmpty()) {
        localStorage.clear(THIRD_LOGIN_TOKEN)
    } else {
        // Stored as type, separator and token; type 2 with token abc becomes 2*:*abc and is read
        // back as 2 and abc.
        localStorage.saveThirdLoginToken("$type$THIRD_LOGIN_TOKEN_SEP$token")
    }
}

fun getThirdLoginType(): Int {
    // Returns -1 when nothing is stored or the first part is not a number.
    return localStorage.getThirdLoginToken()?.split(THIRD_LOGIN_TOKEN_SEP)
        ?.getOrNull(0)?.toIntOrNull() ?: -1
}

fun getThirdLoginToken(): String? {
    return localStorage.getThirdLoginToken()?.split(THIRD_LOGIN_TOKEN_SEP)?.getOrNull(1)
}

@Synchronized
fun saveUserToLocal(userInfo: AccountInfoBo?) {
    // A null user removes both the stored account and the cached mUser.
    // A new user replaces the cached one too, under the lock of updateUser, so
    // neither an older login's token nor a refresh of the older user overwrites it.
    userInfo?.run {
        localStorage.updateAccountInfo(this)
        mUser = this
    } ?: run {
        // clear() uses its default key, so only the account is removed and the third-party token
        // stays.
        localStorage.clear()
        mUser = null
    }
}

private val localStorage by lazy { UserStorage() }

fun isLogin(isReacquire: Boolean = false): Boolean = getUser(isReacquire) != null &&
        !getUser(isReacquire)?.token.isNullOrEmpty()

/**
 * 判断是否已经登录，已登录时执行操作
 * @param isReacquire 是否强制再次从本地获取用户
 * @param callback 需要执行的操作
 * @return 返回是否是已经登录的状态
 */
inline fun checkLogin(isReacquire: Boolean = false, noinline callback: (() -> Unit)? = null) =
    isLogin(isReacquire).apply {
        if (isLogin(isReacquire)) {
            callback?.invoke()
        } else {
            // The not-logged-in message is shown only when a callback was passed.
            callback?.let { show(R.string.user_not_login) }
        }
    }

/**每天更新用户信息标识位*/
private var isRefreshUserInfoFlag = false


/**是否获取到当日用户信息 标识位*/
fun isRefreshUserInfo(): Boolean = isRefreshUserInfoFlag

fun setRefreshUserInfo(isRefreshUserInfo: Boolean) {
    isRefreshUserInfoFlag = isRefreshUserInfo
}

private const val TAG = "AccountUtils"

const val TOKEN = "token"
private const val THIRD_LOGIN_TOKEN_SEP = "*:*"

/**存在于内存的User*/
private var mUser: AccountInfoBo? = null

/**查询个人信息并更新本地用户*/
fun dailyUpdateUserInfo() {
    ULog.d(TAG, "refresh account info start")
    runInCoroutineScopeIO {
        ApiServiceManager.getApiService(ApiService::class.java).getAccountInfo().catch {
            ULog.e(TAG, it.cause)
        }.collect {
            ULog.d(TAG, "refresh account info...")
            if (it.success && it.data != null) {
                updateUser {
                    this.userInfo = it.data
                }
                withContext(Dispatchers.Main) {
                    // The flag is set even if no user was cached and updateUser changed nothing.
                    setRefreshUserInfo(true)
                    ULog.d(TAG, "refresh account info end")
                }
            }
        }
    }
}

/*
 * Offers a gold-coin reward dialog for a notification's activity and, after the user confirms,
 * claims it through the network API. The claimed activity id is stored per user in global local
 * storage. showActivityDialog checks login and this stored id first, requestAddCoin writes the id
 * only on success, and clearActivityId erases it so the offer can appear again.
 */
package com.bravano.android.notify.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.storage.getGlobalLocalStorage
import com.zallenex.android.common.utils.runInCoroutineScopeMain
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.widget.dialog.displayConfirmDialog
import com.zallenex.android.ulog.ULog
import com.bravano.android.notify.R
import com.bravano.android.notify.api.ApiService
import com.bravano.android.notify.api.request.JoinCoinRequestBody
import com.bravano.android.notify.model.ActivityBo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class NotifyDetailViewModel : ViewModel() {

    companion object {
        private const val ACTIVITY_ID = "notify#activityId"
        private const val TAG = "NotifyDetailViewModel"

        /**
         * Builds the per-user key, e.g. userId 42 gives "notify#activityId#42"; with no argument,
         * the user service's current userId is used.
         */
        private fun getNotifyActivityIdKey(userId: Int? = null): String {
            return "$ACTIVITY_ID#" + (userId ?: ServiceManager.userService?.userId)
        }

        fun clearActivityId(userId: Int? = null) {
            getGlobalLocalStorage().clear(getNotifyActivityIdKey(userId))
        }
    }

    fun showActivityDialog(context: Context, activityInfo: ActivityBo) {
        if (!activityInfo.activityId.isNullOrEmpty() && !activityInfo.goldCoinNumber.isNullOrEmpty()) {
            // Returns only when the user service reports not logged in; a missing user service
            // lets the check pass.
            if (ServiceManager.userService?.isLogin() == false) {
                return
            }
            val notifyActivityIdKey = getNotifyActivityIdKey()
            // Only one claimed id is kept per user, so a different activity id is still offered.
            if (getGlobalLocalStorage().getString(notifyActivityIdKey) == activityInfo.activityId) {
                return
            }
            displayConfirmDialog(context, activityInfo.getDialogShowContent()) {
                if (it) {
                    requestAddCoin(notifyActivityIdKey, activityInfo)
                }
            }
        }
    }

    private fun requestAddCoin(cacheActivityIdKey: String, activityInfo: ActivityBo) {
        runInCoroutineScopeMain {
            // A non-numeric coin count or id is sent as 0. The request runs on IO while collection
            // stays on the main scope, and errors are only logged, with no toast.
            ApiServiceManager.getApiService(ApiService::class.java).joinCoin(
                JoinCoinRequestBody(
                    activityInfo.goldCoinNumber?.toIntOrNull() ?: 0,
                    activityInfo.activityId?.toIntOrNull() ?: 0,
                    activityInfo.activityName
                ).toMultipartBody()
            ).flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it)
                }
                .collectLatest {
                    ULog.d(TAG, it)
                    if (it.code == 200 && it.success == true) {
                        getGlobalLocalStorage().put(cacheActivityIdKey, activityInfo.activityId)
                        R.string.common_received_reward_success.show()
                    } else {
                        R.string.common_received_reward_fail.show()
                    }
                }
        }
    }

}

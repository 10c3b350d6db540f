/*
 * Backs the "mine" screen with observable state: the function list and the status of logout and
 * account unregistering. logout and unregister first check for a stored token, which posts
 * NOT_LOGIN and stops when missing. Otherwise they collect the API flow, posting START, then
 * SUCCESS or FAIL from the response, or ERROR on an exception. On success both call cleaUserInfo,
 * which wipes the stored user and third-party token and recomputes the function list.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.notify.NotifyService
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.model.MineFuncModel
import com.zallenex.android.user.model.getLoginFuncList
import com.zallenex.android.user.model.getNotLoginFuncList
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.isLogin
import com.zallenex.android.user.utils.saveThirdLoginToken
import com.zallenex.android.user.utils.updateUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class MineViewModelChild : ViewModelChild() {

    val funcList by lazy {
        MutableLiveData<List<MineFuncModel>>()
    }

    /**
     * Receives NOT_LOGIN, START, ERROR, SUCCESS or FAIL from logout.
     */
    val logoutStatue by lazy {
        MutableLiveData<Statue>()
    }

    /**
     * Same states as logoutStatue, except FAIL here carries the server message.
     */
    val unregisterStatue by lazy {
        MutableLiveData<Statue>()
    }


    /**
     * 检测是否登录
     * @param statueLiveData Statue
     * @return Boolean true:登录，false:未登录
     */
    private fun checkLoginStatue(statueLiveData: MutableLiveData<Statue>): Boolean {
        val token = getUser()?.token
        // A null user, a null token and an empty token all count as not logged in.
        return if (token.isNullOrEmpty()) {
            statueLiveData.value = Statue.NOT_LOGIN
            false
        } else {
            true
        }
    }

    /**
     * 清除与用户相关的数据
     */
    internal fun cleaUserInfo(){
        // The stored user is cleared before the third-party token, and both are cleared before the
        // list refresh.
        updateUser {
            clean()
        }
        saveThirdLoginToken(null)
        // Runs after the user is cleaned, so isLogin() reports logged out and picks that list.
        refreshFuncList()

    }



    /**
     * 登出
     */
    fun logout() {
        if (!checkLoginStatue(logoutStatue)) {
            //未登录状态
            return
        }
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .logout().flowOn(Dispatchers.IO)
                .onStart {
                    logoutStatue.value = Statue.START
                }.catch {
                    logoutStatue.value = Statue.ERROR
                }
                .collect {
                    // Both checks must pass: code 200 with success false gives FAIL.
                    logoutStatue.value = if (it.code == 200 && it.success) {
                        //登出成功
                        cleaUserInfo()
                        Statue.SUCCESS
                    } else {
                        Statue.FAIL
                    }
                }
        }
    }

    /**
     * 刷新功能列表
     */
    fun refreshFuncList() {
        val list = if (isLogin()) {
            getLoginFuncList()
        } else {
            getNotLoginFuncList()
        }
        // The list is replaced only when none is set yet or the size differs: an existing 5-item
        // list stays when the new list also has 5 items.
        if (funcList.value == null || funcList.value!!.size != list.size) {
            funcList.value = list
        }
    }


    /**
     * 注销账号
     */
    fun unregister(){
        if (!checkLoginStatue(unregisterStatue)) {
            //未登录状态
            return
        }
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .unregisterAccount().flowOn(Dispatchers.IO)
                .onStart {
                    unregisterStatue.value = Statue.START
                }.catch {
                    unregisterStatue.value = Statue.ERROR
                }
                .collect {
                    unregisterStatue.value = if (it.code == 200 && it.success) {
                        // Either service may be null, in which case its call is skipped.
                        with(ServiceManager) {
                            notifyService?.clear(NotifyService.ClearType.ACTIVITY_ID)
                            discussionService?.notifyTopicChanged()
                        }
                        //注销成功
                        cleaUserInfo()
                        Statue.SUCCESS

                    } else {
                        // Unlike logout, the response message is attached to FAIL for display.
                        Statue.FAIL.toMessage(it.message)
                    }
                }
        }

    }


}

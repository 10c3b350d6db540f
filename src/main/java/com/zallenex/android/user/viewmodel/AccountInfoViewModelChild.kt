/*
 * Keeps the current avatar and nickname as LiveData, seeded from the stored user, and sends
 * profile changes to the user API. uploadAvatar reads a picked image, uploads it as a multipart
 * form, stores the returned avatar and then calls updateUserInfo with a callback to push the
 * nickname and new avatar together. Called alone, updateUserInfo renames the user and shows its
 * own progress dialog and toasts. Both methods share avatarUrl and userName, and each keeps the
 * stored user in step through updateUser.
 */
package com.zallenex.android.user.viewmodel

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.toByteArray
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.ModifyUserInfoBody
import com.zallenex.android.user.utils.getFileFromUri
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.updateUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AccountInfoViewModelChild : ViewModelChild() {

    companion object {
        private const val TAG = "AccountInfoViewModelChild"
    }

    /**
     * Typed Any? so it can hold either the avatar value returned by the server or a Uri;
     * updateUserInfo branches on which one it holds.
     */
    val avatarUrl:MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }
    val userName:MutableLiveData<String> by lazy { MutableLiveData<String>() }

    override fun onCreated(context: Context, initArgs: Bundle?) {
        super.onCreated(context, initArgs)
        // If there is no stored user, both LiveData stay unset.
        getUser()?.run {
            avatarUrl.value = this.userInfo?.avatar
            userName.value = this.userInfo?.nickName
        }
    }

    fun uploadAvatar(activity: Activity, pictureUrl: Uri?){
        // A null Uri returns before any dialog is shown.
        val targetUri = pictureUrl ?: return
        HintDialog.show(activity, getString(R.string.user_modifiing))
        viewModelScope.launch(Dispatchers.IO) {
            ULog.d(TAG, "targetUri=$targetUri")
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            val imageBody = "image/*".toMediaTypeOrNull()
            // The file is needed only for its name and the stream for the bytes; if reading either
            // one throws, it becomes null and the else branch below just dismisses the dialog
            // without showing a message.
            val file = try { getFileFromUri(targetUri, activity) } catch (e: Exception) { null }
            val byteList = try { activity.contentResolver.openInputStream(pictureUrl).use { it.toByteArray() } } catch (e: Exception) { null }
            if (byteList != null && file != null) {
                requestBody.addFormDataPart("file", file.name, RequestBody.create(imageBody, byteList))
                ApiServiceManager.getApiService(ApiService::class.java).uploadAvatar(requestBody.build())
                    .catch {
                        ULog.e(TAG, it.cause)
                        // The flow is collected on the IO dispatcher, so dialog and toast work is
                        // switched to Main.
                        withContext(Dispatchers.Main){
                            HintDialog.dismiss()
                            show(R.string.user_upload_head_fail)
                        }
                    }
                    .collect {
                        ULog.d(TAG, it)
                        withContext(Dispatchers.Main){
                            HintDialog.dismiss()
                            // On success, data is the new avatar; it is stored locally first so
                            // that updateUserInfo sends it as the avatar, and the final toast
                            // reflects the profile update rather than the upload.
                            if(it.success){
                                avatarUrl.value = it.data
                                updateUser {
                                    userInfo?.avatar = it.data
                                }
                                // Passing a callback makes updateUserInfo skip its own dialog and
                                // toasts, because the dialog was already dismissed above.
                                updateUserInfo(activity, userName.value?:""){success->
                                    if(success){
                                        show(R.string.user_upload_head_success)
                                    } else {
                                        show(R.string.user_upload_head_fail)
                                    }
                                }
                            } else {
                                show(R.string.user_upload_head_fail)
                            }
                        }
                    }
            } else {
                withContext(Dispatchers.Main){
                    HintDialog.dismiss()
                }
            }
        }
    }

    /**
     * With a non-null action, the caller receives only the success flag: no dialog, no toast, and
     * no local nickname update happen here.
     */
    fun updateUserInfo(activity: Activity, newUserName: String, action:((Boolean)->Unit)? = null){
        viewModelScope.launch {
            // A local Uri has not been uploaded yet, so the stored avatar is sent instead
            val oldAvatar = if(avatarUrl.value is Uri) {
                getUser()?.userInfo?.avatar ?: ""
            } else {
                "${avatarUrl.value}"
            }
            if(action == null) HintDialog.show(activity, getString(R.string.user_modifiing))
            // flowOn moves only the request onto IO; catch and collect stay in viewModelScope, so
            // LiveData can be set directly.
            ApiServiceManager.getApiService(ApiService::class.java).modifyUserInfo(ModifyUserInfoBody(newUserName, oldAvatar).toMultipartBody())
                .flowOn(Dispatchers.IO)
                .catch {
                    // Any failure is reported to the callback as false, or as a failure toast when
                    // there is no callback.
                    action?.invoke(false) ?: run {
                        HintDialog.dismiss()
                        show(R.string.user_update_user_name_fail)
                    }
                }.collect {
                    action?.invoke(it.success) ?: run {
                        HintDialog.dismiss()
                        if (it.success) {
                            // The stored nickname is updated before the LiveData, so the stored
                            // user already matches when observers react.
                            updateUser {
                                userInfo?.nickName = newUserName
                            }
                            show(R.string.user_update_user_name_success)
                            userName.value = newUserName
                        } else {
                            show(R.string.user_update_user_name_fail)
                        }
                    }
                }
        }
    }
}

/*
 * Backs a post-composing screen. It validates a title and body, keeps an ordered list of picked
 * image URIs, and publishes the post through a coroutine flow chain. When pictures exist and no
 * uploaded URL string is cached, publishing first requests a temporary token, uploads each picture
 * to object storage, joins the returned URLs and then sends the post. Otherwise it sends the post
 * directly with whatever URLs are cached. The picture list, the URL cache and the posting flag are
 * shared by the add, remove and publish paths, and every add or remove clears the cache so the
 * next publish uploads again.
 */
package com.zallenex.android.discussion.viewmodel

import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.globalContext
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.PublishPostRequestBody
import com.zallenex.android.discussion.api.response.AliTokenBody
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.ulog.ULog
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class PublishPostViewModel : AbstractViewModel() {
    companion object {
        private const val TAG = "PublishPostViewModel"
        private const val END_POINT = "https://oss-cn-shanghai.aliyuncs.com"
        private const val BUCKET_NAME = "hbluetooth"
    }

    /**
     * Moves through Start, then Success, Fail or Error, and finally End from onCompletion; None is
     * set only when the user is silenced.
     */
    val postStatue: MutableLiveData<State> by lazy { MutableLiveData() }
    val imageNum: MutableLiveData<Int> by lazy { MutableLiveData() }
    val addPicture: MutableLiveData<Uri> by lazy { MutableLiveData() }
    val removePicture: MutableLiveData<View> by lazy { MutableLiveData() }

    /**
     * List order decides each picture's index in its upload file name and the order of the joined
     * URLs.
     */
    private val pictures by lazy { LinkedList<Uri>() }

    /**
     * Rebuilt on each accepted publish; loadPictures fills in its type and urls before sending.
     */
    private var publishParams: PublishPostRequestBody? = null
    /**
     * Blocks a second publish while one is in flight; it is cleared in the collector or in catch.
     */
    private var isPosting = false

    /**
     * Holds the comma-joined URLs from an upload, so a retry after a failed publish reuses them
     * without uploading again; add, remove and a successful publish reset it.
     */
    private var imageUrls: String? = null

    /**
     * Checks run in order: silence, empty title, empty content, then length. For example, 3001
     * characters are rejected with a toast and 3000 are accepted. The isPosting check comes after
     * validation, so invalid input still shows its toast during a post.
     */
    fun publishPost(title: String?, content: String?) {
        val isSilenced = ServiceManager.userService?.isSilenced ?: false
        ULog.d(TAG, "publishPost isSilenced=$isSilenced")
        if (isSilenced) {
            postStatue.value = State.None
            return
        }
        if (title.isNullOrEmpty()) {
            R.string.dis_add_title_hint.show()
            return
        }
        if (content.isNullOrEmpty()) {
            R.string.dis_add_content_hint.show()
            return
        }
        if (content.length > 3000) {
            R.string.dis_post_limit_size.show()
            return
        }
        if (isPosting) return
        isPosting = true
        postStatue.value = State.Start
        //保存帖子信息
        publishParams = PublishPostRequestBody(title, content)
        loadPictures()
    }

    fun removePicture(view: View?) {
        // Only views whose tag is a Uri are handled; any other view is ignored.
        val imageUri = view?.tag as? Uri
        if (imageUri == null) return
        viewModelScope.launch {
            pictures.remove(imageUri)
            imageUrls = null
            imageNum.value = pictures.size
            removePicture.value = view
            // After the last picture is removed, the value is reset to null 100 ms later, so a
            // later observer receives null instead of the removed view.
            if (pictures.isEmpty()) {
                delay(100)
                removePicture.value = null
            }
        }
    }

    private fun loadPictures() {
        viewModelScope.launch {
            val apiService = ApiServiceManager.getApiService(ApiService::class.java)
            // Takes the upload path only when pictures exist and no URLs are cached from an
            // earlier upload.
            val apiFlow = if (pictures.isNotEmpty() && imageUrls.isNullOrEmpty()) {//带图片上传
                publishParams?.type = 1//带图片帖子
                apiService.requestAliToken().flatMapConcat { aliToken ->
                    val token = aliToken.data
                    //存在且合法的token后
                    if (aliToken.success && token != null) {
                        doLoadPictures(token)//上传图片
                    } else {//获取token失败
                        // A failed token request emits an empty string, which the next stage turns
                        // into a blank Response instead of publishing.
                        flow { emit("") }
                    }
                }.flatMapConcat { imageUrl ->
                    if (imageUrl?.isNotEmpty() == true) {//发送到服务器
                        // The URLs are cached before the publish call, so if publishing fails a
                        // retry skips the upload.
                        imageUrls = imageUrl
                        publishParams?.urls = imageUrl
                        apiService.publishPost(publishParams?.toMultipartBody())
                    } else {
                        flow { emit(Response<DiscussionBo>()) }
                    }
                }
            } else {//不带图片帖子 或者 曾经上传过图片
                publishParams?.let {
                    //是否带图
                    it.type = if (imageUrls.isNullOrEmpty()) 0 else 1
                    it.urls = imageUrls
                }
                apiService.publishPost(publishParams?.toMultipartBody())
            }
            // Network and upload work upstream runs on IO; catch, onCompletion and the collector
            // run in viewModelScope's context.
            apiFlow.flowOn(Dispatchers.IO)
                .catch { error ->
                    isPosting = false
                    // onCompletion still runs after this, so Error is followed by End.
                    postStatue.value = State.Error
                    ULog.e(TAG, error.cause)
                }
                .onCompletion {
                    postStatue.value = State.End
                }
                .collectLatest {
                    isPosting = false
                    val data = it.data
                    ULog.d(TAG, "publish data id:${data?.id}")
                    if (it.success) {
                        // Clearing the cache on success makes the next post upload its own
                        // pictures.
                        imageUrls = null
                        postStatue.value = State.Success
                        data?.apply {
                            //保存发帖人信息
                            val userService = ServiceManager.userService
                            // The returned post is filled locally with the current user's details
                            // before it is handed to publishNewPost.
                            userId = userService?.userId ?: 0
                            userName = userService?.getUserName()
                            avatar = userService?.getUserHeadIcon()
                            avatarFrame = userService?.getUserAvatarSkin()
                            vPath = userService?.getUserVPath()
                            levelName = userService?.getUserLevelName()
                        }
                        publishNewPost.value = data
                    } else {
                        // A failure that carries a server message shows that message as a toast
                        // and does not set Fail.
                        if (it.message.isNullOrEmpty()) {
                            postStatue.value = State.Fail
                        } else {
                            it.message?.show()
                        }
                    }
                }
        }
    }

    fun addPicture(imageUir: Uri?) {
        if (imageUir == null) return
        viewModelScope.launch {
            pictures.add(imageUir)
            imageUrls = null
            imageNum.value = pictures.size
            addPicture.value = imageUir
            // Once three or more pictures are held, the value is reset to null 100 ms later.
            if (pictures.size >= 3) {
                delay(100)
                addPicture.value = null
            }
        }
    }

    /**
     * Uploads the pictures one after another inside the flow. An upload that throws, or that does
     * not return status 200, is logged and skipped, so the URL list can be shorter than the
     * picture list. If no upload succeeds, an empty string is emitted.
     */
    private fun doLoadPictures(aliTokenBody: AliTokenBody): Flow<String> = flow {
        val credentialProvider = OSSStsTokenCredentialProvider(
            aliTokenBody.accessKeyId, aliTokenBody.accessKeySecret, aliTokenBody.securityToken
        )
        val ossClient = OSSClient(globalContext, ApiBaseUrl.toServerUrl(END_POINT), credentialProvider)
        val sbUrls = StringBuilder()
        pictures.forEachIndexed { index, image ->
            val images = image
            //图像保存路径：android/时间-用户ID-序号.png
            val imageName = getImageName(index)
            val request = PutObjectRequest(BUCKET_NAME, imageName, images)
            try {
                val uploadResult = ossClient.putObject(request)
                ULog.d(TAG, "uploadResult: $uploadResult")
                // Every uploaded URL after the first is preceded by a comma, giving a list such as
                // "url0,url1,url2" for three pictures.
                if (uploadResult.statusCode == 200) {
                    if (sbUrls.isNotEmpty()) {
                        sbUrls.append(",")
                    }
                    // The stored URL is the object's public URL built from the bucket and the
                    // object name.
                    val url = ossClient.presignPublicObjectURL(BUCKET_NAME, imageName)
                    ULog.d(TAG, "imageUrl: $url")
                    sbUrls.append(url)
                }
            } catch (e: ClientException) {
                ULog.e(TAG, e)
            } catch (e: ServiceException) {
                ULog.e(TAG, e)
            }
        }
        ULog.d(TAG, "load pictures: $sbUrls")
        if (sbUrls.isNotEmpty()) {
            emit(sbUrls.toString())
        } else {
            emit("")
        }
    }

    /**
     * Builds a name from the prefix, a timestamp to the second, the user id and the index, for
     * example ending in "-2.png" for the third picture. If the user service is null, the text
     * "null" stands in place of the id.
     */
    private fun getImageName(index: Int) =
        "android/" + System.currentTimeMillis().toFormatStr("yyyyMMddHHmmss") + "-" + ServiceManager.userService?.userId + "-" + index + ".png"
}

/*
 * Declares the Retrofit endpoints the discussion feature calls for topics, comments, replies,
 * likes and private chat. Each method returns a Flow of the shared Response wrapper. List
 * endpoints put their items in PageListBody. Most calls POST a body the caller builds, either a
 * raw OkHttp RequestBody or a typed request object. Only deleteMsg uses GET, with a query
 * parameter instead.
 */
package com.zallenex.android.discussion.api

import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.discussion.api.model.PrivateMessageModel
import com.zallenex.android.discussion.api.request.ChatMsgRequestBody
import com.zallenex.android.discussion.api.request.SendChatRequestBody
import com.zallenex.android.discussion.api.response.AliTokenBody
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.model.MyPrivateListBo
import com.zallenex.android.discussion.model.ReplyBo

import kotlinx.coroutines.flow.Flow

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

@ApiBaseUrl(
    "https://203.0.113.1/"
)
/**
 * Every method here carries the isTokenVerify:true header, so a new endpoint should carry it too
 * if it is to be handled like the others.
 */
interface ApiService {

    /**
     * Chat list items arrive as PrivateMessageModel, the same class Room stores, so a page can go
     * straight to PrivateMessageDao.insertMessages; its serialized names turn the server's fromId
     * into friendUserId.
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/v2/im/friend-list")
    fun requestChatMsgList(@Body requestBody: ChatMsgRequestBody): Flow<Response<PageListBody<PrivateMessageModel>>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/ali-token")
    fun requestAliToken(): Flow<Response<AliTokenBody>>

    /**
     * Endpoints typed with RequestBody accept whatever body the caller built, and nothing here
     * checks its fields, so paging and filter keys must match what the server expects.
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/list")
    fun requestTopicList(@Body requestBody: RequestBody?): Flow<Response<PageListBody<DiscussionBo>>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/comment-list")
    fun requestCommentList(@Body requestBody: RequestBody?): Flow<Response<PageListBody<CommentBo>>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/praise-list")
    fun requestLikeList(@Body requestBody: RequestBody?): Flow<Response<PageListBody<CommentBo>>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/create")
    fun publishPost(@Body newPost: RequestBody?): Flow<Response<DiscussionBo>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/reply")
    fun publishReply(@Body newReply: RequestBody?): Flow<Response<ReplyBo>>

    /**
     * Delete, praise and un-praise calls carry only a String inside Response, so callers judge
     * success from the wrapper, not from returned data.
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/delete")
    fun deletedTopic(@Body deleteTopic: RequestBody?): Flow<Response<String>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/comment")
    fun publishComment(@Body newComment: RequestBody?): Flow<Response<CommentBo>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/my-list")
    fun requestMyPostList(@Body requestBody: RequestBody?): Flow<Response<PageListBody<DiscussionBo>>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/replay-list")
    fun requestReplyList(@Body requestBody: RequestBody?): Flow<Response<PageListBody<ReplyBo>>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/praise")
    fun requestPraise(@Body requestBody: RequestBody?): Flow<Response<String>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/un-praise")
    fun requestUnPraise(@Body requestBody: RequestBody?): Flow<Response<String>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/topic/delete-comment")
    fun deleteComment(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * The only GET here; the id goes into the query, so otherUserId 42 requests
     * cs-cloud/app/v2/im/delete?otherUserId=42.
     */
    @GET("cs-cloud/app/v2/im/delete")
    @Headers("isTokenVerify:true")
    fun deleteMsg(@Query("otherUserId") otherUserId: Int): Flow<Response<String>>

    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/v2/im/send")
    fun sendChatMsg(@Body sendRequest: SendChatRequestBody): Flow<Response<String>>

    /**
     * Returns MyPrivateListBo rather than a PageListBody, so unread messages are not paged.
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/v2/im/unread")
    fun unreadMsgList(): Flow<Response<MyPrivateListBo>>
}

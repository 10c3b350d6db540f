/*
 * Keeps the AI assistant running while the app is in the background. On creation it posts an
 * ongoing low-priority notification, holds a partial wake lock for up to ten minutes, takes
 * transient audio focus and starts its own chat view model. The service is its own LifecycleOwner:
 * onCreate drives its registry to RESUMED, and onDestroy drives it back to DESTROYED, cancels the
 * scope, clears the view model and gives back the wake lock and focus. Each start request stops
 * the service if the app is in the foreground.
 */
package com.zallenex.android.ai.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.zallenex.android.ai.R
import com.zallenex.android.ai.view.activity.AiActivity
import com.zallenex.android.ai.viewmodle.ChatViewModel
import com.zallenex.android.common.services.ai.AiService
import com.zallenex.android.common.utils.isAppInForeground
import com.zallenex.android.ulog.ULog

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Ai助手后台服务
 * 目的：应用在后台时保持与耳机的连接
 * 实现：使用前台服务 + 唤醒锁 + 音频焦点
 */
class BackgroundAiService : Service(), LifecycleOwner {
    
    /**
     * Created on the first acquire and made non-reference-counted, so one release frees it however
     * many times acquire ran.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Ignores every focus change, but this one instance must be kept because the pre-8.0 abandon
     * call has to pass the same listener used for the request.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * SupervisorJob lets one failed child coroutine end without cancelling its siblings; onDestroy
     * cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Built directly rather than through a ViewModel provider, so nothing clears it automatically;
     * onDestroy calls cleared() by hand.
     */
    private val chatViewModel = ChatViewModel()
    private var isServiceRunning = false
    
    companion object {
        private const val TAG = "BackgroundAiService"
        private const val NOTIFICATION_ID = 10001
        private const val CHANNEL_ID = "ai_background_service_channel"
        private const val CHANNEL_NAME = "Ai助手后台服务"
        private const val WAKE_LOCK_TAG = "AiBackgroundService::WakeLock"
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate() {
        super.onCreate()
        ULog.d(TAG, "onCreate 服务创建")
        
        // 创建通知渠道（Android 8.0+需要）
        createNotificationChannel()
        
        // 启动为前台服务
        startForeground(NOTIFICATION_ID, createNotification())
        
        // 获取WakeLock，保持CPU运行
        acquireWakeLock()
        
        // 更新生命周期
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Stepping through START to RESUMED right after CREATE makes observers bound to this owner
        // active for the service's whole life.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        
        // 加载数据
        chatViewModel.loadDataByVisible()
        
        // 标记服务为运行状态
        isServiceRunning = true
        
        requestFocus()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        ULog.d(TAG, "onDestroy 服务销毁")
        
        // 取消所有协程
        serviceScope.cancel()
        
        // 清理ViewModel
        chatViewModel.cleared()
        
        // 更新生命周期
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        // Events run from PAUSE to DESTROY, the reverse of onCreate, so observers see a normal
        // teardown and are removed at DESTROYED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        
        // 标记服务为停止状态
        isServiceRunning = false
        
        // 释放WakeLock
        releaseWakeLock()
        
        abandonFocus()
        
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ULog.d(TAG, "onStartCommand 服务启动")
        
        // 如果应用回到前台，停止后台服务
        if (isAppInForeground()) {
            ULog.d(TAG, "应用回到前台，停止后台服务")
            // stopSelf only asks for the stop; onDestroy follows later, and this call still
            // returns the sticky flag below.
            stopSelf()
        }
        
        // START_STICKY: 服务被系统杀死后会重启，但Intent会是null
        // 这样可以确保服务在意外终止后能够重新启动
        return START_STICKY
    }

    /**
     * 获取WakeLock，保持CPU运行
     * 超时时间为10分钟
     */
    private fun acquireWakeLock() {
        try {
            if (wakeLock == null) {
                val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    WAKE_LOCK_TAG
                )
                wakeLock?.setReferenceCounted(false)
            }
            
            // The ten-minute timeout is 600,000 ms. Once it passes, the system frees the lock and
            // nothing acquires it again, since only onCreate calls this method.
            wakeLock?.acquire(TimeUnit.MINUTES.toMillis(10)) // 10分钟
            ULog.d(TAG, "获取WakeLock成功")
        } catch (e: Exception) {
            ULog.e(TAG, "获取WakeLock失败: ${e.message}")
        }
    }

    /**
     * 释放WakeLock
     */
    private fun releaseWakeLock() {
        try {
            // The isHeld check skips release when the timeout has already freed the lock or it was
            // never acquired.
            if (wakeLock != null && wakeLock!!.isHeld) {
                wakeLock!!.release()
                ULog.d(TAG, "释放WakeLock成功")
            }
        } catch (e: Exception) {
            ULog.e(TAG, "释放WakeLock失败: ${e.message}")
        }
    }

    /**
     * 创建通知渠道（Android 8.0+需要）
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the notification silent. The SDK check skips channels before
            // 8.0, where the builder's channel ID is ignored.
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW // 低重要性，不打扰用户
            ).apply {
                description = "保持蓝牙耳机连接的后台服务"
            }
            
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 创建前台服务通知
     */
    private fun createNotification(): Notification {
        val intent = Intent(this, AiActivity::class.java).apply {
            putExtra("page_type", AiService.PageType.CHAT)
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
            // replaces any existing task so the chat page opens fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Immutable on 6.0+ because the intent never needs filling in; older versions pass
                // no flags.
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
        )
        
        // Ongoing and not auto-cancelled, so the notification stays while the service runs.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.rs_ic_logo)
            .setContentTitle("Ai助手后台运行中")
            .setContentText("保持与耳机的连接")
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /**
     * 请求音频焦点
     */
    private fun requestFocus() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            // Before 8.0 the deprecated call with a stream type is used and the method returns
            // here, leaving focusRequest null.
            return
        }
        // On 8.0+ the request describes media playback and is stored through also, so abandonFocus
        // can later release the same object.
        audioManager.requestAudioFocus(
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).apply {
                setAudioAttributes(
                    AudioAttributes.Builder().apply {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    }.build()
                )
            }.build().also { focusRequest = it }
        )
    }

    private fun abandonFocus() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }
    }
}

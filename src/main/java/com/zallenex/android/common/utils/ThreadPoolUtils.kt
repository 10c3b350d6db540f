/*
 * Runs work on the main thread or on a bounded background pool, and keeps named timeout tasks on
 * the main looper. Timeout tasks are stored in mCheckTimeoutMap, keyed by name and delay, and the
 * @Synchronized methods guard that map. When any timeout task fires, its wrapper clears every
 * pending timeout task before running its own work.
 */
package com.zallenex.android.common.utils

import android.os.Handler
import android.os.Looper
import com.zallenex.android.ulog.ULog
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolUtils {

    private const val TAG = "ThreadPoolUtils"
    private const val KEEP_ALIVE_TIME = 60L
    private const val MAX_TASK_SIZE = 50
    private val corePoolSize : Int = Runtime.getRuntime().availableProcessors()
    private val maxPoolSize = corePoolSize * 2 + 1


    private val mUiHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * With 4 cores there are 4 core threads, up to 9 threads and 50 queued tasks. Threads beyond
     * the core start only once the queue is full, and a task past that is rejected by execute.
     */
    private val mExecutor by lazy {
        ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(MAX_TASK_SIZE)
        )
    }

    private val mCheckTimeoutMap by lazy {
        HashMap<String,Runnable>()
    }


    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun checkTimeout(taskName : String,runnable: Runnable,delayed: Long = 3000,tag : String? = null) {
        // taskName "login" with the default delay gives the key "login-3000". Scheduling the same
        // key again cancels the earlier callback.
        val key = taskName + "-"+delayed
        val oldRunnable = mCheckTimeoutMap[key]
        if (oldRunnable != null) {
            mUiHandler.removeCallbacks(oldRunnable)
        }
        ULog.i(tag?: TAG,"add timeout task: $key")
        val task = TimeoutRunnableWrapper(runnable,key,tag)
        mCheckTimeoutMap[key] = task
        mUiHandler.postDelayed(task,delayed)
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun removeAllTimeoutTask(tag : String? = null) {
        ULog.i(tag?: TAG,"remove all timeout task")
        mCheckTimeoutMap.values.forEach {
            ULog.i(tag?: TAG,"remove timeout task: ${(it as? TimeoutRunnableWrapper)?.key}")
            mUiHandler.removeCallbacks(it)
        }
        mCheckTimeoutMap.clear()
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun removeTimeoutTask(taskName: String,delayed: Long = 3000,tag : String? = null) {
        // The key matches only if delayed equals the value given to checkTimeout.
        val key = "$taskName-$delayed"
        val oldRunnable = mCheckTimeoutMap[key]
        if (oldRunnable != null) {
            ULog.i(tag?: TAG,"remove timeout task: $key")
            mCheckTimeoutMap.remove(key)
            mUiHandler.removeCallbacks(oldRunnable)
        }
    }

    @JvmStatic
    fun toMain(runnable: Runnable) {
        //支持运行在主线程
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            runnable.run()
        } else {
            mUiHandler.post(runnable)
        }


    }

    @JvmStatic
    fun toBackground(runnable: Runnable) {
        mExecutor.execute(runnable)
    }

    /**
     * This callback is not tracked in the timeout map, so removeAllTimeoutTask does not cancel it.
     */
    fun postDelay(runnable: Runnable,delayed: Long) {
        mUiHandler.postDelayed(runnable,delayed)
    }
    fun removeDelay(runnable: Runnable) {
        mUiHandler.removeCallbacks(runnable)
    }

    class TimeoutRunnableWrapper(private val oRunnable: Runnable,val key : String?,private var tag : String?) : Runnable {
        override fun run() {
            ULog.i(tag?: TAG,"execute timeout task: $key")
            // Runs on the main looper and cancels and forgets every other pending timeout task, so
            // only the first task to fire runs.
            removeAllTimeoutTask(tag)
            oRunnable.run()
        }

    }
}

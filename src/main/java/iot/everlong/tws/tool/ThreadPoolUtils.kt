/*
 * Runs work on the main thread or on a bounded background pool, and keeps named timeout tasks on
 * the main-thread Handler. Timeouts live in a map keyed by task name plus delay. Registering a key
 * again restarts its timer. When any timeout fires, it cancels every other pending one before
 * running its own action. The timeout methods share one lock on this object.
 */
package iot.everlong.tws.tool

import android.os.Handler
import android.os.Looper
import com.zallenex.android.ulog.ULog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolUtils {

    private const val TAG = "ThreadPoolUtils"

    /** 保持活跃时间为60秒  */
    private const val KEEP_ALIVE_TIME: Long = 60

    /** 最大任务队列数量  */
    private const val MAX_TASK_SIZE = 50

    /**
     * 获取 CPU内核数 个数
     *
     * @return CPU内核数
     */
    val corePoolSize: Int = Runtime.getRuntime().availableProcessors()

    /** 最大线程数量  */
    val maxPoolSize: Int = (corePoolSize * 2 + 1)

    /**
     * UI线程Handler
     */
    private val mUiHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Core threads equal the CPU count. Extra threads up to maxPoolSize start only once the
     * 50-slot queue is full, and after that the default policy rejects new tasks with
     * RejectedExecutionException.
     */
    private val mExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(MAX_TASK_SIZE)
        )
    }

    private val mCheckTimeoutMap: HashMap<String, Runnable> by lazy {
        HashMap()
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun checkTimeout(taskName: String, runnable: Runnable, delayed: Long = 3000, tag: String? = null) {

        // For example, taskName "scan" with the default delay gives "scan-3000", so the same name
        // with another delay is a separate timeout.
        val key = "${taskName}-${delayed}"
        // Cancelling the old callback first makes a repeat registration restart the timer instead
        // of firing twice.
        mCheckTimeoutMap[key]?.let {
            mUiHandler.removeCallbacks(it)
        }
        ULog.i(tag ?: TAG, "add timeout task: $key")
        val wrapper = TimeoutRunnableWrapper(runnable, key, tag)
        mCheckTimeoutMap[key] = wrapper
        mUiHandler.postDelayed(wrapper, delayed)
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun removeAllTimeoutTask(tag: String? = null) {
        ULog.i(tag ?: TAG, "remove all timeout task")
        mCheckTimeoutMap.values.forEach{
            ULog.i(tag ?: TAG, "remove timeout task: ${(it as? TimeoutRunnableWrapper)?.key}")
            mUiHandler.removeCallbacks(it)
        }
        mCheckTimeoutMap.clear()
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun removeTimeoutTask(taskName: String, delayed: Long = 3000, tag: String? = null) {
        // The delay must match the one used at registration, or the key differs and nothing is
        // removed.
        val key = "${taskName}-${delayed}"
        mCheckTimeoutMap[key]?.let {
            ULog.i(tag ?: TAG, "remove timeout task: $key")
            mCheckTimeoutMap.remove(key)
            mUiHandler.removeCallbacks(it)
        }
    }

    /**
     * 切换主线程
     *
     * @param runnable 需要在主线程执行的代码块
     */
    @JvmStatic
    fun toMain(runnable: Runnable) {
        // On the main thread this runs inline before returning; otherwise it is queued to run
        // later.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            mUiHandler.post(runnable)
        }
    }

    /**
     * 切换子线程
     *
     * @param runnable 需要在子线程执行的方法体
     */
    @JvmStatic
    fun toBackground(runnable: Runnable) {
        mExecutor.execute(runnable)
    }

    /**
     * Runnables posted here are not tracked in the timeout map, so removeAllTimeoutTask leaves
     * them pending.
     */
    fun postDelay(runnable: Runnable, delayed: Long) {
        mUiHandler.postDelayed(runnable, delayed)
    }

    fun removeDelay(runnable: Runnable) {
        mUiHandler.removeCallbacks(runnable)
    }

    class TimeoutRunnableWrapper(private val oRunnable: Runnable, val key: String?, private var tag: String?): Runnable {
        override fun run() {
            ULog.i(tag ?: TAG, "execute timeout task: $key")
            // Clearing every entry first means only the first timeout to fire runs its action.
            removeAllTimeoutTask(tag)
            oRunnable.run()
        }
    }
}

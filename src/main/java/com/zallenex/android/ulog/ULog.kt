/*
 * Front end of the logger. Each level method joins its arguments into one text. Before init that
 * text goes straight to Android's log; after init, messages below the level are dropped and one
 * UMessage goes to every running PrintWorker. init builds a worker for each printer class through
 * the WorkerPool, starts its thread, and starts online config updates when an updater is set.
 * Uploads run one at a time on a daemon thread: they wait for the workers to drain, choose files
 * by the date in their names and pass them to the config's Uploader. The pool's worker maps are
 * only touched under synchronized(this).
 */
package com.zallenex.android.ulog

import android.content.Context
import android.util.Log
import com.zallenex.android.ulog.config.UConfig
import com.zallenex.android.ulog.config.online.ConfigJobService
import com.zallenex.android.ulog.core.PrintWorker
import com.zallenex.android.ulog.core.WorkerPool
import com.zallenex.android.ulog.core.message.UMessage
import com.zallenex.android.ulog.extend.splitFileNameInDate
import com.zallenex.android.ulog.print.LogcatPrinter
import com.zallenex.android.ulog.print.file.upload.Uploader
import com.zallenex.android.ulog.tools.DateTool
import java.util.concurrent.Executors

/**
 * The logger. Before init only Android's log gets the messages; after init each printer of the
 * config (by default Android's log and the files under UConfig.logDir) prints them on its own thread.
 */
object ULog {
    private const val TAG = "ULog"

    /**
     * Volatile so that log calls on any thread see the config set by init without taking the lock.
     */
    @Volatile
    @JvmStatic
    var config: UConfig? = null
        private set

    /**
     * The factory the pool uses to build one PrintWorker per printer, optionally with a first
     * message already queued.
     */
    private val pool = WorkerPool { printer, first -> PrintWorker(printer, first) }

    private val uploadExecutor by lazy {
        // A single thread runs uploads in call order; as a daemon, it does not keep the process
        // alive.
        Executors.newSingleThreadExecutor { Thread(it, "ULog-upload").apply { isDaemon = true } }
    }

    @JvmStatic
    fun init(config: UConfig) {
        synchronized(this) {
            this.config = config
            config.printers.forEach { pool.addWorker(it) }
            pool.readyWorkers.forEach {
                // Workers are keyed by printer class, so a later worker for the same class takes
                // the place of the earlier map entry.
                pool.runningWorkers[it.printer.javaClass] = it
                it.thread.start()
            }
            // Cleared so a later init does not call start on threads that already run, which
            // Thread rejects with IllegalThreadStateException.
            pool.readyWorkers.clear()
        }
        // Updates start outside the lock, so logging is not held up while the service is
        // scheduled.
        config.configUpdater?.also {
            ConfigJobService.addService(it)
            ConfigJobService.startUpdate(config.context)
        }
    }

    @JvmStatic
    fun v(tag: String?, vararg msg: Any?) = log(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun d(tag: String?, vararg msg: Any?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun i(tag: String?, vararg msg: Any?) = log(Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: String?, vararg msg: Any?) = log(Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: String?, vararg msg: Any?) = log(Log.ERROR, tag, msg)

    /**
     * Waits for the queued messages to be written, then uploads the log files of the last [days]
     * days in the background, zipped under the name [reason].
     */
    @JvmStatic
    fun postAsync(reason: String, days: Int) {
        // Before init there is no config, and nothing is uploaded.
        val c = config ?: return
        uploadExecutor.execute { upload(c, reason, days) }
    }

    /** Uploads every log file kept (see UConfig.logValidTime) in the background. */
    @JvmStatic
    fun uploadToServer(context: Context) {
        // Without a config, a default one is built and set up with init; the default has no
        // uploader, so upload then only logs a warning.
        val c = config ?: UConfig(context.applicationContext).also { init(it) }
        uploadExecutor.execute { upload(c, "log", c.logValidTime) }
    }

    private fun upload(c: UConfig, name: String, days: Int) {
        val uploader = c.uploader ?: return Unit.also { Log.w(TAG, "no uploader configured") }
        // The worker list is copied under the lock and drained outside it, so other threads can
        // keep logging while this waits up to 3 s per worker.
        synchronized(this) { pool.runningWorkers.values.toList() }.forEach { (it as? PrintWorker)?.drain(3000) }
        val dateTool = DateTool()
        // calculateFewDay counts days back from today. With days = 3, files from today and the two
        // days before are kept; future or unreadable dates give -1 and are skipped.
        val files = c.logDir.listFiles()?.filter { it.isFile && dateTool.calculateFewDay(it.splitFileNameInDate()) in 0 until days }
        // When the folder can't be listed or nothing matches, there is no upload and no callback.
        if (files.isNullOrEmpty()) return
        uploader.upload(c, files, name, object : Uploader.ResultCallback {
            override fun onUploadSuccess() = Unit.also { d(TAG, "upload $name success") }
            override fun onUploadFail() = Unit.also { e(TAG, "upload $name fail") }
        })
    }

    private fun log(level: Int, tag: String?, msg: Array<out Any?>) {
        val t = tag ?: TAG
        // Each argument goes through toText, and the pieces are joined with spaces: for example
        // ("a", null, 3) becomes "a null 3".
        val text = msg.joinToString(" ") { toText(it) }
        val c = config
        if (c == null) {
            LogcatPrinter.printToLogcat(level, t, text)
            return
        }
        // Android levels rise from VERBOSE (2) to ASSERT (7); with logLevel at Log.INFO, v and d
        // calls are dropped here.
        if (level < c.logLevel) return
        val message = UMessage(level, t, text)
        // All workers share one UMessage, whose time and thread name were taken on the calling
        // thread when it was built.
        synchronized(this) { pool.runningWorkers.values.forEach { it.execute(message) } }
    }

    private fun toText(o: Any?): String = when (o) {
        // Throwables print their full stack trace and arrays print their contents instead of the
        // default identity text.
        null -> "null"
        is Throwable -> o.stackTraceToString()
        is Array<*> -> o.contentDeepToString()
        is ByteArray -> o.contentToString()
        is IntArray -> o.contentToString()
        else -> o.toString()
    }
}

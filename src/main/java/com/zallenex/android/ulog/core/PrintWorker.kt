/*
 * Pairs one printer with one daemon thread. ULog.log calls execute from any thread, and the thread
 * runs the tasks one after another. The pending counter covers tasks queued but not finished, and
 * drain waits on it so that upload reads complete files. Setting isAlive to false ends the loop
 * and interrupts a blocked take.
 */
package com.zallenex.android.ulog.core

import com.zallenex.android.ulog.core.message.MessageTask
import com.zallenex.android.ulog.core.message.UMessage
import com.zallenex.android.ulog.print.Printer
import java.util.Queue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * A daemon thread that runs the tasks queued to it in order, hot tasks (the first message) first.
 */
internal class PrintWorker(override var printer: Printer, firstMessage: UMessage?) : Worker {

    override val hotTaskQueue: Queue<MessageTask> = ConcurrentLinkedQueue()

    override val taskQueue: BlockingQueue<MessageTask> = LinkedBlockingQueue()

    /**
     * Raised before each offer and lowered in the finally after each run, so it can't read zero
     * while a task still waits.
     */
    private val pending = AtomicInteger()

    override val thread: Thread = Thread(this, "ULog-" + printer.javaClass.simpleName).apply { isDaemon = true }

    @Volatile
    override var isAlive: Boolean = true
        set(value) {
            field = value
            // The interrupt wakes a thread blocked in take, so the loop checks isAlive again and
            // ends.
            if (!value) thread.interrupt()
        }

    init {
        // The first message is queued and counted at construction, before the thread starts, so it
        // prints before anything else.
        firstMessage?.also { pending.incrementAndGet(); hotTaskQueue.add(MessageTask(printer, it)) }
    }

    override fun execute(task: MessageTask) {
        pending.incrementAndGet()
        taskQueue.offer(task)
    }

    override fun execute(message: UMessage) {
        execute(MessageTask(printer, message))
    }

    override fun run() {
        while (isAlive) {
            // The hot queue is polled first on every turn; take blocks only when it is empty.
            val task = hotTaskQueue.poll() ?: try {
                taskQueue.take()
            } catch (e: InterruptedException) {
                // An interrupt yields null, which leads to continue and then a new isAlive check.
                null
            } ?: continue
            try {
                task.run()
            } catch (e: Exception) {
                // A failing print is reported and the thread carries on with the next task.
                e.printStackTrace()
            } finally {
                // Lowered even when the task throws, otherwise drain would wait out its full
                // timeout.
                pending.decrementAndGet()
            }
        }
    }

    /** Blocks until every task queued so far has run (or the timeout passes). */
    fun drain(timeoutMs: Long) {
        val end = System.currentTimeMillis() + timeoutMs
        while (pending.get() > 0 && System.currentTimeMillis() < end) {
            // Polls every 10 ms and returns at the timeout even if tasks remain; an interrupt
            // propagates as InterruptedException.
            Thread.sleep(10)
        }
    }
}

/*
 * Describes a task runner tied to its own thread that feeds message tasks to a printer which can
 * be replaced. WorkerPool reads the worker's taskQueue and sets isAlive when it replaces the
 * worker.
 */
package com.zallenex.android.ulog.core

import com.zallenex.android.ulog.core.message.MessageTask
import com.zallenex.android.ulog.print.Printer

import java.util.Queue
import java.util.concurrent.BlockingQueue

internal interface Worker : Runnable, Executor {

    val thread: Thread

    var printer: Printer

    val hotTaskQueue: Queue<MessageTask>

    val taskQueue: BlockingQueue<MessageTask>

    var isAlive: Boolean

    fun execute(task: MessageTask)
}

/*
 * Builds workers through the injected workerCreator and tracks them per printer class. New workers
 * go into readyWorkers, and a worker is skipped when one with the same printer class or the same
 * identity is already there. runningWorkers is keyed by printer class and is only read and pruned
 * here. Re-adding a printer whose running worker is dead or holds another instance moves that
 * worker's pending tasks to a fresh worker.
 */
package com.zallenex.android.ulog.core

import com.zallenex.android.ulog.core.message.MessageTask
import com.zallenex.android.ulog.core.message.UMessage
import com.zallenex.android.ulog.print.Printer

import java.util.ArrayList
import java.util.HashMap

internal class WorkerPool(private val workerCreator: (Printer, UMessage?) -> Worker) {

    companion object {
        private const val DEFAULT_WORKER_SIZE = 8
    }

    internal val readyWorkers: ArrayList<Worker> by lazy { ArrayList<Worker>(DEFAULT_WORKER_SIZE) }

    internal val runningWorkers: HashMap<Class<*>, Worker> by lazy { HashMap<Class<*>, Worker>(DEFAULT_WORKER_SIZE)}

    private fun addWorker(worker: Worker) {
        // For example, if a ready worker already uses a printer of class P, a new worker for P is
        // dropped along with the tasks already given to it.
        if (!readyWorkers.any { it.printer::class.java == worker.printer::class.java || it == worker }) {
            readyWorkers.add(worker)
        }
    }

    /**
     * Add first printer to queue and register worker with clsPrinter
     */
    internal fun addWorker(clsPrinter: Class<*>, firstMessage: UMessage? = null, vararg tasks: MessageTask) {
        if (!runningWorkers.containsKey(clsPrinter)) {
            // The printer needs a no-argument constructor. If creation fails or the object is not
            // a Printer, no worker is made.
            val printer = try { clsPrinter.newInstance() as? Printer } catch (e : Exception) { e.printStackTrace() ; null }
            if (printer != null) {
                val worker = workerCreator.invoke(printer, firstMessage)
                // Each task is rebound to the new printer before the worker accepts it.
                tasks.forEach {
                    it.printer = printer
                    worker.execute(it)
                }
                addWorker(worker)
            }
        }
    }

    /**
     * Add printer and register worker
     */
    fun addWorker(printer: Printer) {
        val c = printer.javaClass
        var hotTaskQueue : ArrayList<MessageTask>? = null
        if (runningWorkers.containsKey(c)) {
            val runningWorker = runningWorkers[c]
            // The same instance with a live worker needs nothing more.
            if(runningWorker != null && printer == runningWorker.printer && runningWorker.isAlive) {
                return
            } else {
                // Old printer's worker isn't alive, remove it from the running list
                runningWorkers.remove(c)
                try {
                    // The old worker is marked dead before its queue is copied, and a
                    // SecurityException here is only printed.
                    runningWorker?.isAlive = false
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
                runningWorker?.apply {
                    if (taskQueue.isNotEmpty()) {
                        // The queue is copied and then cleared, so pending tasks move to the new
                        // worker and are not left on the old one.
                        hotTaskQueue = ArrayList(taskQueue)
                        taskQueue.clear()
                    }
                }
            }

        }
        // The replacement worker starts without a first message.
        val worker = workerCreator.invoke(printer, null)
        if (hotTaskQueue?.isNotEmpty() == true) {
            hotTaskQueue?.forEach {
                it.printer = printer
                worker.execute(it)
            }
        }
        addWorker(worker)
    }
}

/*
 * A registry of background jobs that LoggerJobService picks from by the intent's job type.
 */
package com.zallenex.android.ulog.service

import android.content.Intent
import java.util.concurrent.ConcurrentHashMap

/**
 * Work that LoggerJobService runs for the intent's "jobType" extra.
 */
interface JobService<T> {
    fun doWork(intent: Intent): T?

    companion object {
        // One service per job type; putService with the same type replaces the earlier one.
        private val services = ConcurrentHashMap<Int, JobService<*>>()

        fun putService(jobType: Int, service: JobService<*>) {
            services[jobType] = service
        }

        // Returns null for a type that has no registered service.
        fun getService(jobType: Int): JobService<*>? = services[jobType]
    }
}

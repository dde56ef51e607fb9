/*
 * Executor-backed dispatcher that owns one CoroutineScheduler built from the constructor's pool
 * sizes, keep-alive time and name. dispatch submits work as non-blocking, and dispatchYield
 * changes only the last flag. close shuts the scheduler down. IoDispatcher reads the public
 * scheduler field of DefaultScheduler to submit blocking work.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.scheduling

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CoroutineScheduler

open class SchedulerDispatcher(
    corePoolSize: Int,
    schedulerName: String,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long
) : ExecutorCoroutineDispatcher() {
    @JvmField
    var scheduler: CoroutineScheduler =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override val executor: Executor
        get() = scheduler

    override fun close() {
        scheduler.close()
    }

    final override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, false, false)
    }

    final override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, false, true)
    }
}

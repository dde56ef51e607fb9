package app.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

open class SchedulerDispatcher(
    corePoolSize: Int,
    schedulerName: String,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long
) : ExecutorCoroutineDispatcher() {
    /**
     * A var, so it can be replaced; IoDispatcher reads DefaultScheduler.scheduler on every
     * dispatch.
     */
    @JvmField
    var scheduler: CoroutineScheduler =
        CoroutineScheduler(corePoolSize, schedulerName, maxPoolSize, idleWorkerKeepAliveNs)

    /**
     * The context is never consulted; only the third argument differs from dispatchYield.
     */
    final override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, false, false)
    }

    final override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, false, true)
    }
}

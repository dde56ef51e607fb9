/*
 * Shared default dispatcher built on SchedulerDispatcher, reaching internal coroutine APIs through
 * the file-level suppressions. close always throws, so this scheduler cannot be shut down through
 * the dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.scheduling

import kotlinx.coroutines.internal.NamedDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.scheduling.CORE_POOL_SIZE
import kotlinx.coroutines.scheduling.DEFAULT_SCHEDULER_NAME
import kotlinx.coroutines.scheduling.IDLE_WORKER_KEEP_ALIVE_NS
import kotlinx.coroutines.scheduling.MAX_POOL_SIZE

/**
 * Default instance of coroutine dispatcher.
 */
object DefaultScheduler : SchedulerDispatcher(CORE_POOL_SIZE, DEFAULT_SCHEDULER_NAME, MAX_POOL_SIZE, IDLE_WORKER_KEEP_ALIVE_NS) {
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        // A limit at or above CORE_POOL_SIZE returns this dispatcher, wrapped in NamedDispatcher
        // when a name is given. For example, with a core size of 8, requests for 8 or 16 get this
        // dispatcher, while a request for 4 gets the inherited limited view.
        return if (parallelism >= CORE_POOL_SIZE) {
            name?.let { NamedDispatcher(this, name) } ?: this
        } else {
            super.limitedParallelism(parallelism, name)
        }
    }

    override fun close() {
        throw kotlin.UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    override fun toString(): String = "Dispatchers.Default"
}

package app.scheduling

import kotlinx.coroutines.internal.NamedDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Default instance of coroutine dispatcher.
 */
object DefaultScheduler : SchedulerDispatcher(CORE_POOL_SIZE, DEFAULT_SCHEDULER_NAME, MAX_POOL_SIZE, IDLE_WORKER_KEEP_ALIVE_NS) {
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        checkParallelism(parallelism)
        // At or above CORE_POOL_SIZE no narrower dispatcher is built; this one is returned itself
        // when no name is given.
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

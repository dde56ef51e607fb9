package app.scheduling

import d7.o_2
import y6.q_2

/**
 * Default instance of coroutine dispatcher.
 */
object DefaultScheduler : SchedulerDispatcher(CORE_POOL_SIZE, DEFAULT_SCHEDULER_NAME, MAX_POOL_SIZE, IDLE_WORKER_KEEP_ALIVE_NS) {
    override fun limitedParallelism(parallelism: Int, name: String?): q_2 {
        a0.b.s(parallelism)
        // At or above CORE_POOL_SIZE no narrower dispatcher is built; this one is returned itself
        // when no name is given.
        return if (parallelism >= CORE_POOL_SIZE) {
            name?.let { o_2(this, name) } ?: this
        } else {
            super.limitedParallelism(parallelism, name)
        }
    }

    override fun close() {
        throw kotlin.UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    override fun toString(): String = "Dispatchers.Default"
}

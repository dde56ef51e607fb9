/*
 * IO dispatcher that owns no threads and sends every task to DefaultScheduler's scheduler with the
 * blocking flag set. dispatchYield differs from dispatch only in the last flag. The shared
 * instance lives in the companion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.scheduling

import kotlinx.coroutines.internal.NamedDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.scheduling.MAX_POOL_SIZE

class IoDispatcher : CoroutineDispatcher() {
    companion object {
        @JvmField
        val instance: IoDispatcher = IoDispatcher()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.scheduler.dispatch(block, true, false)
    }
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.scheduler.dispatch(block, true, true)
    }
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        // A limit of MAX_POOL_SIZE or more returns this dispatcher, named when a name is given. A
        // smaller limit gets the inherited limited view, so a request for 64 is capped only when
        // it is below MAX_POOL_SIZE.
        return if (parallelism >= MAX_POOL_SIZE) {
            name?.let { NamedDispatcher(this, name) } ?: this
        } else {
            super.limitedParallelism(parallelism, name)
        }
    }

    override fun toString(): String = "Dispatchers.IO"
}

/*
 * Provides a concrete intercepting continuation that uses the context it is given; its resume step
 * rethrows a failed result or passes a successful value through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine.impl

import app.coroutine.base.InterceptedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextualSuspendImpl(completion: Continuation<Any?>?, _context: CoroutineContext?) :
    InterceptedContinuation(completion, _context) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}

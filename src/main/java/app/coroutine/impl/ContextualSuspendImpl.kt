package app.coroutine.impl

import app.coroutine.base.InterceptedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.ResultKt

/**
 * Like ResumeSuspendedImpl, but keeps its own context and supports interception.
 */
class ContextualSuspendImpl(completion: Continuation<Any?>?, _context: CoroutineContext?) :
    InterceptedContinuation(completion, _context) {
    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        return result
    }
}

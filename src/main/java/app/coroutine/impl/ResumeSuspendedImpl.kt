package app.coroutine.impl

import app.coroutine.base.RestrictedContinuation
import kotlin.coroutines.Continuation
import kotlin.ResultKt

class ResumeSuspendedImpl(completion: Continuation<Any?>?) :
    RestrictedContinuation(completion) {
    /**
     * Passes the result to ResultKt.throwOnFailure first, then returns it unchanged.
     */
    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        return result
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine.impl

import app.coroutine.base.RestrictedContinuation
import kotlin.coroutines.Continuation

class ResumeSuspendedImpl(completion: Continuation<Any?>?) :
    RestrictedContinuation(completion) {
    /**
     * Throws the result's failure, or returns its value unchanged.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}

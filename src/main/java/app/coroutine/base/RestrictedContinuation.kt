/*
 * Defines a continuation base for restricted suspension whose context is always the empty context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine.base

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuation(completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion) {
    override val context: CoroutineContext
        get() {
            return EmptyCoroutineContext
        }

    init {
        // A non-null completion with any other context makes construction fail with
        // IllegalArgumentException; a null completion is accepted.
        require(completion == null || completion.context === EmptyCoroutineContext
        ) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }
}

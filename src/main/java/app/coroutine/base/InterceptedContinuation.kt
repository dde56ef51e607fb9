/*
 * Supplies a continuation base that carries its own coroutine context and wraps itself through
 * that context's interceptor on first use. The context comes from the constructor or, by default,
 * from the completion. intercepted() looks up the interceptor once and caches the result.
 * releaseIntercepted() passes that cached wrapper back to the same interceptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine.base

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.CompletedContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    private val _context: CoroutineContext?
    @kotlin.jvm.Transient
    private var intercepted: Continuation<Any?>? = null

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context) {}

    init {
        this._context = _context
    }

    override val context: CoroutineContext
        get() {
            // Throws if no context was given and the completion was null.
            return _context!!
        }

    fun intercepted(): Continuation<Any?> {
        var intercepted = intercepted
        if (intercepted == null) {
            val interceptor = context.get(ContinuationInterceptor.Key)
            // With no interceptor in the context, the continuation itself is cached, so a later
            // release skips the interceptor.
            intercepted = interceptor?.interceptContinuation(this) ?: this
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            val interceptor = context.get(ContinuationInterceptor.Key)!!
            interceptor.releaseInterceptedContinuation(intercepted)
        }
        // Marks the intercepted continuation as released
        this.intercepted = CompletedContinuation
    }
}

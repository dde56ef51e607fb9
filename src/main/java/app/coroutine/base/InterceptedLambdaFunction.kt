/*
 * Bases a suspend lambda of fixed arity on the intercepting continuation, so it gets the same
 * context handling. With no completion, toString renders it as a lambda; otherwise the
 * continuation's own form is used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine.base

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class InterceptedLambdaFunction : InterceptedContinuation, FunctionBase<Any?> {
    final override val arity: Int

    constructor(arity: Int, completion: Continuation<Any?>?) : super(completion) {
        this.arity = arity
    }

    constructor(arity: Int) : this(arity, null) {}

    override fun toString(): String {
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}

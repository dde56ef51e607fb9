/*
 * Writes each amount it receives into the shared reference, replacing the previous value.
 */
package app.common

import kotlin.jvm.internal.Ref

/**
 * Mode 3 keeps the granted reward where the close handler of the same ad looks for it.
 */
class AdResultCallback(val reward: Ref.ObjectRef<Any?>, val mode: Int) : (Float) -> Unit {
    override fun invoke(amount: Float) {
        reward.element = amount
    }
}

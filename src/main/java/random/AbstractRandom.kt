/*
 * Builds nextInt and nextBits on the Random that each subclass returns from getRandom.
 */
package random

import java.util.Random

internal abstract class AbstractRandom : RandomSource() {
    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    override fun nextBits(bitCount: Int): Int {
        // The unsigned shift keeps the top bitCount bits, so bitCount 3 gives 0..7. The mask is 0
        // when bitCount is 0, because a shift by 32 would otherwise return all 32 bits.
        return getRandom().nextInt().toUInt().shr(32 - bitCount).toInt() and (-bitCount shr 31)
    }

    abstract fun getRandom(): Random

}

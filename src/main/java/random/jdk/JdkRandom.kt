/*
 * Backs AbstractRandom with ThreadLocalRandom and passes range draws straight to its bounded
 * nextInt instead of the base rejection loop.
 */
package random.jdk

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.AbstractRandom

internal class JdkRandom : AbstractRandom() {
    override fun nextIntInRange(from: Int, until: Int) = ThreadLocalRandom.current().nextInt(from, until)

    override fun getRandom(): Random = ThreadLocalRandom.current()
}

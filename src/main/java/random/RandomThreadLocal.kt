/*
 * Creates each thread's java.util.Random on that thread's first get.
 */
package random

import java.util.Random

internal class RandomThreadLocal : ThreadLocal<Random>() {
	override fun initialValue() = Random()
}

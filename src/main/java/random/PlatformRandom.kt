/*
 * Backs AbstractRandom with a separate java.util.Random for each thread.
 */
package random

internal class PlatformRandom : AbstractRandom() {
	private val localRandom = RandomThreadLocal()

	override fun getRandom() = localRandom.get()
}

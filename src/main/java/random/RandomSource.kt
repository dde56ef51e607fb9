/*
 * Draws random integers through a shared Default instance, which picks its implementation once, at
 * class initialization, from the SDK version. nextIntInRange returns a uniform value in [from,
 * until) and throws on an empty range.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.io.Serializable
import random.jdk.JdkRandom

abstract class RandomSource {

	abstract fun nextBits(bitCount: Int): Int

	abstract fun nextInt(): Int

	open fun nextIntInRange(from: Int, until: Int): Int {
		if (until <= from) {
			throw IllegalArgumentException("Random range is empty: [$from, $until).")
		}

		val range = until - from

		// The range is positive, or Int.MIN_VALUE when the span is exactly 2^31. A power of two
		// takes its low bits directly: range 8 has 28 leading zeros, so nextBits(3) gives 0..7,
		// and Int.MIN_VALUE gives nextBits(31).
		if (range > 0 || range == Int.MIN_VALUE) {
			val offset = if (range and -range == range) {
				nextBits(31 - Integer.numberOfLeadingZeros(range))
			} else {
				var result: Int
				// The loop retries when rnd falls in the last incomplete block of range values,
				// which shows up as the sum overflowing below zero. This keeps every result
				// equally likely.
				do {
					val rnd = nextInt() ushr 1
					result = rnd % range
				} while ((rnd - result) + (range - 1) < 0)
				result
			}
			return from + offset
		}

		// The span overflowed Int, for example from -2,000,000,000 until 2,000,000,000, so full
		// Ints are drawn until one falls inside.
		while (true) {
			val number = nextInt()
			if (from <= number && number < until) {
				return number
			}
		}
	}

	companion object Default : RandomSource(), Serializable {
		private val implementation: AbstractRandom

		init {
			kotlin.internal.IMPLEMENTATIONS.javaClass
			// The JDK random is used when the SDK version is unknown or at least 34.
			val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
			implementation = when {
				sdkVersion == null || sdkVersion >= 34 -> {
					JdkRandom()
				}

				else -> {
					PlatformRandom()
				}
			}
		}

		override fun nextBits(bitCount: Int): Int {
			return implementation.nextBits(bitCount)
		}

		override fun nextInt(): Int {
			return implementation.nextInt()
		}

		/**
		 * With JdkRandom this goes to ThreadLocalRandom's bounded nextInt, which also throws
		 * IllegalArgumentException on an empty range.
		 */
		override fun nextIntInRange(from: Int, until: Int): Int {
			return implementation.nextIntInRange(from, until)
		}
	}
}

/*
 * Helpers that build stepped progressions and half-open Int ranges.
 */
package ranges

public fun step(progression: IntProgression, step: Int): IntProgression {
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    // The new step keeps the old direction, so a descending progression given 3 steps by -3.
    return IntProgression.fromClosedRange(progression.first, progression.last, if (progression.step > 0) step else -step)
}

public fun untilInt(i: Int, to: Int): IntRange {
    // to - 1 would overflow at Int.MIN_VALUE, so that case gives EMPTY. For example, untilInt(0,
    // 5) gives 0..4.
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(i, to - 1)
}

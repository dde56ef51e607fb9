/*
 * One step of a float hash: the value's raw bits plus the running hash, times the multiplier, with
 * int overflow wrapping around.
 */
package util;

/**
 * Hash codes of the path segments, one float field at a time.
 */
public final class HashUtils {
    public static int combineHash(float value, int accumulator, int multiplier) {
        return (Float.floatToIntBits(value) + accumulator) * multiplier;
    }
}

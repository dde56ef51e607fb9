/*
 * Holds one mutable static string, null until something assigns it, shared by every caller in the
 * process.
 */
package app.format;

/**
 * The install channel once it has been read, kept for the rest of the process.
 */
public final class ChannelCache {
    public static String channel;
}

package app.format;

import com.google.common.collect.ImmutableList;

public final class RuntimeConstants {
    public static final int DEFAULT_VALUE;

    static {
        ImmutableList.of("java.lang.Thread", RuntimeConstants.class.getName());
        // Assigned once here; DEFAULT_VALUE is always 0.
        DEFAULT_VALUE=0;
    }
}

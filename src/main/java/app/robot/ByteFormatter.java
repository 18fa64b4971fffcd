package app.robot;

/**
 * Formats numbers into binary (base-1024) multiples of bytes, truncated
 * to whole units.
 */
public final class ByteFormatter
{
    /**
     * Suffixes in descending order.
     */
    private static final String[] SUFFIXES = {
        "EB", "PB", "TB", "GB", "MB", "KB", "B"
    };

    /**
     * Values of multiples in descending order
     */
    private final static long[] UNIT_VALUES = {
        1L << 60, 1L << 50, 1L << 40, 1L << 30, 1L << 20, 1L << 10, 1L
    };

    /**
     * Returns a nicely-formatted String representing the number of bytes.
     * 
     * @param value the number to format
     * @return the number formatted in base-1024 byte values, or an empty
     *         string for negative values
     */
    public static String format(long value)
    {
        // Zero is handled apart because no unit is <= 0, so the loop would fall through to "".
        if (value == 0)
            return "0B";
        // Units are scanned from largest to smallest, so the first one that fits is the biggest.
        // Example: 1536 gives 1536 / 1024 = 1, so "1KB" (the fraction is truncated).
        for (int i = 0; i < UNIT_VALUES.length; ++i) {
            long unit = UNIT_VALUES[i]; 
            if (value >= unit)
                return Long.toString(value / unit) + SUFFIXES[i];
        }
        // Only negative values get here.
        return "";
    }
}

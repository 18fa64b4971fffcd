/*
 * Formats byte counts using the largest binary unit not above the value, truncating the quotient.
 */
package targeting;

public final class SizeFormat {
    private static final String[] suffixes = {"EB", "PB", "TB", "GB", "MB", "KB", "B"};
    private static final long[] unitSizes = {1152921504606846976L, 1125899906842624L, 1099511627776L, 1073741824L, 1048576L, 1024L, 1L};

    public static String toHumanSize(long size) {
        if (size == 0L) {
            return "0B";
        } else {
            long val = size;

            for(int i = 0; i < 7; ++i) {
                long abs = unitSizes[i];
                if (val >= abs) {
                    // Integer division truncates: 1536 gives "1KB" and 5000000 gives "4MB".
                    return Long.toString(val / abs) + suffixes[i];
                }
            }

            // Negative sizes match no unit and return an empty string.
            return "";
        }
    }
}

package strings;

import java.util.Iterator;

/**
 * Joining and emptiness checks for strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Items in iteration order, each through String.valueOf, so a null item reads "null".
     */
    public static String join(Iterable<?> items, String separator) {
        StringBuilder result = new StringBuilder();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            result.append(iterator.next());
            if (iterator.hasNext()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

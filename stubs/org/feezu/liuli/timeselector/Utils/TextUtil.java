// Stand-in for org.feezu.liuli.timeselector.Utils.TextUtil of liuli timeselector 1.1.x (not served).
// isEmpty is true for null, blank text and the text "null" (what String.valueOf gives for a missing value).
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}

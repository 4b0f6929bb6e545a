/*
 * Maps integer barcode format codes to names and labels, and tests scanned display values against
 * fixed patterns. getFormatName calls isSku first, so a short code scanned as format 1 or 2 is
 * reported as SKU before the format switch is reached. The remaining helpers test or trim a
 * display value and do not depend on one another.
 */
package com.melraren.mobile.android.util;

public class BarcodeUtil {

    /**
     * Formats 512 and 1024 both give UPC, and any code not listed in the switch falls through to
     * SKU rather than to an unknown label.
     */
    public static String getFormatName(String displayValue, int format) {
        // Example: "1AB23" with format 2 matches a pattern in isSku, so SKU is returned.
        if (isSku(displayValue, format)) {
            return "SKU";
        }
        switch(format) {
            case 0:
                return "ALL_FORMATS";
            case 1:
                return "CODE_128";
            case 2:
                return "CODE_39";
            case 4:
                return "CODE_93";
            case 8:
                return "CODABAR";
            case 16:
                return "DATA_MATRIX";
            case 32:
                return "EAN_13";
            case 64:
                return "EAN_8";
            case 128:
                return "ITF";
            case 256:
                return "QR_CODE";
            case 512:
                return "UPC";
            case 1024:
                return "UPC";
            case 2048:
                return "PDF417";
            case 4096:
                return "AZTEC";
        }
        return "SKU";
    }

    /**
     * Unlike getFormatName, this separates 512 as UPC_A from 1024 as UPC_E, and returns UNKNOWN
     * for any unlisted code instead of SKU.
     */
    public static String getFormatLabel(int format) {
        String label = "";
        switch(format) {
            case 0:
                label += "ALL_FORMATS";
                break;
            case 1:
                label += "CODE_128";
                break;
            case 2:
                label += "CODE_39";
                break;
            case 4:
                label += "CODE_93";
                break;
            case 8:
                label += "CODABAR";
                break;
            case 16:
                label += "DATA_MATRIX";
                break;
            case 32:
                label += "EAN_13";
                break;
            case 64:
                label += "EAN_8";
                break;
            case 128:
                label += "ITF";
                break;
            case 256:
                label += "QR_CODE";
                break;
            case 512:
                label += "UPC_A";
                break;
            case 1024:
                label += "UPC_E";
                break;
            case 2048:
                label += "PDF417";
                break;
            case 4096:
                label += "AZTEC";
                break;
            default:
                label += "UNKNOWN";
        }
        return label;
    }

    /**
     * True only for format 1 or 2 and a whole-string match of one of five digit-letter-digit
     * layouts, each five or six characters long; displayValue is read only when the format check
     * passes.
     */
    public static boolean isSku(String displayValue, int format) {
        return (format == 1 || format == 2) && (
                   displayValue.matches("[0-9][a-zA-Z][0-9]{3}")
                || displayValue.matches("[0-9][a-zA-Z]{2}[0-9]{2}")
                || displayValue.matches("[0-9][a-zA-Z]{3}[0-9]")
                || displayValue.matches("[0-9]{2}[a-zA-Z][0-9]{3}")
                || displayValue.matches("[0-9]{2}[a-zA-Z]{2}[0-9]{2}"));
    }

    /**
     * Checks if a CODE_128 displayValue has the tagged form:
     *  - at least 6 digits
     *  - followed by the "@" symbol
     *  - followed by one or more alphanumerics
     */
    public static boolean matchesTaggedCode(String displayValue, int format) {
        // Example: "123456@AB1" matches, "12345@A" fails with only five digits, and any format
        // other than 1 fails.
        return format == 1 && displayValue.matches("[0-9]{6}[0-9]{0,}[@][a-zA-Z0-9]{1,}");
    }

    /**
     * Returns the second whitespace-separated token of the displayValue,
     * or the displayValue itself if it has no such token.
     */
    public static String extractSecondToken(String displayValue) {
        // Only a plain space triggers splitting, but the split breaks on any whitespace run, so
        // "AB 1234 X" yields "1234".
        if (displayValue.contains(" ")) {
            String tokens[] = displayValue.split("\\s+");
            // A leading space leaves an empty first token, so " AB 1234" yields "AB".
            if (tokens.length >= 2) {
                displayValue = tokens[1];
            }
        }
        return displayValue;
    }

    /**
     * Removes the last character of the value if it is a letter.
     */
    public static String stripTrailingLetter(String sku) {
        // Expects a non-empty value, since substring on an empty string throws. Example: "12AB34C"
        // becomes "12AB34", while "12AB34" is unchanged.
        int end = sku.length();
        String lastChar = sku.substring(end-1, end);
        if (lastChar.matches("[a-zA-Z]")) {
            sku = sku.substring(0, end-1);
        }
        return sku;
    }

}

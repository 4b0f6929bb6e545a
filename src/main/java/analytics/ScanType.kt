package analytics

/**
 * How the user reached a product page, sent as its finding method.
 */
enum class ScanType {
    SCAN, BARCODE, SEARCH, ROLLUP, NAVIGATION
}

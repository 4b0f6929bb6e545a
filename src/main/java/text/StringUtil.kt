package text

/**
 * strings.StringUtil under the package some screens import it from.
 */
typealias StringUtil = strings.StringUtil

/*
 * Holds one analytics hit: its type, its state and action, and context values that may be null.
 */
package analytics

data class AnalyticObject constructor(val type : HitType, val state: String, val action:String, val contextData:Map<String, Any?>)

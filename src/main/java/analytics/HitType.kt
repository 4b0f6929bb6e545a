/*
 * Names the two kinds of analytics hit: STATE and ACTION.
 */
package analytics

enum class HitType {
    STATE, ACTION
}

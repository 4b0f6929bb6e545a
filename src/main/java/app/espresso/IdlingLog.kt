/*
 * Start and end logging hooks; both default to doing nothing.
 */
package app.espresso

interface IdlingLog {
    fun logStart(name: String, message: String) {}
    fun logEnd(name: String, message: String) {}
}

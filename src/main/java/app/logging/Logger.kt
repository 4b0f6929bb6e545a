package app.logging

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Level calls on the companion fan out to every tree in treeArray.
 */
abstract class Logger protected constructor() {
    abstract class LogTree {
        /**
         * Per thread, and cleared by the next log call on that thread, so a tag never carries over
         * to later messages.
         */
        private val tagHolder = ThreadLocal<String>()

        open fun e(
            message: String?,
            vararg args: Any?,
        ) {
            logInternal(Log.ERROR, null, message, *args)
        }

        open fun w(
            message: String?,
            vararg args: Any?,
        ) {
            logInternal(Log.WARN, null, message, *args)
        }

        open fun i(
            message: String?,
            vararg args: Any?,
        ) {
            logInternal(Log.INFO, null, message, *args)
        }

        open fun d(
            message: String?,
            vararg args: Any?,
        ) {
            logInternal(Log.DEBUG, null, message, *args)
        }

        /**
         * Write a log message to its destination. Called for all level-specific methods by default.
         *
         * @param priority Log level. See [Log] for constants.
         * @param tag Explicit tag. May be `null`.
         * @param message Formatted log message.
         * @param t Accompanying exception. May be `null`.
         */
        protected abstract fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        )

        /** Return whether a message at `priority` should be logged.  */
        protected open fun isLoggable0(priority: Int): Boolean {
            // The default logs every priority; subclasses override this to filter.
            return true
        }

        protected open fun isLoggable(
            tag: String?,
            priority: Int,
        ): Boolean {
            return isLoggable0(priority)
        }

        private fun logInternal(
            priority: Int,
            t: Throwable?,
            message: String?,
            vararg args: Any?,
        ) {
            // Reading tag clears it, so a tag set by tag() covers exactly one message on this
            // thread, even one that isLoggable then drops.
            val tag = tag
            if (!isLoggable(tag, priority)) {
                return
            }
            var msg: String
            // A null or empty message with no throwable is dropped. With a throwable, the stack
            // trace alone is logged. The level methods always pass a null throwable, so through
            // them an empty message is always dropped.
            if (message.isNullOrEmpty()) {
                if (t == null) {
                    return // Swallow message if it's null and there's no exception.
                }
                msg = getStackTraceString(t)
            } else {
                msg =
                    if (args.isNotEmpty()) {
                        // A message containing '%' but no args is logged as is and never goes
                        // through String.format.
                        formatMessage(
                            message,
                            args as Array<Any?>,
                        )
                    } else {
                        message
                    }
                if (t != null) {
                    msg += "\n" + getStackTraceString(t)
                }
            }
            log(
                priority,
                tag,
                msg,
                t,
            )
        }

        protected open fun formatMessage(
            message: String,
            args: Array<Any?>,
        ): String {
            return String.format(
                message,
                *args,
            )
        }

        private fun getStackTraceString(t: Throwable): String {
            // 256 is only the starting capacity; the writer grows as needed.
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            t.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        fun getTagHolder(): ThreadLocal<String> {
            return tagHolder
        }

        open val tag: String?
            get() {
                val tag = tagHolder.get()
                if (tag != null) {
                    tagHolder.remove()
                }
                return tag
            }
    }

    /**
     * Every level method is overridden to forward, so the dispatcher's own log is never reached on
     * this path; reaching it throws AssertionError.
     */
    companion object TreeDispatcher : LogTree() {
        override fun e(
            message: String?,
            vararg args: Any?,
        ) {
            // With no trees the call does nothing. Each tree applies its own isLoggable and tag.
            for (tree in treeArray) {
                tree.e(
                    message,
                    *args,
                )
            }
        }

        override fun w(
            message: String?,
            vararg args: Any?,
        ) {
            for (tree in treeArray) {
                tree.w(
                    message,
                    *args,
                )
            }
        }

        override fun i(
            message: String?,
            vararg args: Any?,
        ) {
            for (tree in treeArray) {
                tree.i(
                    message,
                    *args,
                )
            }
        }

        override fun d(
            message: String?,
            vararg args: Any?,
        ) {
            for (tree in treeArray) {
                tree.d(
                    message,
                    *args,
                )
            }
        }

        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        ) {
            throw AssertionError()
        }

        /**
         * Start a call chain that gets logged at the specified tag's level. If no implementation
         * exists for a particular log call, it will be dropped.
         *
         * @param tag Name to be used as the tag for all future log operations performed on the
         *   resulting instance.
         * @return An instance that allows calling of level-specific log methods.
         */
        @JvmStatic
        fun tag(tag: String): LogTree {
            // Sets the tag on every tree for the current thread and returns the dispatcher. For
            // example, tag("Net").e("fail %d", 3) makes each tree log "fail 3" under "Net", and
            // the next call on that thread is untagged.
            for (tree in treeArray) {
                tree.getTagHolder().set(tag)
            }
            return this
        }

        private val treeList = ArrayList<LogTree>()

        /**
         * Volatile so the loops see the most recently assigned array without locking.
         */
        @Volatile
        private var treeArray = emptyArray<LogTree>()
    }
}

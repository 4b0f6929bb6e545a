/*
 * Builds Crashlytics process details for the running app. Processes from ActivityManager are kept
 * only when they share the app's uid. A process is marked default when its name equals the
 * application's process name. The current process is found by pid in that list, and a fallback
 * record is built when it is missing.
 */
package crashlytics.metadata

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

internal object ProcessInfoProvider {

    fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): ProcessDetails {
        return createProcessInfo(processName, pid, importance)
    }

    /**
     * The defaults set pid and importance to 0 and mark the process as not default, which the
     * fallback path relies on.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    @Suppress("NestedBlockDepth")
    fun getRunningProcessesForUid(context: Context): List<ProcessDetails> {
        val listProcs: MutableList<ProcessDetails> = ArrayList()

        val ai = context.applicationInfo
        val myUid = ai.uid
        val pkgName = context.applicationInfo.processName
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list gives an empty list, so the result is
        // empty rather than an error.
        val procList =
            manager?.runningAppProcesses ?: emptyList()

        val sameUidProcess = procList
            .requireNoNulls()
            .filter { processInfo -> processInfo.uid == myUid }

        sameUidProcess.forEach { processInfo ->
            listProcs.add(
                ProcessDetails.builder()
                    .setProcessName(processInfo.processName)
                    .setPid(processInfo.pid)
                    .setImportance(processInfo.importance)
                    .setDefaultProcess(processInfo.processName == pkgName)
                    .build()
            )
        }

        return listProcs
    }

    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val currentPid = android.os.Process.myPid()
        val runningProcesses = getRunningProcessesForUid(context)

        // When the pid is not found, the fallback keeps the real pid but reports importance 0 and
        // not default.
        return runningProcesses.firstOrNull { it.pid == currentPid }
            ?: createProcessInfo(processName = getProcessName(), pid = currentPid)
    }

    private fun getProcessName(): String {
        // API 33 and later read the name directly. Older versions use Application.getProcessName
        // and use an empty name if it returns null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.os.Process.myProcessName()
        } else {
            @Suppress("DEPRECATION")
            Application.getProcessName() ?: ""
        }
    }
}

package analytics

/**
 * Where the tracker sends its hits, and where it reads the device and stored values that go with
 * them.
 */
interface AnalyticsSender {
    val networkMode: String

    fun send(analytic: AnalyticObject)

    fun getStoredString(category: Int, label: String?): String

    fun getConnectivity(): String
}

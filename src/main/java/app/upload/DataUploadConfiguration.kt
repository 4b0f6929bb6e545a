/*
 * Derives base, minimum and maximum upload delays from an UploadFrequency's baseStepMs and pairs
 * them with a per-job batch cap. Equality, hashing and toString use only the frequency and the
 * cap, because the three delays follow from the frequency.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.upload

import com.datadog.android.core.configuration.UploadFrequency

internal class DataUploadConfiguration(
  private val frequency: UploadFrequency,
  val maxBatchesPerUploadJob: Int
) {

  val baseDelay = frequency.baseStepMs
  /**
   * With a base step of 1000 ms, maxDelay is 10000 and minDelay is 5000, so both are fixed
   * multiples of baseDelay.
   */
  val maxDelay = frequency.baseStepMs * 10
  val minDelay = frequency.baseStepMs * 5

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DataUploadConfiguration) return false

    if (frequency != other.frequency) return false
    if (maxBatchesPerUploadJob != other.maxBatchesPerUploadJob) return false

    return true
  }

  override fun hashCode(): Int {
    var result = frequency.hashCode()
    result = 31 * result + maxBatchesPerUploadJob.hashCode()
    return result
  }

  override fun toString(): String {
    return "DataUploadConfiguration(frequency=$frequency, " +
      "maxBatchesPerUploadJob=$maxBatchesPerUploadJob)"
  }

  companion object
}

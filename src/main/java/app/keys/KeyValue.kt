package app.keys

/**
 * A key with an optional value.
 *
 * When either value is null or blank, only the keys are compared.
 */
class KeyValue(private val key: String, private val value: String?) {

  override fun equals(other: Any?): Boolean {
    if (other !is KeyValue) {
      return false
    }

    // If either value is null or blank, only do key comparisons.
    return if (value.isNullOrBlank() || other.value.isNullOrBlank()) {
      key == other.key
    } else {
      value == other.value && key == other.key
    }
  }

  /**
   * Hashes only the key because equality may ignore values; equal instances must hash alike.
   */
  override fun hashCode(): Int {
    return key.hashCode()
  }
}

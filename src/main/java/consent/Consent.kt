package consent

/**
 * Whether the user allowed data collection; PENDING until asked.
 */
enum class Consent {
    GRANTED,
    NOT_GRANTED,
    PENDING
}

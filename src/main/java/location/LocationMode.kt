package location

/**
 * Where availability and pricing are looked up: nowhere chosen yet, the account's default
 * address or branch, the device's current location, or a postal code the user typed.
 */
enum class LocationMode {
    Unset,
    DefaultLocation,
    CurrentLocation,
    ManualLocation
}

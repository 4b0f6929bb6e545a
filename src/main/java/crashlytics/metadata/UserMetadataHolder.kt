package crashlytics.metadata

import metadata.ConfigPayload

/**
 * Holds the payload but exposes nothing, since the property is private.
 */
class UserMetadataHolder(
    private val userMetadata: ConfigPayload
)

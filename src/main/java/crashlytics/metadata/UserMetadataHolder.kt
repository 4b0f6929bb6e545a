/*
 * Keeps a Crashlytics UserMetadata instance in a private field.
 */
package crashlytics.metadata

import com.google.firebase.crashlytics.internal.metadata.UserMetadata

class UserMetadataHolder(
    private val userMetadata: UserMetadata
)

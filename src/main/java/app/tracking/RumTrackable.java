/*
 * Adds no members to Datadog RUM's ComponentPredicate and only gives it this name.
 */
package app.tracking;

import com.datadog.android.rum.tracking.ComponentPredicate;

public interface RumTrackable extends ComponentPredicate {
}

package app.tracking;

import com.datadog.android.rum.tracking.i_2;

/**
 * Marker interface that adds no members to those it inherits.
 */
public interface RumTrackable extends i_2 {
}

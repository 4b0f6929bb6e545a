/*
 * Immutable executor settings with value semantics: capacity, concurrency and an enabled flag,
 * compared field by field in equals and hashed from the same three fields. Instances come only
 * from the nested builder, since the constructor is private, and DEFAULT holds the builder's
 * defaults.
 */
package app.config;

import com.google.android.gms.common.internal.Objects;

public class ExecutorConfig {
    /**
     * Built from the builder's defaults, so it holds capacity 10, concurrency 1 and enabled false.
     * A second build() result equals it even though it is a different instance.
     */
    public static final ExecutorConfig DEFAULT = new ExecutorConfigBuilder().build();

    private final int capacity;
    private final int concurrency;
    private final boolean enabled;

    private ExecutorConfig(int capacity, int concurrency, boolean enabled) {
        this.capacity = capacity;
        this.concurrency = concurrency;
        this.enabled = enabled;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExecutorConfig)) {
            return false;
        }
        ExecutorConfig other = (ExecutorConfig) obj;
        return this.capacity == other.capacity &&
                this.concurrency == other.concurrency &&
                this.enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so configs that compare equal, such
        // as two default builds, also hash equally.
        return Objects.hashCode(capacity, concurrency, enabled);
    }

    public static class ExecutorConfigBuilder {
        private int capacity = 10;
        private int concurrency = 1;
        private boolean enabled = false;

        public ExecutorConfig build() {
            return new ExecutorConfig(capacity, concurrency, enabled);
        }
    }
}

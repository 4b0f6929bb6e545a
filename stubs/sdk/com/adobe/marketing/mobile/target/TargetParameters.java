// Stand-in for Adobe Target's TargetParameters, which the registry does not serve.
package com.adobe.marketing.mobile.target;

import java.util.HashMap;
import java.util.Map;

public final class TargetParameters {
    private final Map<String, String> parameters;

    private TargetParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    /**
     * Only the mbox parameters setter exists here, unlike Target's Builder.
     */
    public static final class Builder {
        private final Map<String, String> parameters = new HashMap<>();

        public Builder parameters(Map<String, String> parameters) {
            if (parameters != null) {
                this.parameters.putAll(parameters);
            }
            return this;
        }

        public TargetParameters build() {
            return new TargetParameters(new HashMap<>(parameters));
        }
    }
}

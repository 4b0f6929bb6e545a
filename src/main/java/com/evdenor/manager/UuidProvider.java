/*
 * Enum singleton; getUuid returns a new random UUID string on every call.
 */
package com.evdenor.manager;

import java.util.UUID;

enum UuidProvider {

    INSTANCE;

    protected String generateUuid() {
        return UUID.randomUUID().toString();
    }

    protected String getUuid() {
        return generateUuid();
    }
}

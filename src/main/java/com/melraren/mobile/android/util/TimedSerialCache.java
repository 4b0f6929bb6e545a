/*
 * Passes Serializable objects between callers by storing a copy under the current millisecond
 * timestamp and returning that timestamp as the key. put first drops entries older than 5000 ms,
 * then stores. take returns a copy and removes the entry, so each key can be taken only once.
 */
package com.melraren.mobile.android.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TimedSerialCache {

    private static volatile TimedSerialCache instance;
    private static HashMap cache = new HashMap();
    private static final Object lock = new Object();

    private TimedSerialCache() {
    }

    public static TimedSerialCache getInstance() {
        if (instance == null) {
            instance = new TimedSerialCache();
        }

        return instance;
    }

    /**
     * The entry is removed after copying, so a second take with the same key finds nothing.
     */
    public static Serializable take(long cacheKey) {
        synchronized (lock) {
            Object original = cache.get(cacheKey);
            Serializable copy = (Serializable)SerializableUtils.copy((Serializable) original);
            cache.remove(cacheKey);

            return copy;
        }
    }

    private void evictExpired() {
        synchronized (lock) {
            Iterator it = cache.entrySet().iterator();
            long now = System.currentTimeMillis();
            while (it.hasNext()) {
                Map.Entry<Long, Object> pair = (Map.Entry)it.next();
                // An entry stored at time t is dropped by the first put after t + 5000 ms.
                if ((now - pair.getKey()) > 5000) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Two puts in the same millisecond get the same key, and the later copy replaces the earlier
     * one.
     */
    public long put(Serializable orig) {
        evictExpired();

        long ts = System.currentTimeMillis();
        Serializable copy = (Serializable)SerializableUtils.copy(orig);
        synchronized (lock) {
            cache.put(ts, copy);
        }

        return ts;
    }
}

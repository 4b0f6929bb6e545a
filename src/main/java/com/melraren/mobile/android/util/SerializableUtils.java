package com.melraren.mobile.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization, so a cached object and the copy handed out share no
 * state.
 */
public final class SerializableUtils {

    private SerializableUtils() {
    }

    /**
     * Null gives null. An object that fails to serialize is an error in the model, so it throws.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T original) {
        if (original == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(original);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new UtilRuntimeException(e);
        }
    }
}

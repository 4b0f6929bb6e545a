/*
 * Unchecked exception for this utility package, with constructors for no details, a cause, or a
 * message and a cause.
 */
package com.melraren.mobile.android.util;

public class UtilRuntimeException extends RuntimeException{

    public UtilRuntimeException() {
    }

    public UtilRuntimeException(Throwable cause) {
        super(cause);
    }

    public UtilRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Holds one message string behind plain bean accessors; it is null until set.
 */
package com.melraren.api.data.lorlador.error;

public class ErrorMessageData {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

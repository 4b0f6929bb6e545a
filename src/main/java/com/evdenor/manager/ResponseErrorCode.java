/*
 * Error codes for server responses, each with a fixed description. A reason can be attached to a
 * constant, and because each constant is one shared instance, the reason persists.
 */
package com.evdenor.manager;

public enum ResponseErrorCode {
    ERROR_EMPTY_RESPONSE("Empty Response Payload"),
    ERROR_INVALID_PAYLOAD("Invalid Response Payload"),
    ERROR_INVALID_URL("Invalid Url"),
    ERROR_INVALID_RESPONSE_STATUS("Invalid Server Response"),
    ERROR_MAX_RETRY_COUNT_REACHED("Request timeout due to max no. of retries reached.");

    private String description;
    private String reason;

    ResponseErrorCode(String description) {
        this.description = description;
    }

    protected void setReason(String reason) {
        this.reason = reason;
    }
}

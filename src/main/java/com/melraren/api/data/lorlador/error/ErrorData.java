/*
 * Carries a list of ErrorMessageData entries plus the raw response text; both start null and each
 * setter stores whatever is passed, null included.
 */
package com.melraren.api.data.lorlador.error;

import java.util.List;

public class ErrorData {
    private List<ErrorMessageData> error = null;
    private String rawResponse;

    public List<ErrorMessageData> getError() {
        return error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setError(List<ErrorMessageData> error) {
        this.error = error;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

}

/*
 * Holds one notification action button (id, action and label) and builds it from a JSON object
 * string. fromFlatString is the only path that checks input: it rejects empty text, malformed JSON
 * and a missing id, while action and label may be absent and stay null.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionButton {
    private String id;
    private String action;
    private String label;

    /**
     * Returns null instead of throwing, so callers such as ButtonCategory treat null as a rejected
     * button. The id is the only required key.
     */
    static ActionButton fromFlatString(String flatString) {
        PushLog.logInfo("PIONB gO flatString: " + flatString);

        if (TextUtils.isEmpty(flatString)) {
            PushLog.logInfo("PIOINB gO flatString null");
            return null;
        }

        ActionButton button = new ActionButton();

        try {
            JSONObject obj = new JSONObject(flatString);
            // getJsonString gives null for a missing or JSON-null key, so TextUtils.isEmpty covers
            // both of those and an empty string.
            String value = DateUtils.getJsonString(obj, "id");

            if (TextUtils.isEmpty(value)) {
                PushLog.logInfo("PIOINB gO id is empty");
                return null;
            }

            button.setId(value);

            value = DateUtils.getJsonString(obj, "action");
            // An empty action is only logged, not rejected, so the button keeps a null or empty
            // action; the same applies to the label below.
            if (TextUtils.isEmpty(value))
                PushLog.logInfo("PIOINB gO action is empty");

            button.setAction(value);

            value = DateUtils.getJsonString(obj, "label");

            if (TextUtils.isEmpty(value))
                PushLog.logInfo("PIOINB gO label is empty");

            button.setLabel(value);

            return button;
        } catch (JSONException ex) {
            PushLog.logInfo("PIOINB gO " + ex.getMessage());
            return null;
        }
    }

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

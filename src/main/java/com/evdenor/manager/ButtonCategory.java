/*
 * Parses a category of action buttons from a JSON object string with an orcl_category name and an
 * orcl_btns array, turning each array element into an ActionButton. Parsing is all-or-nothing: an
 * empty name, a missing or empty array, or any object element that ActionButton rejects makes the
 * whole result null.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCategory {
    private String category;
    /**
     * A copy-on-write list, so callers iterating the list from getButtons see a stable snapshot
     * even if buttons are added meanwhile; getButtons returns this live list, not a copy.
     */
    private List buttons;

    public ButtonCategory() {
        this.buttons = new CopyOnWriteArrayList();
    }

    static ButtonCategory fromFlatString(String flatString) {
        PushLog.logInfo("PIONC gO flatString: " + flatString);

        if (TextUtils.isEmpty(flatString)) {
            PushLog.logInfo("PIOINC gO flatString null");
            return null;
        }

        ButtonCategory catObj = new ButtonCategory();

        try {
            JSONObject obj = new JSONObject(flatString);
            String value = DateUtils.getJsonString(obj, "orcl_category");

            if (TextUtils.isEmpty(value)) {
                PushLog.logInfo("PIOINC gO category is empty");
                return null;
            }

            catObj.setCategory(value);

            JSONArray buttons = obj.optJSONArray("orcl_btns");
            // A missing key and an empty array both take the else branch and reject the category.
            if (buttons != null && buttons.length() > 0) {
                int numOfButtons = buttons.length();

                for (int i = 0; i < numOfButtons; i++) {
                    JSONObject btnObj = buttons.optJSONObject(i);
                    // Elements that are not JSON objects, such as a bare number, are skipped
                    // without rejecting the category, unlike objects that fail to parse.
                    if (btnObj != null) {
                        // Each element is turned back into a string because ActionButton parses
                        // only from text. E.g. [{"id":"a"},{"label":"x"}]: the second element has
                        // no id, so the whole category returns null.
                        ActionButton actionButton = ActionButton.fromFlatString(btnObj.toString());

                        if (actionButton == null) {
                            PushLog.logInfo("PIOINC gO button is null at " + i);
                            return null;
                        }

                        catObj.addButton(actionButton);
                    }
                }
            } else {
                PushLog.logInfo("PIOINC gO buttons array is empty");
                return null;
            }

            return catObj;
        } catch (JSONException ex) {
            PushLog.logInfo("PIOINC gO " + ex.getMessage());
            return null;
        }
    }

    /**
     * Null buttons are dropped rather than stored.
     */
    public void addButton(ActionButton button) {
        if (button != null) {
            buttons.add(button);
        }
    }

    public String getCategory() {
        return category;
    }

    public List getButtons() {
        return buttons;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}

/*
 * Pairs an action name with a map of tracking values. A null action is stored as an empty string,
 * and the map is kept by reference, so changes made through getData() show in the event.
 */
package com.selvimex.core.android.logging.lead;

import java.util.HashMap;
import org.apache.commons.lang3.StringUtils;

public class LeadEvent {

    private String action;
    private HashMap<String, Object> data;

    public LeadEvent(String action, HashMap<String, Object> data) {
        this.action = StringUtils.defaultString(action);
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Example: action "lead.call_click" with data {a=1} gives "action=lead.call_click\n{a=1}".
        // A blank action adds nothing, and neither does a null or empty map.
        StringBuilder sb = new StringBuilder();

        appendIfNotBlank(sb, "action", action);

        if (data != null && !data.isEmpty())
            sb.append(data);
        return sb.toString();
    }

    private void appendIfNotBlank(StringBuilder sb, String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            sb.append(String.format("%s=%s\n", key, value));
        }
    }
}

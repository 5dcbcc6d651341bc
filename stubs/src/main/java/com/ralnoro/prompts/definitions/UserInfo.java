/* Stand-in for the platform's user info of a prompt (com.ralnoro.prompts.definitions): name/value pairs attached to a prompt. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.UserInfoInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A read-only view of a map; values are given as texts. */
public class UserInfo implements UserInfoInterface {

    private final Map<String, Object> entries = new LinkedHashMap<String, Object>();

    public UserInfo(Map<?, ?> entries) {
        for (Map.Entry<?, ?> entry : entries.entrySet()) {
            this.entries.put(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    public String get(String key) {
        Object value = entries.get(key);
        return value == null ? null : value.toString();
    }

    public List<String> getKeys() {
        return new ArrayList<String>(entries.keySet());
    }
}

/* Stand-in for the platform type com.ralnoro.util.UserInfoInterface: name/value pairs a user attaches to a prompt. */
package com.ralnoro.util;

import java.util.List;

public interface UserInfoInterface {
    /** The value of the key, or null. */
    String get(String key);

    /** The keys, in order. */
    List<String> getKeys();
}

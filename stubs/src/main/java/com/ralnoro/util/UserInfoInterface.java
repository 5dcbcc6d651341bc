/* Stand-in for the platform type com.ralnoro.util.UserInfoInterface: written from the project's callers. */
package com.ralnoro.util;

import java.util.List;

public interface UserInfoInterface {
    String get(String p0);

    List<String> getKeys();
}

/* Stand-in for the platform type com.ralnoro.metadata.remote.MdModelUtil: written from the project's callers. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.user.UserContextInterface;

public class MdModelUtil {
    public static MdLibGenInterface getInstance(UserContextInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}

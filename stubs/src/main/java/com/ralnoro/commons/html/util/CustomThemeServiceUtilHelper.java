/* Stand-in for the platform type com.ralnoro.commons.html.util.CustomThemeServiceUtilHelper: written from the project's callers. */
package com.ralnoro.commons.html.util;

import java.util.List;
import org.apache.velocity.VelocityContext;

public class CustomThemeServiceUtilHelper {
    public CustomThemeServiceUtilHelper() {
        
    }

    public boolean setThemeProperties(VelocityContext p0, String p1, String p2, String p3, String p4, boolean p5, List<String> p6) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}

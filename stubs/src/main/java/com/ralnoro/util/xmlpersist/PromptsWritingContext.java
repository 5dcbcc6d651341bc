/* Stand-in for the platform type com.ralnoro.util.xmlpersist.PromptsWritingContext: written from the project's callers. */
package com.ralnoro.util.xmlpersist;

import java.util.Map;

public interface PromptsWritingContext {
    void setOptionsMap(Map p0);
}

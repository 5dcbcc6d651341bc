/* Stand-in for the platform type com.ralnoro.util.xmlpersist.PromptsReadingContext: written from the project's callers. */
package com.ralnoro.util.xmlpersist;

import java.util.List;
import java.util.Map;

public interface PromptsReadingContext {
    void destroy();

    String getMissingResources();

    Map<String,Object> getOptionsMap();

    Map getUnknownAttributes();

    List getUnknownElements();

    void setOptionsMap(Map<String,Object> p0);
}

/* Stand-in for the platform type com.ralnoro.uiconfig.ContextEnabledObject: written from the project's callers. */
package com.ralnoro.uiconfig;

import com.ralnoro.svcs.form.PromptingApplicationContext;

public interface ContextEnabledObject {
    void setApplicationContext(PromptingApplicationContext p0);
}

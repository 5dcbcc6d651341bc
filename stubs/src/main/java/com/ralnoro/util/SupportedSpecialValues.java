/* Stand-in for the platform type com.ralnoro.util.SupportedSpecialValues: which special and missing values a prompt accepts. */
package com.ralnoro.util;

public class SupportedSpecialValues {

    private boolean allSupported;
    private boolean otherSupported;
    private boolean missingValuesSupported;
    private boolean missingValuesHiddenIfSupported;

    public boolean isAllSupported() {
        return allSupported;
    }

    public void setAllSupported(boolean allSupported) {
        this.allSupported = allSupported;
    }

    public boolean isOtherSupported() {
        return otherSupported;
    }

    public void setOtherSupported(boolean otherSupported) {
        this.otherSupported = otherSupported;
    }

    public boolean isMissingValuesSupported() {
        return missingValuesSupported;
    }

    public void setMissingValuesSupported(boolean missingValuesSupported) {
        this.missingValuesSupported = missingValuesSupported;
    }

    /** Whether a supported missing value is left out of the value lists shown to the user. */
    public boolean isMissingValuesHiddenIfSupported() {
        return missingValuesHiddenIfSupported;
    }

    public void setMissingValuesHiddenIfSupported(boolean hidden) {
        this.missingValuesHiddenIfSupported = hidden;
    }
}

/* Stand-in for the platform type com.ralnoro.util.SupportedSpecialValues: written from the project's callers. */
package com.ralnoro.util;

public class SupportedSpecialValues {
    public SupportedSpecialValues() {
        
    }

    public boolean isAllSupported() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isMissingValuesHiddenIfSupported() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isMissingValuesSupported() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isOtherSupported() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAllSupported(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setMissingValuesSupported(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setOtherSupported(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}

/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.iq.OLAPDataItemValueProvider: the members of a hierarchy data item of an OLAP information map. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

public class OLAPDataItemValueProvider extends DataItemValueProvider {

    public OLAPDataItemValueProvider() {
    }

    /** Members are shown by their captions. */
    public boolean isValueDisplayed() {
        return false;
    }
}

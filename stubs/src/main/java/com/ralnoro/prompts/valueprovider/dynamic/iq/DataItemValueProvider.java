/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.iq.DataItemValueProvider: written from the project's callers. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import com.ralnoro.iquery.metadata.business.DataItem;

public interface DataItemValueProvider {
    DataItem getDataItem();

    String getInfoMapUrl();
}

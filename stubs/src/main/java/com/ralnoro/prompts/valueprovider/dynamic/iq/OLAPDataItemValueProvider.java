/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.iq.OLAPDataItemValueProvider: written from the project's callers. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import com.ralnoro.iquery.metadata.business.DataItem;

public interface OLAPDataItemValueProvider extends DataItemValueProvider {
    DataItem getDataItem();
}

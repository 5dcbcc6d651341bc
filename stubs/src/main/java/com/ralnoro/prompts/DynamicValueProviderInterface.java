/* Stand-in for the platform type com.ralnoro.prompts.DynamicValueProviderInterface: marks a value provider whose values are computed (from a server or from other prompts) rather than listed. */
package com.ralnoro.prompts;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public interface DynamicValueProviderInterface extends ValueProviderInterface {
}

/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableTextDefinitionInterface: a text prompt that can be given values and special values. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.util.SupportedSpecialValues;

import java.util.Locale;

public interface MutableTextDefinitionInterface {

    Object getPromptLabel(Locale locale);

    void setSupportedSpecialValues(SupportedSpecialValues supportedSpecialValues);

    void setValueProvider(ValueProviderInterface valueProvider);
}

/*
 * Declares a form runtime that assigns named prompt values and converts values to named types.
 */
package com.ralnoro.svcs.form.runtime;

import java.util.List;

public interface FormRuntimeInterface {
    UpdatedList setPromptValues(String formId, List promptNames, List promptValues, String locale);

    Object coerceValue(Object value, String type, String locale);
}

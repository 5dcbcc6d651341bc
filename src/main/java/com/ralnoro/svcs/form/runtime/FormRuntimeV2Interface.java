/*
 * Extends the form runtime with overloads of both methods that also take a map of properties
 * alongside the locale.
 */
package com.ralnoro.svcs.form.runtime;

import java.util.List;
import java.util.Map;

public interface FormRuntimeV2Interface
  extends FormRuntimeInterface
{
  public abstract UpdatedList setPromptValues(String formId, List promptNames, List promptValues, Map properties, String locale);
  
  public abstract Object coerceValue(Object value, String type, Map properties, String locale);
}

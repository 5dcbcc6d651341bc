/* Stand-in for the platform's stored process prompt (com.ralnoro.prompts.definitions.StoredProcessDefinition): runs a stored process with other prompts' values. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StoredProcessType;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.util.UserInfoInterface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the attributes inputParameterMapping (parameter name → id of the prompt giving it) and
 * outputParameterMapping (output parameter name → id of the prompt receiving it).
 */
public class StoredProcessDefinition extends PromptDefinition implements StoredProcessDefinitionInterface {

    public StoredProcessDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declareHidden("inputParameterMapping", Map.class, null);
        declared.declareHidden("outputParameterMapping", Map.class, null);
    }

    public DataTypeInterface getPromptDataType() {
        return StoredProcessType.DEFAULT_INSTANCE;
    }

    public UserInfoInterface getInputParameterMapping() {
        return mapping("inputParameterMapping");
    }

    public UserInfoInterface getOutputParameterMapping() {
        return mapping("outputParameterMapping");
    }

    private UserInfoInterface mapping(String name) {
        Object stored = attributes.get(name);
        return new UserInfo(stored instanceof Map ? (Map<?, ?>) stored : new LinkedHashMap<String, String>());
    }
}

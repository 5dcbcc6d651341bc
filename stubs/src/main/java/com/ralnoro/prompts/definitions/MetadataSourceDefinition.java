/* Stand-in for the platform's metadata source prompt (com.ralnoro.prompts.definitions.MetadataSourceDefinition): chooses an object of the metadata repository. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.MetadataSourceType;
import com.ralnoro.prompts.PromptAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the attributes AllowedTypes (repository types offered), fileSelectionMode (1 objects only,
 * 2 objects and folders), baseSelectionPath and startingSelectionPath.
 */
public class MetadataSourceDefinition extends PromptDefinition implements MetadataSourceDefinitionInterface,
        MetadataSourceDefinitionV2Interface {

    public MetadataSourceDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("fileSelectionMode", Integer.class, 1, "Selection mode");
        declared.declare("baseSelectionPath", String.class, null, "Base folder");
        declared.declare("startingSelectionPath", String.class, null, "Starting folder");
        declared.declareHidden("AllowedTypes", List.class, null);
    }

    public DataTypeInterface getPromptDataType() {
        return MetadataSourceType.DEFAULT_INSTANCE;
    }

    public List<String> getAllowedMetadataSourceTypes() {
        List<String> types = new ArrayList<String>();
        Object stored = attributes.get("AllowedTypes");
        if (stored instanceof List) {
            for (Object type : (List<?>) stored) {
                types.add(String.valueOf(type));
            }
        }
        return types;
    }

    public int getFileSelectionMode() {
        return attributes.getInt("fileSelectionMode");
    }

    public Object getBaseSelectionPath() {
        return attributes.get("baseSelectionPath");
    }

    public Object getStartingSelectionPath() {
        return attributes.get("startingSelectionPath");
    }
}

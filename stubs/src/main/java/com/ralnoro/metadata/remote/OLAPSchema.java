/* Stand-in for the platform's OLAP schema of the metadata model: the servers it is deployed on. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.information.metadata.LogicalServerInterface;
import java.util.List;

public class OLAPSchema {
    private final List<LogicalServerInterface> deployedComponents;

    public OLAPSchema(List<LogicalServerInterface> deployedComponents) {
        this.deployedComponents = deployedComponents;
    }

    /** The logical servers that serve the schema's cubes. */
    public List<LogicalServerInterface> getDeployedComponents() {
        return deployedComponents;
    }
}

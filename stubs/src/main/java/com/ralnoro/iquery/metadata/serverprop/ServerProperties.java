/* Stand-in for the platform type com.ralnoro.iquery.metadata.serverprop.ServerProperties: the functions
   the data server behind a business model offers. */
package com.ralnoro.iquery.metadata.serverprop;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public final class ServerProperties {
    private final Map<FunctionNameID, Function> functions = new EnumMap<FunctionNameID, Function>(FunctionNameID.class);

    public ServerProperties(Collection<FunctionNameID> offeredFunctions) {
        for (FunctionNameID id : offeredFunctions) {
            functions.put(id, new Function(id));
        }
    }

    /** The function with the id, or null when the server does not offer it. */
    public Function getFunctionByNameID(FunctionNameID id) {
        return functions.get(id);
    }
}

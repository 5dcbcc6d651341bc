/* Stand-in for the platform type com.ralnoro.iquery.metadata.serverprop.Function: a function a data
   server offers. */
package com.ralnoro.iquery.metadata.serverprop;

public final class Function {
    private final FunctionNameID nameID;

    Function(FunctionNameID nameID) {
        this.nameID = nameID;
    }

    public FunctionNameID getNameID() {
        return nameID;
    }
}

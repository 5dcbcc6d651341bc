/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.RetrievalPolicy: written from the project's callers. */
package com.ralnoro.iquery.dataretrieval;

public class RetrievalPolicy {
    public RetrievalPolicy() {
        
    }

    public ConnectionConfiguration getConnectionConfiguration() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPolicyValue(int p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}

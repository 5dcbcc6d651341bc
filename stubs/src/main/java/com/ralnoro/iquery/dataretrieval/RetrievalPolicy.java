/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.RetrievalPolicy: how a query
   connector retrieves rows. */
package com.ralnoro.iquery.dataretrieval;

public class RetrievalPolicy {
    private final ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration();
    private int policyValue;

    public RetrievalPolicy() {
    }

    public ConnectionConfiguration getConnectionConfiguration() {
        return connectionConfiguration;
    }

    /** The most rows a query returns; 0 (the default) means all rows. */
    public int getPolicyValue() {
        return policyValue;
    }

    public void setPolicyValue(int policyValue) {
        this.policyValue = policyValue;
    }
}

/* Stand-in for the connection settings of a retrieval policy. */
package com.ralnoro.iquery.dataretrieval;

public class ConnectionConfiguration {
    private int connectionLifetime;

    ConnectionConfiguration() {
    }

    public int getConnectionLifetime() {
        return connectionLifetime;
    }

    /**
     * 0 (the default): a session's connection is closed together with its results. Otherwise it is
     * kept for the session's next queries until closeResources is asked to close it.
     */
    public void setConnectionLifetime(int connectionLifetime) {
        this.connectionLifetime = connectionLifetime;
    }
}

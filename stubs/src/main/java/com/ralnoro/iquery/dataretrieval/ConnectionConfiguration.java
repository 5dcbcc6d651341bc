/* Stand-in for the connection settings of a retrieval policy. */
package com.ralnoro.iquery.dataretrieval;

public class ConnectionConfiguration {
    private int connectionLifetime;

    public int getConnectionLifetime() {
        return connectionLifetime;
    }

    public void setConnectionLifetime(int connectionLifetime) {
        this.connectionLifetime = connectionLifetime;
    }
}

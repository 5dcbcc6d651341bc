/* Stand-in for a session of the OLAP server: open until closed. */
package com.ralnoro.iom.SASMDX;

/**
 * A session of the stand-in OLAP server; queries and lookups on a closed session fail.
 */
public class MDXSession implements ISession {
    private final String locale;
    private boolean closed;

    MDXSession(String locale) {
        this.locale = locale;
    }

    public synchronized void Close() {
        closed = true;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public String toString() {
        return "OLAP session (" + locale + (closed ? ", closed)" : ")");
    }
}

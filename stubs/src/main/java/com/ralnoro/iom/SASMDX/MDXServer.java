/* Stand-in for the OLAP server: serves the cubes of the "cubes" section of stubs/repository.json. */
package com.ralnoro.iom.SASMDX;

/**
 * The stand-in OLAP server. Its sessions give access to the in-memory cubes read by
 * {@link com.ralnoro.storage.olap.sasmdx.Metadata} and
 * {@link com.ralnoro.storage.olap.sasmdx.OLAPDataSet}.
 */
public class MDXServer implements IMDXServer, org.omg.CORBA.Object {
    public MDXServer() {
    }

    public ISession CreateSession(String locale) {
        return new MDXSession(locale);
    }
}

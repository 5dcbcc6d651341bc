/*
 * Tests the per-user PromptingApplicationContext. It lists the logical servers once and keeps that
 * list. It hands out one shared connection per server and counts each hold on it, so every
 * createConnection needs its own closeConnection. It makes SQL connections on a table's server,
 * and destroy closes everything it holds. JUnit builds a new test instance for each method, so
 * every test gets its own context for "demo". A connection counts as closed when its getObject
 * throws IllegalStateException.
 */
package com.ralnoro.svcs.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.svcs.form.retriever.MetadataValueRetriever;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class PromptingApplicationContextTest
{
    private final UserContext user = new UserContext("demo");
    /**
     * Created per test instance, so no hold on a connection carries over from one test to the
     * next.
     */
    private final PromptingApplicationContext context = new PromptingApplicationContext(user);

    @Test
    public void logicalServersAreFoundOnceAndToldApart() throws Exception
    {
        List<LogicalServerInterface> servers = context.getLogicalServers();
        // Two servers: the workspace server at index 0 and the OLAP server at index 1. The other
        // tests reach them by these positions.
        assertEquals(2, servers.size());
        assertTrue(PromptingApplicationContext.isWorkspaceServer(servers.get(0)));
        assertTrue(PromptingApplicationContext.isOLAPServer(servers.get(1)));
        assertFalse(PromptingApplicationContext.isOLAPServer(servers.get(0)));
        // The same list instance comes back on the second call, so the servers are looked up only
        // once.
        assertSame(servers, context.getLogicalServers());
    }

    @Test
    public void sqlConnectionOfATableHoldsOneCountOfItsServersConnection() throws Exception
    {
        PhysicalTableInterface table = (PhysicalTableInterface) MetadataValueRetriever.getInstance(user)
                .getMetadataObjectByLocation("/Shared Data/Tables/CLASS(Table)");
        // The SQL connection runs on the table's server and adds one hold to that server's shared
        // connection.
        Connection sql = context.createSQLConnection(table);
        ResultSet count = sql.createStatement().executeQuery("SELECT COUNT(*) FROM SAMPLE.CLASS");
        count.next();
        // SAMPLE.CLASS holds eight rows in the test data.
        assertEquals(8, count.getInt(1));

        LogicalServerInterface workspace = context.getLogicalServers().get(0);
        // This adds a second hold on the shared connection, so closing the SQL connection below
        // leaves a count of one.
        ConnectionInterface shared = context.createConnection(workspace);
        context.close(table, sql);
        assertTrue(sql.isClosed());
        // getObject would throw here if close had dropped the count to zero.
        shared.getObject(); // still held once

        // This releases the last hold, so the shared connection closes. The next createConnection
        // then opens a new object instead of reusing the closed one.
        context.closeConnection(workspace);
        assertClosed(shared);
        assertNotSame(shared, context.createConnection(workspace));
    }

    @Test
    public void connectionsCreatedAndClosedOnSeveralThreadsStayCounted() throws Exception
    {
        LogicalServerInterface workspace = context.getLogicalServers().get(0);
        // Four threads each make 5000 create/close pairs, 20000 in all, to expose lost updates to
        // the shared count.
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<?>> runs = new ArrayList<Future<?>>();
        for (int t = 0; t < 4; t++)
        {
            runs.add(threads.submit(() -> {
                for (int i = 0; i < 5000; i++)
                {
                    // If another thread's close takes the count to zero while this hold is still
                    // counted, getObject throws here. run.get() then rethrows that failure as an
                    // ExecutionException.
                    context.createConnection(workspace).getObject(); // open while held
                    context.closeConnection(workspace);
                }
                return null;
            }));
        }
        for (Future<?> run : runs)
        {
            run.get();
        }
        threads.shutdown();
        ConnectionInterface last = context.createConnection(workspace);
        context.closeConnection(workspace);
        // After balanced pairs the count must be back at zero. Any lost decrement would leave last
        // open.
        assertClosed(last); // no count left over
    }

    @Test
    public void destroyClosesEveryConnectionAndEndsTheContext() throws Exception
    {
        LogicalServerInterface olap = context.getLogicalServers().get(1);
        ConnectionInterface connection = context.createConnection(olap);
        // A second create on the same server returns the same object and adds a second hold.
        assertSame(connection, context.createConnection(olap));

        // destroy closes the connection even though it is still held twice. Afterwards
        // getUserContext refuses with IllegalStateException.
        context.destroy();
        assertTrue(context.isDestroyed());
        assertClosed(connection);
        try
        {
            context.getUserContext();
            fail();
        }
        catch (IllegalStateException expected)
        {
        }
    }

    /**
     * Passes only when getObject throws IllegalStateException; returning normally means the
     * connection is still open and fails the test.
     */
    private static void assertClosed(ConnectionInterface connection)
    {
        try
        {
            connection.getObject();
            fail("connection still open");
        }
        catch (IllegalStateException expected)
        {
        }
    }
}

/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.QueryConnector: renders data selections
   over tables to SQL and runs them on the workspace data (H2). */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.iquery.execution2.ExecutionException;
import com.ralnoro.iquery.execution2.ResultSetInterface;
import com.ralnoro.iquery.intelligentquery.IntelligentQueryException;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.rio.WorkspaceDatabase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryConnector implements QueryConnectorInterface {
    private static final int CLOSE_RESULT_SETS = 1;
    private static final int CLOSE_CONNECTION = 4096;

    private RetrievalPolicy retrievalPolicy = new RetrievalPolicy();
    private final Map<Object, Connection> connections = new HashMap<Object, Connection>();
    private final Map<Object, List<PreparedStatement>> statements = new HashMap<Object, List<PreparedStatement>>();

    public QueryConnector() {
    }

    public void setRetrievalPolicy(RetrievalPolicy policy) {
        this.retrievalPolicy = policy;
    }

    /** The SQL a selection runs as (values shown as ? parameters). */
    public String getPhysicalQuery(DataSelection selection) throws IntelligentQueryException {
        try {
            return SelectionSql.of(selection).getSql();
        } catch (DataRetrievalException e) {
            throw new IntelligentQueryException(e.getMessage());
        }
    }

    public Map<String, ResultSetInterface> retrieveQueryResultMap(List<DataSelection> selections) throws ExecutionException {
        Map<String, ResultSetInterface> results = new HashMap<String, ResultSetInterface>();
        for (DataSelection selection : selections) {
            SelectionSql query = SelectionSql.of(selection);
            final ResultSet rows = run(selection.getSession(), query);
            results.put(selection.getID(), new ResultSetInterface() {
                public ResultSet getResultSet() {
                    return rows;
                }
            });
        }
        return results;
    }

    private ResultSet run(Object session, SelectionSql query) throws DataRetrievalException {
        try {
            Connection connection = connections.get(session);
            if (connection == null) {
                connection = WorkspaceDatabase.open();
                connections.put(session, connection);
            }
            PreparedStatement statement = connection.prepareStatement(query.getSql(), ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
            List<PreparedStatement> open = statements.get(session);
            if (open == null) {
                open = new ArrayList<PreparedStatement>();
                statements.put(session, open);
            }
            open.add(statement);
            statement.setMaxRows(retrievalPolicy.getPolicyValue());
            List<Object> parameters = query.getParameters();
            for (int i = 0; i < parameters.size(); i++) {
                statement.setObject(i + 1, parameters.get(i));
            }
            return statement.executeQuery();
        } catch (SQLException e) {
            closeResources(session, CLOSE_RESULT_SETS | CLOSE_CONNECTION);
            throw new DataRetrievalException(e.getMessage() + " [" + query.getSql() + "]", e);
        }
    }

    /**
     * Closing the result sets closes the session's connection too when the policy's connection
     * lifetime is 0.
     */
    public void closeResources(Object session, int flags) throws DataRetrievalException {
        try {
            if ((flags & CLOSE_RESULT_SETS) != 0) {
                List<PreparedStatement> open = statements.remove(session);
                for (int i = 0; open != null && i < open.size(); i++) {
                    open.get(i).close();
                }
            }
            boolean connectionEnds = (flags & CLOSE_CONNECTION) != 0
                || ((flags & CLOSE_RESULT_SETS) != 0 && retrievalPolicy.getConnectionConfiguration().getConnectionLifetime() == 0);
            Connection connection = connectionEnds ? connections.remove(session) : null;
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            throw new DataRetrievalException(e.getMessage(), e);
        }
    }
}

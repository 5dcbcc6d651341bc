/* Stand-in for the workspace server's data: an H2 in-memory database created once from
   stubs/workspace.sql, one schema per libref. */
package com.ralnoro.rio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

public final class WorkspaceDatabase {
    private static final String URL = "jdbc:h2:mem:workspace;DB_CLOSE_DELAY=-1";
    private static boolean created;

    private WorkspaceDatabase() {
    }

    /** A new connection to the workspace data; the data is created on the first call. */
    public static synchronized Connection open() throws SQLException {
        Connection connection = DriverManager.getConnection(URL);
        if (!created) {
            try (Statement statement = connection.createStatement()) {
                for (String sql : script().split(";\\s*\\n")) {
                    if (!sql.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                        statement.execute(sql);
                    }
                }
            }
            created = true;
        }
        return connection;
    }

    private static String script() throws SQLException {
        try (InputStream in = WorkspaceDatabase.class.getResourceAsStream("/stubs/workspace.sql")) {
            if (in == null) {
                throw new SQLException("stubs/workspace.sql is not on the class path");
            }
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }
}

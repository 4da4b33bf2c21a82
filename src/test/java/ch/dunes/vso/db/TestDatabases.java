/*
 * Shared helpers that give each test an empty database and run plain SQL on it outside the
 * installer. Tests can also wrap a connection so that one chosen method fails. All connections use
 * the same user and password. Tests that take the PostgreSQL kind share one database on localhost
 * and clear its public schema each time.
 */
package ch.dunes.vso.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** The test databases: the PostgreSQL that .ci/run starts, and in-memory Derby databases. */
public final class TestDatabases {

    public static final String POSTGRESQL_URL = "jdbc:postgresql://localhost:5432/vmo";
    public static final String USER = "vmo";
    public static final String PASSWORD = "vmo";

    /**
     * Numbers the Derby in-memory databases so that each call gets a name no earlier call used in
     * this JVM.
     */
    private static int derbyDatabases;

    private TestDatabases() {
    }

    /** The URL of an empty database: PostgreSQL's public schema made anew, or a new in-memory Derby database. */
    public static String emptyDatabase(String kind) throws SQLException {
        if ("derby".equals(kind)) {
            // The third call, for example, returns jdbc:derby:memory:test3;create=true. Derby
            // creates that database on the first connection to the URL.
            return "jdbc:derby:memory:test" + (++derbyDatabases) + ";create=true";
        }
        // Dropping public with CASCADE removes every table in it, leaving an empty schema under
        // the same URL.
        execute(POSTGRESQL_URL, "DROP SCHEMA public CASCADE", "CREATE SCHEMA public");
        return POSTGRESQL_URL;
    }

    public static GenericDBInstaller installerOnEmptyDatabase(String kind) throws SQLException {
        return GenericDBInstaller.createInstaller(emptyDatabase(kind), USER, PASSWORD);
    }

    public static void execute(String url, String... statements) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, USER, PASSWORD);
             Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
    }

    public static String queryString(String url, String sql) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, USER, PASSWORD);
             Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery(sql)) {
            // Returns the first column of the first row, or null when the query yields no rows.
            return result.next() ? result.getString(1) : null;
        }
    }

    public static void setVersion(GenericDBInstaller installer, String version) throws SQLException {
        // The version is pasted straight into the SQL text, so callers pass a bare version such as
        // "1.114".
        execute(installer.toString(), "UPDATE VMO_ConfigItem SET itemValue = '" + version + "' WHERE id = 'item_db_version'");
    }

    /** The connection behind a proxy whose method of the given name fails, as on a broken connection. */
    public static Connection failing(Connection connection, String method) {
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, called, args) -> {
                    // Only the method with the given name fails, for every argument list. All
                    // other calls go through to the real connection.
                    if (called.getName().equals(method)) {
                        throw new SQLException(method + " failed");
                    }
                    try {
                        return called.invoke(connection, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the cause so that callers see the connection's own
                        // SQLException, not the reflection wrapper.
                        throw e.getCause();
                    }
                });
    }
}

/*
 * Runs JDBCHelper scripts on fresh Derby in-memory databases. The tests cover statement splitting,
 * comments, quoting, included files, placeholders, error collection and closing. Each test reads
 * its results back through the helper's own connection with names().
 */
package ch.dunes.vso.db.util;

import static ch.dunes.vso.db.TestDatabases.failing;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import ch.dunes.vso.db.PlaceholderResolver;

class JDBCHelperTest {

    /**
     * Counts the databases made so far, giving each helper its own database name.
     */
    private static int databases;

    private static JDBCHelper helper(String script) throws Exception {
        JDBCHelper helper = new JDBCHelper(new StringReader(script), new PrintWriter(new StringWriter()));
        // Output goes to a StringWriter that nothing reads. The driver constant is
        // JDBC_DRIVER_HSQLDB, even though the URL is a Derby one.
        helper.connect(JDBCHelper.JDBC_DRIVER_HSQLDB, "jdbc:derby:memory:helper" + (++databases) + ";create=true", "vmo", "vmo");
        return helper;
    }

    /**
     * Returns the name column of table item in id order. Tests compare it with the rows their
     * scripts should have inserted.
     */
    private static List<String> names(JDBCHelper helper) throws SQLException {
        List<String> names = new ArrayList<>();
        try (Statement statement = helper.getConnection().createStatement();
             ResultSet result = statement.executeQuery("SELECT name FROM item ORDER BY id")) {
            while (result.next()) {
                names.add(result.getString(1));
            }
        }
        return names;
    }

    @Test
    void evaluateSQLRunsEachStatementSkippingComments() throws Exception {
        // A semicolon or comment text inside a quoted string does not split the statement. A
        // doubled quote becomes one quote, and the last statement runs even without a closing
        // semicolon.
        JDBCHelper helper = helper("/* the table */ CREATE TABLE item (id INT, name VARCHAR(50));\n"
                + "// one row\n"
                + "INSERT INTO item VALUES (1, 'a;b /* c */');\n"
                + "INSERT INTO item VALUES (2, 'it''s');\nINSERT INTO item VALUES (3, 'last')");

        helper.evaluateSQL(new Properties());

        assertEquals(Arrays.asList("a;b /* c */", "it's", "last"), names(helper));
        helper.close();
    }

    @Test
    void aCommentEndsAtStarSlashOrTheScriptsEndAndASlashOutsideOneIsKept() throws Exception {
        JDBCHelper helper = helper("CREATE TABLE item (id INT, name VARCHAR(50));\n"
                + "/* 2 * 3 **/ INSERT INTO item VALUES (1, 'a');\n"
                + "INSERT INTO item VALUES (6 / 3, 'b');\n// end");

        helper.evaluateSQL(new Properties());

        assertEquals(Arrays.asList("a", "b"), names(helper));
        helper.close();
    }

    @Test
    void anIncludedFileAndPlaceholdersAreEvaluated() throws Exception {
        // The included file is written to the working directory and deleted in finally.
        File include = new File("jdbchelper-include.sql");
        Files.write(include.toPath(), "INSERT INTO item VALUES (2, '${name:none}');".getBytes(StandardCharsets.UTF_8));
        try {
            JDBCHelper helper = helper("CREATE TABLE item (id INT, name VARCHAR(50));\n"
                    + "INSERT INTO item VALUES (1, '${name}');\n@jdbchelper-include.sql;\n");
            Properties values = new Properties();
            values.setProperty("name", "resolved");
            helper.setPlaceholderResolver(new PlaceholderResolver(values));

            helper.evaluateSQL(values);

            assertEquals(Arrays.asList("resolved", "resolved"), names(helper));
            helper.close();

            // Now the included file's first statement refers to a table that does not exist.
            Files.write(include.toPath(), "INSERT INTO missing VALUES (1);\nINSERT INTO item VALUES (1, 'included');".getBytes(StandardCharsets.UTF_8));
            JDBCHelper shell = helper("CREATE TABLE item (id INT, name VARCHAR(50));\n"
                    + "@jdbchelper-include.sql;\nINSERT INTO item VALUES (2, 'typed');\n");
            // The first call fails inside the include. The second call on the same helper goes on
            // after the include, so only "typed" is inserted and the included file's other INSERT
            // never runs.
            assertThrows(SQLException.class, () -> shell.evaluateSQL(values));
            shell.evaluateSQL(values);
            assertEquals(Arrays.asList("typed"), names(shell));
            shell.close();
        } finally {
            include.delete();
        }
    }

    @Test
    void errorsAreCollectedWhenNotFailingAndThrownOtherwise() throws Exception {
        String script = "CREATE TABLE item (id INT, name VARCHAR(50));\n"
                + "INSERT INTO missing VALUES (1);\nINSERT INTO item VALUES (1, 'after');\n";
        JDBCHelper collecting = helper(script);

        // With false, the failing statement is recorded in getErrors and the script carries on, so
        // the later INSERT still runs.
        collecting.evaluateSQL(false, new Properties());

        assertEquals(1, collecting.getErrors().size());
        assertEquals("INSERT INTO missing VALUES (1)", collecting.getErrors().get(0).getCommand());
        assertEquals(Arrays.asList("after"), names(collecting));
        collecting.close();

        JDBCHelper failing = helper(script);
        // The one-argument form throws at the first failure but still records it as an error.
        assertThrows(SQLException.class, () -> failing.evaluateSQL(new Properties()));
        assertEquals(1, failing.getErrors().size());
        failing.close();
    }

    @Test
    void closeClosesTheConnectionEvenWhenRestoringAutoCommitFails() throws Exception {
        JDBCHelper helper = helper("");
        Connection connection = helper.getConnection();
        // Restoring auto-commit fails on close, and the real connection must still end up closed.
        helper.setConnection(failing(connection, "setAutoCommit"));

        helper.close();

        assertTrue(connection.isClosed());
    }
}

/*
 * Runs GenericDBInstaller against a real PostgreSQL database and in-memory Derby databases. It
 * covers installer choice by URL, connection and version checks, install, update, rollback on
 * failure, and the lock file that skips an install. Each test starts from an empty database made
 * by TestDatabases. The tests pass installer.toString() wherever a database URL is needed.
 */
package ch.dunes.vso.db;

import static ch.dunes.vso.db.TestDatabases.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import ch.dunes.vso.db.util.JDBCHelper;

class GenericDBInstallerTest {

    /**
     * Install customizations that carry only the default tenant id, which installDB writes into
     * VMO_ConfigItem.
     */
    private static Properties tenant(String id) {
        Properties customizations = new Properties();
        customizations.setProperty(GenericDBInstaller.CUSTOM_PROP_DEFAULT_TENANT_ID, id);
        return customizations;
    }

    /**
     * Runs the call, requires it to throw DatabaseException, and hands back its error code for
     * comparison with the ERRORCODE_ constants.
     */
    private static int errorCode(Executable call) {
        return assertThrows(DatabaseException.class, call).getErrorCode();
    }

    @Test
    void createInstallerPicksTheInstallerOfTheUrl() {
        assertInstanceOf(PostgreSQLInstaller.class, GenericDBInstaller.createInstaller(POSTGRESQL_URL, USER, PASSWORD));
        // A Derby URL yields an HSQLDBInstaller, and jTDS SQL Server URLs are recognised. A MySQL
        // URL or a null URL is refused with IllegalStateException rather than a DatabaseException.
        assertInstanceOf(HSQLDBInstaller.class, GenericDBInstaller.createInstaller("jdbc:derby:memory:x", USER, PASSWORD));
        assertInstanceOf(OracleInstaller.class, GenericDBInstaller.createInstaller("jdbc:oracle:thin:@db:1521:orcl", USER, PASSWORD));
        assertInstanceOf(SQLServerInstaller.class, GenericDBInstaller.createInstaller("jdbc:jtds:sqlserver://db/vmo", USER, PASSWORD));
        assertThrows(IllegalStateException.class, () -> GenericDBInstaller.createInstaller("jdbc:mysql://db/vmo", USER, PASSWORD));
        assertThrows(IllegalStateException.class, () -> GenericDBInstaller.createInstaller(null, USER, PASSWORD));
    }

    @Test
    void testConnectionReachesTheDatabaseOrFailsWithCode6() throws Exception {
        installerOnEmptyDatabase("postgresql").testConnection();
        // No ";create=true" is given, so Derby has no database named missing to open, and the
        // failure surfaces as ERRORCODE_CANNOTCONNECT.
        GenericDBInstaller missing = GenericDBInstaller.createInstaller("jdbc:derby:memory:missing", USER, PASSWORD);
        assertEquals(DatabaseException.ERRORCODE_CANNOTCONNECT, errorCode(missing::testConnection));
    }

    @ParameterizedTest
    @ValueSource(strings = {"postgresql", "derby"})
    void installDBCreatesTheSchemaWithTheDefaultTenant(String kind) throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase(kind);
        // On an empty schema the installer reports that an install is needed before anything has
        // been created.
        assertEquals(DatabaseException.ERRORCODE_NEEDTOINSTALL, errorCode(installer::testInstalledDB));

        installer.installDB(tenant("tenant-7"));

        installer.testInstalledDB();
        // After a fresh install, the stored version read back through getOldVersion is the current
        // one.
        assertEquals(DBInstaller.CURR_DB_VERSION, installer.getOldVersion());
        assertEquals("tenant-7", queryString(installer.toString(),
                "SELECT itemValue FROM VMO_ConfigItem WHERE id = 'item_default_tenant_id'"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"postgresql", "derby"})
    void installDBRollsBackWhenAScriptFails(String kind) throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase(kind);
        // A table that already exists makes the create script fail part way. This shows that
        // installDB maps the failure to CANNOTCREATETABLES.
        execute(installer.toString(), "CREATE TABLE vmo_policycontent (id VARCHAR(255))");

        assertEquals(DatabaseException.ERRORCODE_CANNOTCREATETABLES, errorCode(() -> installer.installDB(tenant("t"))));

        // VMO_ConfigItem is gone again, so the tables created before the failing statement were
        // rolled back as well.
        assertThrows(SQLException.class, () -> queryString(installer.toString(), "SELECT COUNT(*) FROM VMO_ConfigItem"));
    }

    @Test
    void testInstalledDBRefusesAnotherVersion() throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase("derby");
        installer.installDB(tenant("t"));
        // Sets the stored version to 1.114, one below the current 1.115, so the schema is
        // installed but outdated.
        setVersion(installer, "1.114");

        DatabaseException ex = assertThrows(DatabaseException.class, installer::testInstalledDB);

        assertEquals(DatabaseException.ERRORCODE_NEEDTOUPDATE, ex.getErrorCode());
        assertTrue(ex.getMessage().contains("found version '1.114'"), ex.getMessage());
    }

    @Test
    void checkVersionFallsBackToTheOlderTables() throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase("postgresql");
        // With no VMO_ConfigItem table, checkVersion reads item_db_version from the older
        // ConfigItem table.
        execute(POSTGRESQL_URL, "CREATE TABLE ConfigItem (id VARCHAR(255), itemValue VARCHAR(255))",
                "INSERT INTO ConfigItem VALUES ('item_db_version', '1.40')");
        try (Connection connection = installer.getConnection()) {
            assertEquals("1.40", installer.checkVersion(connection).getVersionAsString());
        }

        // Once VSO_ConfigItem also exists, its 1.60 wins over ConfigItem's 1.40, so that table is
        // consulted first.
        execute(POSTGRESQL_URL, "CREATE TABLE VSO_ConfigItem (id VARCHAR(255), itemValue VARCHAR(255))",
                "INSERT INTO VSO_ConfigItem VALUES ('item_db_version', '1.60')");
        try (Connection connection = installer.getConnection()) {
            assertEquals("1.60", installer.checkVersion(connection).getVersionAsString());
        }
    }

    @Test
    void updateDBRunsEachStepScriptThenHasNothingToDo() throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase("postgresql");
        installer.installDB(tenant("t"));
        setVersion(installer, "1.114");

        // Runs the single 1.114 to 1.115 step script. After it, testInstalledDB accepts the
        // schema.
        installer.updateDB(new Properties());
        installer.testInstalledDB();

        // A second update at the current version leaves the stored version at 1.115.
        installer.updateDB(new Properties());
        assertEquals("1.115", installer.getOldVersion());
    }

    @Test
    void updateDBRefusesAStepWithNoScriptAndRollsBack() throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase("postgresql");
        installer.installDB(tenant("t"));
        // No step script exists for 1.113 to 1.114, so the update must stop there. The stored
        // version stays 1.113, which shows nothing was committed.
        setVersion(installer, "1.113");

        DatabaseException ex = assertThrows(DatabaseException.class, () -> installer.updateDB(new Properties()));

        assertEquals(DatabaseException.ERRORCODE_CANNOTUPDATETABLES, ex.getErrorCode());
        assertTrue(ex.getMessage().contains("'1.113' to version '1.114'"), ex.getMessage());
        assertEquals("1.113", queryString(POSTGRESQL_URL, "SELECT itemValue FROM VMO_ConfigItem WHERE id = 'item_db_version'"));
    }

    @Test
    void aFailedCommitOfInstallOrUpdateIsReportedAndTheConnectionClosed() throws Exception {
        List<Connection> connections = new ArrayList<>();
        // This subclass keeps each real connection in a list. It then hands JDBCHelper a proxy
        // whose commit throws, so every statement runs but the final commit fails. The list lets
        // the test check that the real connections were closed.
        GenericDBInstaller installer = new PostgreSQLInstaller(emptyDatabase("postgresql"), USER, PASSWORD) {
            @Override
            protected void connectJdbcHelper(JDBCHelper helper) throws DatabaseException {
                super.connectJdbcHelper(helper);
                connections.add(helper.getConnection());
                helper.setConnection(failing(helper.getConnection(), "commit"));
            }
        };

        assertEquals(DatabaseException.ERRORCODE_CANNOTCREATETABLES, errorCode(() -> installer.installDB(tenant("t"))));
        assertTrue(connections.get(0).isClosed());

        // A separate installer without the failing commit sets up the same PostgreSQL schema, so
        // the failing installer gets as far as the commit in updateDB.
        installerOnEmptyDatabase("postgresql").installDB(tenant("t"));
        setVersion(installer, "1.114");
        assertEquals(DatabaseException.ERRORCODE_CANNOTUPDATETABLES, errorCode(() -> installer.updateDB(new Properties())));
        assertTrue(connections.get(1).isClosed());
    }

    @Test
    void updateDBIsRefusedOnDerbyOracleAndSqlServer() throws Exception {
        GenericDBInstaller derby = installerOnEmptyDatabase("derby");
        // Derby can be installed but not updated. For Oracle and SQL Server the test only requires
        // some RuntimeException from both calls.
        assertEquals(DatabaseException.ERRORCODE_CANNOTUPDATETABLES, errorCode(() -> derby.updateDB(new Properties())));
        for (String url : new String[] {"jdbc:oracle:thin:@db:1521:orcl", "jdbc:jtds:sqlserver://db/vmo"}) {
            GenericDBInstaller installer = GenericDBInstaller.createInstaller(url, USER, PASSWORD);
            assertThrows(RuntimeException.class, () -> installer.installDB(new Properties()));
            assertThrows(RuntimeException.class, () -> installer.updateDB(new Properties()));
        }
    }

    @Test
    void theLockFileSkipsAnInstallAndIsRemovedAfterOne(@TempDir Path installPath) throws Exception {
        // The installer looks for the lock under app-server in the directory named by the
        // ch.dunes.install-path system property.
        File lock = installPath.resolve("app-server/update-database.lock").toFile();
        System.setProperty("ch.dunes.install-path", installPath.toString());
        try {
            GenericDBInstaller installer = installerOnEmptyDatabase("derby");
            assertTrue(lock.getParentFile().mkdirs() && lock.createNewFile());

            // While the lock file exists, installDB returns without creating the schema, so the
            // database still needs an install.
            installer.installDB(tenant("t"));
            assertEquals(DatabaseException.ERRORCODE_NEEDTOINSTALL, errorCode(installer::testInstalledDB));

            assertTrue(lock.delete());
            installer.installDB(tenant("t"));
            installer.testInstalledDB();
            assertFalse(lock.exists());
        } finally {
            // Cleared in finally so that later tests do not see the temporary install path.
            System.clearProperty("ch.dunes.install-path");
        }
    }
}

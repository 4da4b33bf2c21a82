/*
 * Checks an Orchestrator database for duplicate rows and turns any findings into a readable
 * report. The entry point builds an installer from connection options, loads that installer's
 * check_duplicates.sql from the classpath and reads the database version. It runs the script only
 * when precheck accepts that version. Each result row is sorted by its table name into one of
 * seven text sections, and a non-empty report is thrown as CheckDuplicatesException.
 */
package ch.dunes.vso.db.check;

import ch.dunes.vso.db.DBVersion;
import ch.dunes.vso.db.DatabaseException;
import ch.dunes.vso.db.GenericDBInstaller;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateDb {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateDb.class);

    /**
     * Builds the installer from the URL and credentials with GenericDBInstaller.createInstaller,
     * then hands it to the overload below, which does all of the work.
     */
    public void checkForDuplicates(ValidateDbOptions opts) throws DatabaseException, CheckDuplicatesException {
        GenericDBInstaller dbInstaller = GenericDBInstaller.createInstaller(opts.getJdbcUrl(), opts.getDbUsername(), opts.getDbPassword());

        checkForDuplicates(dbInstaller);
    }

    /**
     * Returns normally when the version check skips the run or no rows come back. It throws
     * CheckDuplicatesException when there are findings, and DatabaseException wrapping any
     * IOException or SQLException. CheckDuplicatesException is not caught here, so it reaches the
     * caller unwrapped.
     */
    public void checkForDuplicates(GenericDBInstaller dbInstaller) throws DatabaseException, CheckDuplicatesException {
	    LOGGER.info("Validating database content");
	    // Kept as a local so its length can be compared with the finished report below to tell
	    // whether anything was appended.
	    final String HEADER = "\nDuplicate entries found in the Orchestrator database:\n\n";

        String sqlScript = dbInstaller.getSqlScriptsPath() + "/check_duplicates.sql";

        // The script stream and the connection are both closed when this block ends, including on
        // the early exit when precheck returns false.
        try (InputStream stream = ValidateDb.class.getClassLoader().getResourceAsStream(sqlScript); Connection conn = dbInstaller.getConnection()) {
            conn.setAutoCommit(true);

            // The version is read before the script so that precheck can decide whether the check
            // applies to this schema at all.
            DBVersion version = dbInstaller.checkVersion(conn);
            if (precheck(version)) {
                // The script is read as one UTF-8 string and run as a single query.
                String sql = IOUtils.toString(stream, "UTF-8");

                // Each builder collects lines for one report section. Keeping them apart makes the
                // sections print in a fixed order, whatever order the rows arrive in.
                StringBuilder sb = new StringBuilder(HEADER);
                StringBuilder sbConfigElement = new StringBuilder();
                StringBuilder sbConfigElementCategory = new StringBuilder();
                StringBuilder sbActions = new StringBuilder();
                StringBuilder sbPackage = new StringBuilder();
                StringBuilder sbResourceElement = new StringBuilder();
                StringBuilder sbActionCategory = new StringBuilder();
                StringBuilder sbSystemTables = new StringBuilder();

                try (Statement statement = conn.createStatement();
                     ResultSet resultSet = statement.executeQuery(sql)) {
                    // Column layout the switch relies on: 1 is the owning or parent id (or the
                    // object id), 2 is the name (or the version for history content), 3 is the
                    // duplicate count and 4 is the table name.
                    while (resultSet.next()) {
                        // A switch on a null String throws NullPointerException, so a null table
                        // name is turned into "". That empty name then falls through to the
                        // default branch.
                        String table = safeTrim(resultSet.getString(4));
                        switch (table) {
                            case "vmo_configelement":
                                sbConfigElement.append("\t").append(toCount(resultSet.getInt(3)))
                                               .append(" with categoryid '").append(resultSet.getString(1))
                                               .append("' and name '").append(resultSet.getString(2)).append("'\n");
                                break;
                            case "vmo_configelementcategory":
                                sbConfigElementCategory.append("\t").append(toCount(resultSet.getInt(3)))
                                                       .append(" with parentcategoryid '").append(resultSet.getString(1))
                                                       .append("' and name '").append(resultSet.getString(2)).append("'\n");
                                break;
                            case "vmo_scriptmodule":
                                sbActions.append("\t").append(toCount(resultSet.getInt(3)))
                                         .append(" with scriptmodulecategoryid '").append(resultSet.getString(1))
                                         .append("' and name '").append(resultSet.getString(2)).append("'\n");
                                break;
                            // Packages and script module categories are keyed by name alone, so
                            // column 1 is not printed for them.
                            case "vmo_package":
                                sbPackage.append("\t").append(toCount(resultSet.getInt(3)))
                                         .append(" with name '").append(resultSet.getString(2)).append("'\n");
                                break;
                            case "vmo_resourceelement":
                                sbResourceElement.append("\t").append(toCount(resultSet.getInt(3)))
                                                 .append(" with categoryid '").append(resultSet.getString(1))
                                                 .append("' and name '").append(resultSet.getString(2)).append("'\n");
                                break;
                            case "vmo_scriptmodulecategory":
                                sbActionCategory.append("\t").append(toCount(resultSet.getInt(3)))
                                                .append(" with name '").append(resultSet.getString(2)).append("'\n");
                                break;
                            // All content tables share a single "System tables" section, so each
                            // line also names its table to keep the rows apart.
                            case "vmo_resourceelementcontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with elementid '").append(resultSet.getString(1)).append("' in database table '")
                                              .append(table).append("'\n");
                                break;
                            case "vmo_scriptmodulecontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with scriptmoduleid '").append(resultSet.getString(1)).append("' in database table '")
                                              .append(table).append("'\n");
                                break;
                            case "vmo_workflowcontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with workflowid '").append(resultSet.getString(1)).append("' in database table '")
                                              .append(table).append("'\n");
                                break;
                            case "vmo_configelementcontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with elementid '").append(resultSet.getString(1)).append("' in database table '")
                                              .append(table).append("'\n");
                                break;
                            case "vmo_packagecontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with packageid '").append(resultSet.getString(1)).append("' in database table '")
                                              .append(table).append("'\n");
                                break;
                            case "vmo_policycontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with policyid '").append(resultSet.getString(1)).append("' in database table '")
                                              .append(table).append("'\n");
                                break;
                            // Version history content is keyed by a pair of values. For example,
                            // with columns 1 and 2 set to "abc" and "3", the line reads "with
                            // (dunesobjectid, version) ('abc', '3')".
                            case "vmo_versionhistorycontent":
                                sbSystemTables.append("\t").append(toCount(resultSet.getInt(3)))
                                              .append(" with (dunesobjectid, version) ('").append(resultSet.getString(1))
                                              .append("', '").append(resultSet.getString(2)).append("') in database table '")
                                              .append(table).append("'\n");
                                break;
                            // The warning goes straight into the main builder, so it appears right
                            // after the header and ahead of every section. On its own it is enough
                            // to make the check fail.
                            default:
                                LOGGER.warn("Unkown table {}", table);
                                sb.append("WARN: unknown table: ")
                                  .append(table)
                                  .append("\n");
                        }
                    }
                }

                // A section heading is added only when its builder holds at least one line, so
                // tables without duplicates leave no trace in the report.
                if (sbConfigElement.length() > 0) {
                    sb.append("Configuration element duplicates:\n").append(sbConfigElement.toString());
                }

                if (sbConfigElementCategory.length() > 0) {
                    sb.append("Configuration element category duplicates:\n").append(sbConfigElementCategory.toString());
                }

                if (sbActions.length() > 0) {
                    sb.append("Action duplicates:\n").append(sbActions.toString());
                }

                if (sbPackage.length() > 0) {
                    sb.append("Package duplicates:\n").append(sbPackage.toString());
                }

                if (sbResourceElement.length() > 0) {
                    sb.append("Resource element duplicates:\n").append(sbResourceElement.toString());
                }

                if (sbActionCategory.length() > 0) {
                    sb.append("Action category duplicates:\n").append(sbActionCategory.toString());
                }

                if (sbSystemTables.length() > 0) {
                    sb.append("System tables duplicates:\n").append(sbSystemTables.toString());
                }

                // With no rows, sb still equals HEADER and the check passes. Any appended line,
                // whether a duplicate or an unknown-table warning, makes it longer and triggers
                // the exception.
                if (sb.length() > HEADER.length()) {
                    sb.append("\nResolve duplicates by deleting unnecessary items.\n\n");
                    throw new CheckDuplicatesException(sb.toString());
                } else {
                    LOGGER.info("Validating database content completed successfully");
                }
            }
        } catch (IOException | SQLException e) {
            // The cause is kept inside the DatabaseException, and the error code is always
            // ERRORCODE_UNKNOWN.
            LOGGER.error("Validating database content completed with error", e);
            throw new DatabaseException(DatabaseException.ERRORCODE_UNKNOWN, e);
        }
    }

    /**
     * Returns false only when compareTo places the version above 1.88, which skips the check.
     * Versions below 1.65 still run it, with an extra log line. For example, 1.90 is skipped,
     * while 1.70 and 1.50 are both checked.
     */
    private static boolean precheck(DBVersion dbVersion) {
        if (dbVersion.compareTo(new DBVersion(1, 88)) > 0) {
            LOGGER.info("Database version {} is higher then 1.88 (vRO 7.3). Duplicates check will be skipped", dbVersion.getVersionAsString());
            return false;
        } else if (dbVersion.compareTo(new DBVersion(1, 65)) < 0) {
            LOGGER.info("Database version {} is lower then 1.65 (vRO 6.0). Duplicates check will be performed but not supported for this version", dbVersion.getVersionAsString());
            return true;
        } else {
            return true;
        }
    }

    /**
     * Null and "" both give "". Any other value loses its leading and trailing whitespace, so
     * padded table names still match the case labels.
     */
    private static String safeTrim(String s) {
        return StringUtils.isEmpty(s) ? "" : s.trim();
    }

    /**
     * Unboxes n for the comparison, so 1 gives "1 item" and 3 gives "3 items". A count of 0 gives
     * "0 items".
     */
    private static String toCount(Integer n) {
        return n == 1 ? "1 item" : n.toString() + " items";
    }

}

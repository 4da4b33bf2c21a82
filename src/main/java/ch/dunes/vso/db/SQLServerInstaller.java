/*
 * Gives the SQL Server dialect of GenericDBInstaller, passing the SQL Server JDBC driver constant
 * and the caller's credentials to the base class. It still reports its script folder, but every
 * install and update entry point fails at once with an unchecked RuntimeException.
 */
package ch.dunes.vso.db;

import ch.dunes.vso.db.util.JDBCHelper;

import java.util.Properties;

public class SQLServerInstaller extends GenericDBInstaller {

    /**
     * Classpath folder for SQL Server scripts; ValidateDb appends "/check_duplicates.sql" to the
     * value getSqlScriptsPath returns.
     */
    public static final String SQL_SQLSERVER_SCRIPTS_PATH = "ch/dunes/vso/db/sqlscripts/sqlserver";

    public SQLServerInstaller(String connectionString, String userName, String password) {
        super(JDBCHelper.JDBC_DRIVER_SQLSERVER, connectionString, userName, password);
    }

    @Override
    public String getSqlScriptsPath() {
        return SQL_SQLSERVER_SCRIPTS_PATH;
    }

    /**
     * RuntimeException is unchecked, so callers that catch only DatabaseException will not catch
     * it; both updateDB overloads behave the same way.
     */
    @Override
    public void installDB(Properties customizations) throws DatabaseException {
        throw new RuntimeException(
                "SQLServer support was deprecated and was removed in 7.5.0");
    }

    @Override
	public void updateDB(Properties customizations) throws DatabaseException {
	    throw new RuntimeException(
                "SQLServer support was deprecated and was removed in 7.5.0");
	}

    @Override
	public void updateDB(String toVersion, Properties customizations) throws DatabaseException {
	    throw new RuntimeException(
                "SQLServer support was deprecated and was removed in 7.5.0");
	}

}

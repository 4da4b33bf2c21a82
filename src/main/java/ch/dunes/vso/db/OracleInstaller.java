/*
 * Binds the generic installer to the Oracle JDBC driver and the oracle script folder, but blocks
 * install and both update paths with a RuntimeException. Only the connection and version checks
 * inherited from the base class still run.
 */
package ch.dunes.vso.db;

import ch.dunes.vso.db.util.JDBCHelper;

import java.util.Properties;

/**
 * DB installer for the Oracle database.
 */
public class OracleInstaller extends GenericDBInstaller {

	/**
	 * Path to the SQL scripts. Obviously, slashes (and not backslashes) are
	 * used as path separators.
	 */
	public static final String SQL_ORACLE_SCRIPTS_PATH = "ch/dunes/vso/db/sqlscripts/oracle";
	
	public OracleInstaller(final String oConnectionString, final String oUsername,
					final String oPassword) {
		super(JDBCHelper.JDBC_DRIVER_ORACLE, oConnectionString, oUsername, oPassword);
	}

	@Override
	public String getSqlScriptsPath() {
		return SQL_ORACLE_SCRIPTS_PATH;
	}
	
	@Override
	public void installDB(Properties customizations) throws DatabaseException {
		throw new RuntimeException("Oracle support was deprecated and was removed in 7.5.0");
	}
	
	@Override
	public void updateDB(Properties customizations) throws DatabaseException {
		throw new RuntimeException("Oracle support was deprecated and was removed in 7.5.0");
	}
	
	/**
	 * The two-argument overload is overridden as well, so both update entry points throw at once,
	 * before any lock file or connection is touched.
	 */
	@Override
	public void updateDB(String oToVersion, Properties customizations)
			throws DatabaseException {
		throw new RuntimeException("Oracle support was deprecated and was removed in 7.5.0");
	}

}

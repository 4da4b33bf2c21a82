package ch.dunes.vso.db;

import ch.dunes.vso.db.util.JDBCHelper;

/**
 * DB installer for the PostgreSQL database.
 */
public class PostgreSQLInstaller extends GenericDBInstaller {
	
	/**
	 * Path to the SQL scripts. Obviously, slashes (and not backslashes) are
	 * used as path separators.
	 */
	private static final String SQL_POSTGRESQL_SCRIPTS_PATH = "ch/dunes/vso/db/sqlscripts/postgresql";

	public PostgreSQLInstaller(final String oConnectionString, final String oUsername,
					final String oPassword) {
		super(JDBCHelper.JDBC_DRIVER_POSTGRESQL, oConnectionString, oUsername, oPassword);
	}

	/**
	 * Install, update and locking are all inherited, and schema upgrade stays enabled.
	 */
	@Override
	public String getSqlScriptsPath() {
		return SQL_POSTGRESQL_SCRIPTS_PATH;
	}
	
}

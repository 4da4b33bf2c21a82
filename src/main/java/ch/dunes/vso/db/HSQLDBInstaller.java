package ch.dunes.vso.db;

import ch.dunes.vso.db.util.JDBCHelper;

/**
 * DB installer for the embedded Derby database (jdbc:derby: URLs).
 */
public class HSQLDBInstaller extends GenericDBInstaller {
	
	/**
	 * Path to the SQL scripts. Obviously, slashes (and not backslashes) are
	 * used as path separators.
	 */
	private static final String SQL_HSQLDB_SCRIPTS_PATH = "ch/dunes/vso/db/sqlscripts/hsqldb";

	public HSQLDBInstaller(final String oConnectionString, final String oUsername,
					final String oPassword) {
		super(JDBCHelper.JDBC_DRIVER_HSQLDB, oConnectionString, oUsername, oPassword);
	}

	@Override
	public String getSqlScriptsPath() {
		return SQL_HSQLDB_SCRIPTS_PATH;
	}

	/**
	 * Makes updateDB throw CANNOTUPDATETABLES before taking the lock. installDB still works.
	 */
	@Override
	protected boolean supportsSchemaUpgrade() {
		return false;
	}

}

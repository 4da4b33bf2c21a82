package ch.dunes.vso.db;

/**
 * DB installer for the HSQLDB database.
 */
public class HSQLDBInstaller extends GenericDBInstaller {
	
	/**
	 * Path to the SQL scripts. Obviously, slashes (and not backslashes) are
	 * used as path separators.
	 */
	private static final String SQL_HSQLDB_SCRIPTS_PATH = "ch/dunes/vso/db/sqlscripts/hsqldb";

	public HSQLDBInstaller(final String oProvider, final String oUsername,
					final String oPassword) {
		super("org.apache.derby.jdbc.EmbeddedDriver", oProvider, oUsername, oPassword);
	}

	@Override
	public String getSqlScriptsPath() {
		return SQL_HSQLDB_SCRIPTS_PATH;
	}

	@Override
	protected boolean supportsSchemaUpgrade() {
		return false;
	}

}

package ch.dunes.vso.db;

/**
 * DB installer for the PostgreSQL database.
 */
public class PostgreSQLInstaller extends GenericDBInstaller {
	
	/**
	 * Path to the SQL scripts. Obviously, slashes (and not backslashes) are
	 * used as path separators.
	 */
	private static final String SQL_POSTGRESQL_SCRIPTS_PATH = "ch/dunes/vso/db/sqlscripts/postgresql";

	public PostgreSQLInstaller(final String oProvider, final String oUsername,
					final String oPassword) {
		super("org.postgresql.Driver", oProvider, oUsername, oPassword);
	}

	@Override
	public String getSqlScriptsPath() {
		return SQL_POSTGRESQL_SCRIPTS_PATH;
	}
	
}

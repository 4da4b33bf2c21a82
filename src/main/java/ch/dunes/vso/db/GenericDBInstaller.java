package ch.dunes.vso.db;

import ch.dunes.vso.db.util.JDBCHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ancestor for all DUNES db installers. Contains default implementation which
 * should suit most of the databases. Override it if you have to do a specific
 * behavior for a specific database.
 */
public abstract class GenericDBInstaller {

	/**
	 * The index script is always read from this folder, whatever the database type.
	 */
	public static final String COMMON_FOLDER = "ch/dunes/vso/db/sqlscripts/common/";
	
	/** Property name that will be replaced in create and init scripts with its value */
	public static final String CUSTOM_PROP_DEFAULT_TENANT_ID = "defaultTenantId";

	/**
	 * These placeholders fill SQL_FILE_UPDATE_TABLES via replaceAll. They hold no regex
	 * metacharacters, so they match literally.
	 */
	private static final String REGEX_OLD_VERSION = "=OLD=";
	private static final String REGEX_NEW_VERSION = "=NEW=";

	private static final String SQL_FILE_CREATE_TABLES = "create-DUNES-tables.sql";
	private static final String SQL_FILE_INIT_TABLES = "init-DUNES-tables.sql";
	private static final String SQL_FILE_INDEX_TABLES = "create-DUNES-indexes.sql";
	
	/**
	 * Example: a step from 1.86 to 1.87 resolves to "<scripts path>/update-from-1.86-to-1.87.sql".
	 */
	private static final String SQL_FILE_UPDATE_TABLES = "update-from-=OLD=-to-=NEW=.sql";

	/** Query to select DB (schema) version from the oldest table ConfigItem */
	private static final String SQL_SELECT_DB_VERSION_OLD_1 = "select itemValue from ConfigItem where id = 'item_db_version'";

	/** Query to select DB version from the older table VSO_ConfigItem */
	private static final String SQL_SELECT_DB_VERSION_OLD_2 = "select itemValue from VSO_ConfigItem where id = 'item_db_version'";

	/** Query to select DB version from the current table VMO_ConfigItem */
	private static final String SQL_SELECT_DB_VERSION = "select itemValue from VMO_ConfigItem where id = 'item_db_version'";

	/** Column name to select the db version in the select queries */
	private static final String SQL_DB_VERSION_COLUMN = "itemValue";

	/**
	 * System property naming the directory that holds the update lock file, see
	 * initDatabaseUpdateLockFile.
	 */
	private static final String INSTALL_PATH_PROPERTY
			= "ch.dunes.install-path";

	/**
	 * JDBC driver as defined in JDBC
	 */
	protected String jdbcDriver = null;

	/**
	 * JDBC connection string as defined in JDBC
	 */
	protected String connectionString = null;

	/**
	 * User to connection the DB
	 */
	protected String userName = null;

	/**
	 * Password of the user to connect the DB
	 */
	protected String password = null;

	/**
	 * Version of the already installed DB
	 */
	protected String oldVersion = null;

	protected final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Return the path to the SQL scripts. The path is in the jar file and must
	 * not contain on windows-like file separators. Do not include a file
	 * separator at the end.
	 * 
	 * @return The path.
	 */
	public abstract String getSqlScriptsPath();

	/**
	 * Get the name of the file containing the create tables SQLs
	 * 
	 * @return the filename
	 */
	protected String getSqlFileCreateTables(final JDBCHelper oHelper) {
		// Example: "ch/dunes/vso/db/sqlscripts/postgresql" gives
		// "ch/dunes/vso/db/sqlscripts/postgresql/create-DUNES-tables.sql".
		final StringBuilder sPath = new StringBuilder();
		sPath.append(getSqlScriptsPath());
		sPath.append("/"); // In a jar file we always have a separator /
		sPath.append(SQL_FILE_CREATE_TABLES);
		return sPath.toString();
	}

	/**
	 * Get the name of the file containing the init tables SQLs
	 * 
	 * @return the filename
	 */
	protected String getSqlFileInitTables(final JDBCHelper oHelper) {
		final StringBuilder sPath = new StringBuilder();
		sPath.append(getSqlScriptsPath());
		sPath.append("/"); // In a jar file we always have a separator /
		sPath.append(SQL_FILE_INIT_TABLES);
		return sPath.toString();
	}

	/**
	 * Get the name of the file containing the update tables SQLs
	 * 
	 * @return the filename
	 */
	protected String getSqlFileUpdateTables(final JDBCHelper oHelper) {
		// The result still contains =OLD= and =NEW=; updateDB replaces them for each step.
		final StringBuilder sPath = new StringBuilder();
		sPath.append(getSqlScriptsPath());
		sPath.append("/"); // In a jar file we always have a separator /
		sPath.append(SQL_FILE_UPDATE_TABLES);
		return sPath.toString();
	}

	/**
	 * Every connection in this class is opened here, so a subclass can change how it connects in
	 * one place.
	 */
	protected void connectJdbcHelper(final JDBCHelper jdbcHelper)
			throws DatabaseException {
		jdbcHelper.connect(jdbcDriver, connectionString, userName, password);

	}

	/** Return true if the database supports schema upgrade */
	protected boolean supportsSchemaUpgrade() {
		return true;
	}

	/**
	 * Connect to the given database to check that the connection is O.K.
	 * 
	 * @throws DatabaseException
	 *             if there are problems with the connection
	 */
	public void testConnection() throws DatabaseException {
		// The helper is closed whether or not connecting succeeded. Any failure, unchecked ones
		// included, becomes ERRORCODE_CANNOTCONNECT.
		JDBCHelper oHelper = null;
		try {
			oHelper = new JDBCHelper();
			connectJdbcHelper(oHelper);
		} catch (final Exception ex) {
			throw new DatabaseException(DatabaseException.ERRORCODE_CANNOTCONNECT,
					"Cannot connect with " + connectionString, ex);
		} finally {
			if (oHelper != null) {
				oHelper.close();
			}
		}
	}

	/**
	 * Connect to the given database to check that the connection is O.K. Then
	 * check if the version is the same than the one needed by the actual jar
	 * archive.
	 * 
	 * @throws DatabaseException
	 *             if there are problems with the connection or if there are
	 *             problems with the version
	 */
	public void testInstalledDB() throws DatabaseException {
		JDBCHelper oHelper = null;
		Connection oConnection = null;

		try {
			try {

				oHelper = new JDBCHelper();
				connectJdbcHelper(oHelper);
			} catch (final Exception ex) {
				throw new DatabaseException(
						DatabaseException.ERRORCODE_CANNOTCONNECT,
						"Cannot connect", ex);
			}

			oConnection = oHelper.getConnection();

			// Check the version
			final DBVersion version = checkVersion(oConnection);
			// Stored before the comparison, so getOldVersion reports the found version even when
			// NEEDTOUPDATE is thrown below.
			oldVersion = version.getVersionAsString();

			// Compares normalized strings, so a stored "01.5" reads back as "1.5" here.
			if (!DBInstaller.CURR_DB_VERSION.equals(oldVersion)) {
				throw new DatabaseException(
						DatabaseException.ERRORCODE_NEEDTOUPDATE,
						"Mismatch database version (found version '"
								+ oldVersion + "', was expecting version '"
								+ DBInstaller.CURR_DB_VERSION + "')");
			}

		} catch (final DatabaseException ex) {
			// Rethrown unchanged so NEEDTOUPDATE and NEEDTOINSTALL keep their codes. Anything else
			// becomes CANNOTCONNECT.
			throw ex;
		} catch (final Exception ex) {
			throw new DatabaseException(DatabaseException.ERRORCODE_CANNOTCONNECT,
					"Cannot check database version", ex);
		} finally {
			if (oHelper != null) {
				oHelper.close();
			}
		}
	}

	/**
	 * Check if the version of the database is correct.
	 * 
	 * @param oConnection
	 *            The connection to the database
	 * @throws SQLException
	 *             if there are problems with the connection
	 * @throws DatabaseException
	 *             if there are problems with the version
	 */
	public DBVersion checkVersion(final Connection oConnection)
			throws SQLException, DatabaseException {
		// Tries the current config table, then the older one, then the oldest. A fallback runs
		// only when the previous query threw, not when it returned no row.
		PreparedStatement oStatement = null;
		ResultSet oResultSet = null;

		// Holds only the last failure, which becomes the cause when no version is found.
		Exception orgEx = null;
		String version = null;
		try {
			oStatement = oConnection.prepareStatement(SQL_SELECT_DB_VERSION);
			oResultSet = oStatement.executeQuery();

			if (oResultSet.next()) {
				version = oResultSet.getString(SQL_DB_VERSION_COLUMN);
			}
		} catch (final Exception oExInfo) {
			// Rolls back before the next query. Some databases, PostgreSQL among them, refuse
			// further statements in a transaction after one has failed.
			oConnection.rollback();

			orgEx = oExInfo;
			// Query failed -> try the old query
			version = null;

			PreparedStatement oOldVersionStatement = null;
			ResultSet oOldVersionResultSet = null;

			try {
				oOldVersionStatement = oConnection
						.prepareStatement(SQL_SELECT_DB_VERSION_OLD_2);
				oOldVersionResultSet = oOldVersionStatement.executeQuery();

				if (oOldVersionResultSet.next()) {
					version = oOldVersionResultSet
							.getString(SQL_DB_VERSION_COLUMN);
				}
			} catch (final Exception oExInfo2) {
				oConnection.rollback();

				orgEx = oExInfo2;
				version = null;
				// Do not log problem

				PreparedStatement oOldestVersionStatement = null;
				ResultSet oOldestVersionResultSet = null;
				try {
					oOldestVersionStatement = oConnection
							.prepareStatement(SQL_SELECT_DB_VERSION_OLD_1);
					oOldestVersionResultSet = oOldestVersionStatement
							.executeQuery();

					if (oOldestVersionResultSet.next()) {
						version = oOldestVersionResultSet
								.getString(SQL_DB_VERSION_COLUMN);
					}
				} catch (final Exception oExInfo3) {
					oConnection.rollback();
					orgEx = oExInfo3;
					version = null;
					// Do not log problem
				} finally {
					if (oOldestVersionResultSet != null) {
						try {
							oOldestVersionResultSet.close();
						} catch (final Exception ex) {
							// Ignore				
							log.trace(ex.getMessage(), ex);
						}
					}

					if (oOldestVersionStatement != null) {
						try {
							oOldestVersionStatement.close();
						} catch (final Exception ex) {
							// Ignore				
							log.trace(ex.getMessage(), ex);
						}
					}
				}
			} finally {
				if (oOldVersionResultSet != null) {
					try {
						oOldVersionResultSet.close();
					} catch (final Exception ex) {
						// Ignore				
						log.trace(ex.getMessage(), ex);
					}
				}

				if (oOldVersionStatement != null) {
					try {
						oOldVersionStatement.close();
					} catch (final Exception ex) {
						// Ignore				
						log.trace(ex.getMessage(), ex);
					}
				}
			}
		} finally {
			if (oResultSet != null) {
				try {
					oResultSet.close();
				} catch (final Exception ex) {
					// Ignore				
					log.trace(ex.getMessage(), ex);
				}
			}

			if (oStatement != null) {
				try {
					oStatement.close();
				} catch (final Exception ex) {
					// Ignore				
					log.trace(ex.getMessage(), ex);
				}
			}
		}
		// Also reached with a null cause when the current table exists but has no version row, or
		// the row's value is null.
		if (version == null) {
			throw new DatabaseException(DatabaseException.ERRORCODE_NEEDTOINSTALL,
					"Database connection successful. No schema found. Please initialize database.",
					orgEx);
		}

		// NumberFormatException from a non-numeric part is not caught here. A value with no dot
		// after its first character yields 0.0.
		return new DBVersion(version);
	}

	@Override
	public String toString() {
		return connectionString;
	}

	/**
	 * The caller owns the returned connection and must close it. The helper is not closed here.
	 */
	public Connection getConnection() throws DatabaseException {
		final JDBCHelper oHelper = new JDBCHelper();
		connectJdbcHelper(oHelper);
		return oHelper.getConnection();
	}

	/**
	 * Install all tables that are required by DUNES. The method also commit all
	 * changes.
	 * 
	 * @param customizations
	 *            Customizations for the SQL scripts
	 * 
	 * @throws DatabaseException
	 *             if anything goes wrong.
	 */
	public void installDB(final Properties customizations)
			throws DatabaseException {
		boolean bAutoCommit = true;
		boolean bInsertsSuccessful = false;

		JDBCHelper oHelper = null;
		Connection oConnection = null;

		// Without the lock the install is skipped and the method returns normally, so a caller
		// cannot tell this from a successful install.
		if (!lockUpdateDb()) {
			log.info("Failed to obtain database update lock file. Database install will not be performed.");
			return;
		}

		try {
			try {
				oHelper = new JDBCHelper();
				oHelper.setPlaceholderResolver(new PlaceholderResolver(customizations));
				connectJdbcHelper(oHelper);
				oConnection = oHelper.getConnection();
				// The original auto-commit setting is kept so the finally block can restore it
				// before closing.
				bAutoCommit = oConnection.getAutoCommit();
				// In a transactional install, all three scripts below are committed or rolled back
				// together.
				oConnection.setAutoCommit(!isTransactionalInstall());

				// Tables must exist before initTables inserts into them. Indexes are created last.
				createTables(oHelper, customizations);
				initTables(oHelper, customizations);
				createIndices(oHelper);

				// All commands were successful.
				bInsertsSuccessful = true;

			} catch (final Exception ex) {
				log.error(ex.getMessage(), ex);
				throw new DatabaseException(DatabaseException.ERRORCODE_CANNOTCREATETABLES,
						"Cannot create tables ( " + ex.getLocalizedMessage() + ").",
						ex);
			}
		} finally {
			try {
				if (oConnection != null) {

					// True only when all three scripts returned. Otherwise the exception thrown
					// above is already propagating and the rollback branch runs.
					if (bInsertsSuccessful) {
						// Everything was O.K. Now we commit all changes.
						try {
							log.info("Commit changes !");
							oConnection.commit();
						} catch (final SQLException ex) {
							throw new DatabaseException(
									DatabaseException.ERRORCODE_CANNOTCREATETABLES,
									"Cannot commit changes", ex);
						}
					} else {
						// SQL inserts failed. We need to rollback the changes.
						log.warn("Rollback changes !");
						oConnection.rollback();
					}
					// Restored after both commit and rollback, so the connection is back in its
					// prior state when it is closed.
					oConnection.setAutoCommit(bAutoCommit);
					oConnection.close();
				}

			} catch (final SQLException ex) {
				log.error(ex.getMessage(), ex);
			} finally {
				if (oHelper != null) {
					oHelper.close();
				}
				// In the innermost finally, so the lock file is removed even if commit or rollback
				// threw.
				unlockUpdateDb();
			}
		}
	}

	private void createIndices(JDBCHelper oHelper) throws IOException, SQLException {
		// Read from COMMON_FOLDER rather than getSqlScriptsPath, and given no customizations.
		try (InputStream oStream = this.getClass().getClassLoader().getResourceAsStream(this.getSqlFileIndexTables(oHelper))) {
			oHelper.evaluateScriptFile(oStream, new Properties());
		}
	}

	private void initTables(final JDBCHelper oHelper, final Properties customizations) throws IOException, SQLException {
		try (InputStream oStream = this.getClass().getClassLoader().getResourceAsStream(this.getSqlFileInitTables(oHelper))) {
			oHelper.evaluateScriptFile(oStream, customizations);
		}
	}

	private void createTables(final JDBCHelper oHelper, final Properties customizations) throws IOException, SQLException {
		try (InputStream oStream = this.getClass().getClassLoader().getResourceAsStream(this.getSqlFileCreateTables(oHelper))) {
			oHelper.evaluateScriptFile(oStream, customizations);
		}
	}

	private String getSqlFileIndexTables(JDBCHelper oHelper) {
		return COMMON_FOLDER + SQL_FILE_INDEX_TABLES;
	}

	/** Decide if the install should be performed transactionlly */
	protected boolean isTransactionalInstall() {
		// A subclass returning false makes installDB run with auto-commit on, so each statement
		// commits on its own.
		return true;
	}

	/**
	 * Update the database to the current schema version.
	 * 
	 * @param customizations
	 *            Customizations for the SQL scripts
	 * 
	 * @throws DatabaseException
	 *             The update is not supported from the current version
	 * @throws DatabaseException
	 *             if anything goes wrong.
	 */
	public void updateDB(final Properties customizations)
			throws DatabaseException {
		updateDB(DBInstaller.CURR_DB_VERSION, customizations);
	}

	/**
	 * Update the database to the specified version. The update is performed in
	 * multiple steps, from update script to update script until we reach the
	 * specified version. The method uses transactions to execute the scripts.
	 * 
	 * @param oToVersion
	 *            The version to which the DB needs to be upgraded.
	 * @param customizations
	 *            Customizations for the SQL scripts
	 * 
	 * @throws DatabaseException
	 *             The update is not supported from the version oToVerion
	 * @throws DatabaseException
	 *             if anything goes wrong.
	 */
	public void updateDB(final String oToVersion,
			final Properties customizations) throws DatabaseException {
		boolean bAutoCommit = true;
		boolean bSqlExecutionSuccessful = false;

		JDBCHelper oHelper = null;
		Connection oConnection = null;
		PreparedStatement oStatement = null;
		ResultSet oResultSet = null;

		// Checked before the lock is taken, so providers without upgrade support fail without
		// touching the lock file.
		if (!this.supportsSchemaUpgrade()) {
			throw new DatabaseException(
					DatabaseException.ERRORCODE_CANNOTUPDATETABLES,
					"Schema update is not supported for this database provider");
		}

		if (!lockUpdateDb()) {
			log.info("Failed to obtain database update lock file. Database update will not be performed.");
			return;
		}

		try {
			try {

				PlaceholderResolver pr = new PlaceholderResolver(customizations);
				
				oHelper = new JDBCHelper();
				oHelper.setPlaceholderResolver(pr);
				connectJdbcHelper(oHelper);
				oConnection = oHelper.getConnection();
				bAutoCommit = oConnection.getAutoCommit();
				// Unlike installDB, updates always run in one transaction, regardless of
				// isTransactionalInstall.
				oConnection.setAutoCommit(false);

				// Get the old version into oldVersion
				final DBVersion oOldDbVersion = checkVersion(oConnection);
				oldVersion = oOldDbVersion.getVersionAsString();

				final DBVersion oVersion = new DBVersion(oToVersion);
				// Two separate copies: the loop moves oLoopNewVersion one step ahead, then brings
				// oLoopOldVersion up to it.
				final DBVersion oLoopOldVersion = new DBVersion(oldVersion);
				final DBVersion oLoopNewVersion = new DBVersion(oldVersion);

				// For an equal or older target nothing runs; the finally block still rolls back
				// and releases the lock.
				if (oVersion.compareTo(oLoopOldVersion) <= 0) {
					// The oLoopOldVersion is already >= oVersion
					// so we return immediatly
					// and do not execute any scripts
					log.info("No need to update the database schema from [{}] version to [{}] version.",
							oldVersion, oToVersion);
					return;
				}

				log.info(String.format(
						"The schema needs update from [%s] version" + 
								"to [%s] version.",
						oldVersion, oToVersion));

				// Only the minor part is stepped. Example: 1.86 to 1.88 runs
				// update-from-1.86-to-1.87.sql, then update-from-1.87-to-1.88.sql. A target with a
				// higher major keeps stepping the minor until a script is missing.
				while (oVersion.compareTo(oLoopNewVersion) > 0) {
					// Increment the new version
					oLoopNewVersion.increaseMinor();

					String sFileName = getSqlFileUpdateTables(oHelper);

					sFileName = sFileName.replaceAll(REGEX_OLD_VERSION,
							oLoopOldVersion.getVersionAsString());
					sFileName = sFileName.replaceAll(REGEX_NEW_VERSION,
							oLoopNewVersion.getVersionAsString());
					log.debug("Executing script : '" + sFileName + "'");

					final InputStream oStream = this.getClass()
							.getClassLoader().getResourceAsStream(sFileName);

					// A step without a script aborts the whole update, and the earlier steps roll
					// back with it.
					if (null == oStream) {
						throw new DatabaseException(
								DatabaseException.ERRORCODE_CANNOTUPDATETABLES,
								"Update database from version '"
										+ oLoopOldVersion + "' to version '"
										+ oLoopNewVersion + "' is not supported");
					}

					try {
						oHelper.evaluateScriptFile(oStream, customizations);
					} finally {
						// Errors collected by the helper are logged, not thrown, so they do not
						// stop the update by themselves. Flushing them keeps each script's report
						// to its own errors.
						reportErrors(oHelper.getErrors(), sFileName);

						// Clear errors that may have accumulated
						oHelper.flushErrors();
						oStream.close();
					}

					// The next step's script name starts from the version just reached.
					oLoopOldVersion.setSameAs(oLoopNewVersion);
				}

				// Everything was O.K. Now we commit all changes.
				bSqlExecutionSuccessful = true;

			} catch (final DatabaseException ex) {
				// Keeps its specific code; every other failure becomes CANNOTCONNECT.
				throw ex;
			} catch (final Exception ex) {
				throw new DatabaseException(DatabaseException.ERRORCODE_CANNOTCONNECT,
						"Cannot update tables", ex);
			}
		} finally {
			try {
				if (oResultSet != null) {
					oResultSet.close();
				}
				if (oStatement != null) {
					oStatement.close();
				}

				if (oConnection != null) {
					if (bSqlExecutionSuccessful) {

						try {
							log.debug("Commit changes !");
							oConnection.commit();
						} catch (final SQLException ex) {
							// Reached only after every step succeeded. The unlock in the inner
							// finally still runs.
							throw new DatabaseException(
									DatabaseException.ERRORCODE_CANNOTUPDATETABLES,
									"Cannot commit changes", ex);
						}
					} else {
						// SQL inserts failed. We need to rollback the changes.
						log.debug("Rollback changes !");
						oConnection.rollback();
					}

					oConnection.setAutoCommit(bAutoCommit);
					oConnection.close();
				}

			} catch (final SQLException ex) {
				log.error(ex.getMessage(), ex);
			} finally {
				if (oHelper != null) {
					oHelper.close();
				}
				unlockUpdateDb();
			}

		}
	}

	/**
	 * Report all errors from the SQL script executed. If no errors are found
	 * report just a success message
	 */
	private void reportErrors(final List<JDBCHelper.ErrorInfo> errList,
			final String fileName) {
		if (errList.size() > 0) {
			// Logs the count and each error at error level; causes with stack traces appear only
			// at debug level.
			log.error(String
					.format("Script [%s] completed with [%s] errors. ",
							fileName, errList.size()));
			for (final JDBCHelper.ErrorInfo err : errList) {
				log.error(err.toString());
				if (log.isDebugEnabled()) {
					log.debug(err.toString(), err.getCause());
				}
			}
		} else {
			log.info(String.format("Script [%s] completed with no errors. ",
					fileName));
		}

	}

	/**
	 * Get the oldVersion of the DB, that is the one already installed.
	 * 
	 * @return the oldVersion
	 */
	public String getOldVersion() {
		return oldVersion;
	}

	/**
	 * Set the oldVersion of the DB, that is the one already installed. Useful
	 * for the tests
	 * 
	 * @param oldVersion
	 *            the oldVersion to set
	 */
	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}

	/**
	 * Returns the jdbcDriver.
	 * 
	 * @return The jdbcDriver.
	 */
	public String getJdbcDriver() {
		return jdbcDriver;
	}

	/**
	 * The first matching substring wins. ":derby:" URLs get HSQLDBInstaller. A null or
	 * unrecognized URL throws IllegalStateException.
	 */
	public static GenericDBInstaller createInstaller(final String oConnectionString,
			final String oUsername, final String oPassword) {
		if (oConnectionString != null && oConnectionString.indexOf(":oracle:") != -1) {
			return new OracleInstaller(oConnectionString, oUsername, oPassword);
		} else if (oConnectionString != null && oConnectionString.indexOf(":sqlserver:") != -1) {
			return new SQLServerInstaller(oConnectionString, oUsername, oPassword);
		} else if (oConnectionString != null && oConnectionString.indexOf(":postgresql:") != -1) {
			return new PostgreSQLInstaller(oConnectionString, oUsername, oPassword);
		} else if (oConnectionString != null && oConnectionString.indexOf(":derby:") != -1) {
			return new HSQLDBInstaller(oConnectionString, oUsername, oPassword);
		} else {
			throw new IllegalStateException("unknown database "
					+ oConnectionString);
		}
	}

	/**
	 * Null when the install path property is unset; locking is then skipped.
	 */
	protected File databaseUpdateLockFile;

	/**
	 * The lock works across processes because createNewFile fails when the file already exists.
	 * Returns false only in that case or on IOException.
	 */
	private boolean lockUpdateDb() {
		if(databaseUpdateLockFile != null) {
			// lock is static, so all installers in this JVM serialize on it.
			synchronized(lock) {
				try {
					File parent = databaseUpdateLockFile.getParentFile();
					if (parent != null) {
						// mkdirs returns false when the directories already exist, so false here
						// is not a failure.
						boolean createParentDirs = parent.mkdirs();
						log.info("Ensure parent directories of: '" + databaseUpdateLockFile.getAbsolutePath() + "' exists."
								+ " Parent directorties creation finished in state: " + createParentDirs);
					}

					boolean created = this.databaseUpdateLockFile.createNewFile();

					if(!created) {
						log.info("Database update lock file already exist: " + databaseUpdateLockFile.getAbsolutePath());
						return false;
					} else {
						log.info("Database update lock file is successfully created: " + databaseUpdateLockFile.getAbsolutePath());
					}
				} catch (IOException e) {
					log.warn("Could not create the database update lock file: " + databaseUpdateLockFile.getAbsolutePath(), e);
					return false;
				}
			}
		}

		log.info("Database update file lock cannot be obtained. Another process may already be using it.");
		return true;
	}

	private void unlockUpdateDb() {
		if(databaseUpdateLockFile != null) {
			synchronized(lock) {
				// Callers run this only after lockUpdateDb returned true, in a finally block.
				boolean deleted = this.databaseUpdateLockFile.delete();
				if(deleted) {
					log.info("Successfully deleted the database update lock file: " + databaseUpdateLockFile.getAbsolutePath());
				} else {
					log.error("Failed to delete the database update lock file: " + databaseUpdateLockFile.getAbsolutePath());
				}
			}
		}
	}

	private static Object lock = new Object();

	public GenericDBInstaller(String aJdbcDriver, String aConnectionString, String anUserName, String aPassword) {
		this.jdbcDriver = aJdbcDriver;
		this.connectionString = aConnectionString;
		this.userName = anUserName;
		this.password = aPassword;
		// Resolved once here, so changing the system property later does not affect this instance.
		this.databaseUpdateLockFile = initDatabaseUpdateLockFile();
	}

	private File initDatabaseUpdateLockFile() {
		String installPath = System.getProperty(INSTALL_PATH_PROPERTY);
		if (installPath != null && !installPath.trim().isEmpty()) {
			// Example: "<install-path>/app-server/update-database.lock". A blank property counts
			// as unset.
			return new File(installPath, "app-server/update-database.lock");
		} else {
			this.log.warn("Install path property: '" + INSTALL_PATH_PROPERTY + "' is not set. Cannot determine the path of the database update lock file.");
			return null;
		}
	}
}

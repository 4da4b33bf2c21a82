package ch.dunes.vso.db.util;

import ch.dunes.vso.db.DatabaseException;
import ch.dunes.vso.db.PlaceholderResolver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs SQL read from the `in` reader over one JDBC connection, echoing failures to `out` and
 * keeping them in the error list. Reading state lives in fields, so one evaluation runs at a time.
 */
public class JDBCHelper {

  private static final Logger  LOGGER                           = LoggerFactory.getLogger(JDBCHelper.class);
  public static final String   JDBC_DRIVER_ORACLE               = "oracle.jdbc.OracleDriver";
  public static final String   JDBC_DRIVER_SQLSERVER            = "net.sourceforge.jtds.jdbc.Driver";
  public static final String   JDBC_DRIVER_POSTGRESQL           = "org.postgresql.Driver";
  public static final String   JDBC_DRIVER_HSQLDB               = "org.apache.derby.jdbc.EmbeddedDriver";

  private static final String  DESC_KEYWORD                     = "desc";
  private static final String  DESCRIBE_KEYWORD                 = "describe";

  private PlaceholderResolver  placeholderResolver;
  private Connection           connection                       = null;

  private String               jdbcDriverClass                  = null;
  /**
   * Auto-commit mode the connection had when connect was called, so close can put it back.
   */
  private boolean              isAutoCommit;

  /**
   * Always fail by default if an SQL produces an error. With <code>true
   * </code>
   * the <code>evaluateSQL</code> and
   * <code>evaluateScriptFile</code> methods throw an SQLException on their first failure. With
   * <code>false</code> they print the error message and continue with subsequent SQL.
   */
  private static final boolean FAIL_ON_ERROR_DEFAULT            = true;

  /**
   * Input and ouput for this class.
   */
  public Reader                in;
  public PrintWriter           out;

  private final List<ErrorInfo> errors = new ArrayList<>();

  public JDBCHelper(Reader input, PrintWriter output) {

    in = input;
    out = output;
  }

  public JDBCHelper() {

    in = new InputStreamReader(System.in);
    out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out)));
  }

  public Connection getConnection() {

    return connection;
  }

  public void setConnection(Connection aConnection) {

    connection = aConnection;
  }

  public String getJDBCDriverClass() {

    return jdbcDriverClass;
  }

  public void setJDBCDriverClass(String value) {

    jdbcDriverClass = value;
  }

  public void connect(String driver, String url, String user, String password) throws DatabaseException {

    try {
      jdbcDriverClass = driver;
      // Loading the driver class registers it with DriverManager before the connection is
      // requested. Any failure, such as a missing class or a refused login, is wrapped in a
      // DatabaseException.
      Class.forName(driver).newInstance();
      connection = DriverManager.getConnection(url, user, password);
      isAutoCommit = connection.getAutoCommit();
      // Auto-commit stays off while the helper holds the connection. No method here commits, so
      // committing is up to whoever owns the connection.
      connection.setAutoCommit(false);
    } catch (Exception ex) {
      throw new DatabaseException(DatabaseException.ERRORCODE_UNKNOWN, ex);
    }
  }

  public void connect(DataSource source, String user, String password) throws SQLException {

    connection = source.getConnection(user, password);
    isAutoCommit = connection.getAutoCommit();
    connection.setAutoCommit(false);
  }

  public void close() {

    if (connection != null) {
      try {
        // Per JDBC, switching auto-commit back on during a transaction commits the pending work.
        connection.setAutoCommit(isAutoCommit);
      } catch (Exception e) {
        LOGGER.trace("Error restoring the auto-commit mode", e);
      }
      try {
        connection.close();
      } catch (Exception e) {
        LOGGER.trace("Error closing the connection", e);
      }
    }

  }

  private boolean isSeparator(int c) {

    if ((c == ' ') || (c == '\n') || (c == '\r') || (c == '\t')) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Reads up to and including the next ';' outside a quoted literal, dropping comments. Returns
   * null if only whitespace is left. If input ends first, the text is returned without a ';'.
   * Example: "  select 1; x" gives "  select 1;" and then " x".
   */
  private String nextQuery() throws IOException {

    StringBuffer query = new StringBuffer();
    int c = in.read();

    // Set by the first non-whitespace character and never cleared, so leading whitespace alone
    // never counts as a query.
    boolean command = false;
    while (c != -1) {
      if (c == '/') {
        c = skipComments(query);
      }
      // skipComments returns -1 when input ends inside or just after a comment.
      if (c == -1) {
        break;
      }
      if (command || !isSeparator(c)) {
        command = true;
      }
      query.append((char)c);
      // The literal is copied up to its closing quote, so ';' or '/' inside quotes does not end
      // the query or start a comment. A doubled quote simply closes one literal and opens the
      // next.
      if (c == '\'') {
        query.append(readString());
      } else if (c == ';') {
        return new String(query);
      }
      c = in.read();
    }

    if (!command) {
      return null;
    } else {
      return new String(query);
    }
  }

  /**
   * Called after an opening quote. Returns the text up to and including the closing quote, or what
   * was read if input ends first.
   */
  private String readString() throws IOException{

    int c = 0;
    StringBuffer stringTxt = new StringBuffer();

    while (c != '\'') {
      c = in.read();
      // stop at the end of the input if the string literal is not terminated
      if (c == -1) {
        break;
      }
      stringTxt.append((char)c);
    }
    return stringTxt.toString();
  }

  /**
   * Evaluate all the SQL commands (terminated by ;) in the inputstream, throwing an SQLException on the
   * first error.
   */
  public void evaluateSQL(Properties customizations) throws IOException, SQLException {

    evaluateSQL(FAIL_ON_ERROR_DEFAULT, customizations);
  }

  /**
   * Evaluate all the SQL commands (terminated by ;) in the inputstream. An SQL command is evaluated by
   * evalSQLCommand. Comments, beginning with <code>//</code> and delimited with <code>/* * /</code>
   * (no space) are ignored.
   *
   * @param failOnError
   *        If true, throws an SQLException on the first error. If false, prints the error message
   *        and continues with the next SQL command.
   * @throws IOException
   *         If a problem occurs while reading the inputstream.
   * @throws SQLException
   *         If a database error occurs and
   *         <code>failOnError</code>is true.
   */

  public void evaluateSQL(boolean failOnError, Properties customizations) throws IOException, SQLException {

    if (connection == null)
      throw new IOException("Not connected");
    String query = nextQuery();
    String command = null;

    while (query != null) {
      if (placeholderResolver != null) {
        // Placeholders are resolved after comments are removed and before keyword matching, so a
        // resolved value can turn into a desc or @ command.
        query = placeholderResolver.resolvePlaceholders(query);
      }
      try {
        command = (query.endsWith(";") ? query.substring(0, query.length() - 1) : query).trim();

        // Keyword matching is case-sensitive, so "DESC t" runs as plain SQL.
        if (command.startsWith(DESCRIBE_KEYWORD)) {
          evaluateDescCommand(command);
        } else if (command.startsWith(DESC_KEYWORD)) {
          evaluateDescCommand(command);

        } else if (command.startsWith("@")) {
          // evaluate script
          String fileName = command.substring(1);
          // The nested file runs with the same failOnError. The reader is restored afterwards, so
          // reading carries on after this command.
          evaluateScriptFile(fileName, failOnError, customizations);
        } else {
          // normal SQL execution
          evalSQLCommand(command);
        }
      } catch (SQLException ex) {
        out.println("SQL Error running query ('" + command + "')\n" + "Error: " + ex.getMessage());
        // Errors pile up across calls until flushErrors. With failOnError false, the loop moves on
        // to the next query.
        errors.add(new ErrorInfo(command, ex.getMessage(), ex));
        if (failOnError) {
          throw ex;
        }
      }
      query = nextQuery();
    }
  }

  public void evaluateScriptFile(String fileName, Properties customizations) throws IOException, SQLException {

    evaluateScriptFile(fileName, FAIL_ON_ERROR_DEFAULT, customizations);
  }

  /**
   * Set the inputstream to the fileName named by the input parameter <i>fileName </i> and recursively call
   * the evaluateSQL function.
   *
   * @param fileName
   *        name of the script file we want to evaluate.
   * @param failOnError
   *        If true, throws an SQLException on the first error. If false, prints the error message
   *        and continues with the next SQL command.
   * @throws IOException
   *         if a problem occurs while reading the input stream or the named file does not exist.
   * @throws SQLException
   *         if a database error occurs and
   *         <code>failOnError</code>is true.
   */
  public void evaluateScriptFile(String fileName, boolean failOnError, Properties customizations) throws IOException,
      SQLException {

    File file = new File(fileName);
    // Checked first so that a missing file gives this message rather than the reader's.
    if (!file.exists()) {
      throw new IOException("\nFile '" + fileName + "' does not exist.\n");
    }
    FileReader fileReader = new FileReader(fileName);
    // The caller's reader is swapped out and restored in finally, so `in` is back even when the
    // script fails. The file reader is opened and closed here.
    Reader originalIn = in;
    in = fileReader;
    try {
      evaluateSQL(failOnError, customizations);
    } finally {
      in = originalIn;
      fileReader.close();
    }
  }

  public void evaluateScriptFile(InputStream stream, Properties customizations) throws IOException, SQLException {

    evaluateScriptFile(stream, FAIL_ON_ERROR_DEFAULT, customizations);
  }

  public void evaluateScriptFile(InputStream stream, boolean failOnError, Properties customizations) throws IOException,
      SQLException {

    Reader originalIn = in;
    in = new InputStreamReader(stream);
    try {
      evaluateSQL(failOnError, customizations);
    } finally {
      in = originalIn;
    }
  }

  /**
   * Executes a single SQL command. For the jTDS, Derby and PostgreSQL drivers (or an unknown driver) only
   * SELECT statements are run as queries and all others as updates; other drivers run every command as a
   * query. The returned result set has already been closed.
   *
   * @param command
   *        SQL command (statement) to execute
   * @throws SQLException
   *         Some kind of SQL problem
   */
  public ResultSet evalSQLCommand(String command) throws SQLException {

    Statement statement = null;
    ResultSet result_set = null;
    try {
      statement = this.connection.createStatement();
      // A null driver class, as after connecting through a DataSource, also takes the
      // select-or-update branch.
      if (jdbcDriverClass == null || jdbcDriverClass.equals(JDBC_DRIVER_SQLSERVER) || jdbcDriverClass.equals(JDBC_DRIVER_HSQLDB)
          || jdbcDriverClass.equals(JDBC_DRIVER_POSTGRESQL)) {
        // Only a leading SELECT counts as a query. Any other statement, for example one starting
        // with WITH, runs as an update.
        if (command.toUpperCase().trim().startsWith("SELECT")) {
          result_set = statement.executeQuery(command);
        } else {
          statement.executeUpdate(command);
        }
      } else {
        result_set = statement.executeQuery(command);
      }
      return result_set;

    } catch (SQLException ex) {
      LOGGER.error("Failed to execute: " + command);
      throw ex;
    } finally {
      // Close failures are only traced, so they never replace the exception from the statement.
      try {
        if (result_set != null)
          result_set.close();
        if (statement != null)
          statement.close();
      } catch (SQLException ex) {
        LOGGER.trace("Error closing statement or resultset", ex);
      }
    }
  }

  /**
   * Evaluates a DESC or DESCRIBE command. With the Oracle driver the columns of the table are queried from
   * <code>user_tab_columns</code>; otherwise the command is executed as it is.
   *
   * @param command
   *        String of the SQL DESCRIBE expression
   * @throws SQLException
   *         Some kind of SQL problem
   */
  private void evaluateDescCommand(String command) throws SQLException  {

    String tableName = null;
    // "describe" must be tested first because it also starts with "desc". Otherwise "describe t"
    // would give the table name "ribe t".
    if (command.startsWith(DESCRIBE_KEYWORD)) {
      tableName = command.substring(command.indexOf(DESCRIBE_KEYWORD) + DESCRIBE_KEYWORD.length()).trim();
    } else if (command.startsWith(DESC_KEYWORD)) {
      tableName = command.substring(command.indexOf(DESC_KEYWORD) + DESC_KEYWORD.length()).trim();
    } else {
      // !this should and never will happen
      evalSQLCommand(command);
      return;
    }
    String query = null;
    if (JDBC_DRIVER_ORACLE.equals(jdbcDriverClass)) {
      // The name is upper-cased to match the form in which Oracle stores unquoted identifiers.
      query = "SELECT column_name, nullable, data_type FROM user_tab_columns WHERE table_name = '"
          + tableName.toUpperCase() + "'";
    } else {
      query = command;
    }
    evalSQLCommand(query);

  }

  /**
   * This function tries to skip a comment in the input. It is assumed that a preceding slash has been
   * read. If no comment follows, the slash is appended to the query. This
   * method returns a new character which is outside of the comment and also read.
   *
   * @return A new character outside of the comment (if the file is not to short)
   * @exception IOException
   *            If a problems occures during reading
   */
  private int skipComments(StringBuffer query) throws IOException {

    // The caller has already read the '/'. Returns the first character after the comment, or -1 at
    // end of input.
    int c = in.read();
    if (c == '*') {
      do {
        // we are inside a comment!
        if (c == -1) {
          return c;
        }
        // if we have a star, there is a chance of "*/"
        c = 'a';
        while (c != -1 && c != '*') {
          c = in.read();
        }
        while (c == '*') {
          c = in.read();
        }
      } while (c != '/');

      // we are through and can read the next character for evaluation
      c = in.read();

    } else if (c == '/') {
      // The '\n' ending a line comment is returned, so the caller keeps it as a separator.
      while (c != -1 && c != '\n') {
        c = in.read();
      }
    } else {
      // A lone '/' is kept. The character after it is returned and handled normally by the caller.
      query.append('/');
    }
    return c;
  }

  public List<ErrorInfo> getErrors() {

    // Returns the live list, not a copy.
    return errors;
  }

  public void flushErrors() {

    errors.clear();
  }

  /**
   * Set a <code>PlaceholderResolver</code>. The <code>PlaceholderResolver</code> is responsible to
   * substitute defined expressions, like <code>${foo}</code> with a value.
   */
  public void setPlaceholderResolver(PlaceholderResolver placeholderResolver) {

    this.placeholderResolver = placeholderResolver;
  }

  public static class ErrorInfo {

    private final String    command;
    private final String    message;
    private final Throwable cause;

    public ErrorInfo(String command, String message, Throwable ex) {

      this.command = command;
      this.message = message;
      this.cause = ex;
    }

    public ErrorInfo(String command, String message) {

      this(command, message, null);
    }

    public String getCommand() {

      return command;
    }

    public String getMessage() {

      return message;
    }

    @Override
    public String toString() {

      return String.format("%n[%s]%n[%s]", command, message);
    }

    public Throwable getCause() {

      return cause;
    }
  }
}

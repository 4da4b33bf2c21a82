/*
 * A checked exception that carries an int error code beside the usual message and cause, so
 * callers can tell database conditions apart through getErrorCode instead of parsing text. The
 * constructor overloads cover each mix of code, message and cause. Those without a code set the
 * unknown code, 0. Any int is stored as given, and some codes report states rather than failures.
 */
package ch.dunes.vso.db;

public class DatabaseException extends Exception
{
    private static final long serialVersionUID = 2L;

    public static final int ERRORCODE_UNKNOWN = 0;
    public static final int ERRORCODE_UNSUPPORTEDDATABASE = 1;
    public static final int ERRORCODE_CANNOTCREATEFILES = 2;
    public static final int ERRORCODE_CANNOTCREATETABLES = 3;
    public static final int ERRORCODE_CANNOTUPDATETABLES = 4;

    public static final int ERRORCODE_NONEEDTOUPDATE = 5;
    public static final int ERRORCODE_CANNOTCONNECT = 6;
    public static final int ERRORCODE_CANNOTCOMPACTTABLES = 7;
    public static final int ERRORCODE_CANNOTCHECKDATABASE = 8;
    public static final int ERRORCODE_NEEDTOUPDATE = 9;
    public static final int ERRORCODE_NEEDTOINSTALL = 10;

    // 5 = NO Need To Update (no error indicator)
    // 6 = cannot Connect
    // 7 = cannot compact Table
    // 8 = cannot check / upgrade / install database
    // 9 = need to update
    // 10 = need to install

    private int errorCode = ERRORCODE_UNKNOWN;
    /**
     * Constructor 1
     */
    public DatabaseException(int anErrorCode)
    {
        // With no message and no cause, getMessage returns null and only the code identifies the
        // condition.
        super();
        errorCode = anErrorCode;
    }

    /**
     * Constructor 2
     */
    public DatabaseException(int anErrorCode, String message)
    {
        super(message);
        errorCode = anErrorCode;
    }

    /**
     * Constructor 3 - for convenience
     */
    public DatabaseException(String message)
    {
        // Convenience form for callers that have no specific code; the result reports code 0.
        super(message);
        errorCode = ERRORCODE_UNKNOWN;
    }

    /**
     * Constructor 4
     */
    public DatabaseException(int anErrorCode, Throwable cause)
    {
        // Throwable derives the detail message from the cause's own toString here.
        super(cause);
        errorCode = anErrorCode;
    }

    /**
     * Constructor 5
     */
    public DatabaseException(int anErrorCode, String message, Throwable cause)
    {
        super(message, cause);
        errorCode = anErrorCode;
    }

    /**
     * Constructor 6 - for convenience
     */
    public DatabaseException(String message, Throwable cause)
    {
        super(message, cause);
        errorCode = ERRORCODE_UNKNOWN;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    @Override
    public String toString()
    {
        // For example, code 3 with message "boom" gives "ch.dunes.vso.db.DatabaseException: boom -
        // ErrorCode:3". The cause's text is added after it only when a cause was given.
        String text = super.toString() + " - ErrorCode:" + errorCode;

        if (getCause() != null)
        {
            text = text + " = TargetEx: " + getCause().toString();
        }
        return text;
    }

}

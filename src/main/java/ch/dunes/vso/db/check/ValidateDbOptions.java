/*
 * Holds the JDBC URL and credentials that ValidateDb.checkForDuplicates passes to
 * GenericDBInstaller.createInstaller. The fields are final and set only in the constructor, so an
 * instance cannot change after it is built.
 */
package ch.dunes.vso.db.check;

public class ValidateDbOptions {

    private final String dbUsername;
    private final String dbPassword;
    private final String jdbcUrl;

    public ValidateDbOptions(String username, String password, String jdbcUrl) {
        this.dbUsername = username;
        this.dbPassword = password;
        this.jdbcUrl = jdbcUrl;
    }

    public String getDbUsername() {
        return dbUsername;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    /**
     * The password is always printed as four asterisks and never read here, so logging this object
     * does not expose it.
     */
    @Override
    public String toString() {
        return "ValidateDbOptions{" +
                "dbUsername='" + dbUsername + '\'' +
                ", dbPassword='****'" + // do not disclose the password
                ", jdbcUrl='" + jdbcUrl + '\'' +
                '}';
    }
}

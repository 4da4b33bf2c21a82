/*
 * Resolves a Hibernate dialect from JDBC metadata by wrapping the metadata in a resolution-info
 * adapter and handing it to Hibernate's standard resolver. Each adapter getter forwards to the
 * metadata and returns a fallback value instead of propagating SQLException.
 */
package ch.dunes.vso.db.util;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.dialect.internal.StandardDialectResolver;
import org.hibernate.engine.jdbc.dialect.spi.DialectResolutionInfo;

public class HibernateUtil {

  /**
   * Returns a dialect implementation for the given {@link DatabaseMetaData}.
   */
  public static Dialect resolveDialect(final DatabaseMetaData metadata) {

    StandardDialectResolver dialectResolver = new StandardDialectResolver();
    // The anonymous adapter queries the metadata only when the resolver calls one of its getters.
    Dialect dialect = dialectResolver.resolveDialect(new DialectResolutionInfo() {

      @Override
      public String getDatabaseName() {

        try {
          return metadata.getDatabaseProductName();
        } catch (SQLException e) {
          // A failed lookup yields an empty name rather than an exception.
          return "";
        }
      }

      @Override
      public int getDatabaseMajorVersion() {

        try {
          return metadata.getDatabaseMajorVersion();
        } catch (SQLException e) {
          // -1 signals that the version could not be read.
          return -1;
        }
      }

      @Override
      public int getDatabaseMinorVersion() {

        try {
          return metadata.getDatabaseMinorVersion();
        } catch (SQLException e) {
          return -1;
        }
      }

      @Override
      public String getDriverName() {

        try {
          return metadata.getDriverName();
        } catch (SQLException e) {
          return "";
        }
      }

      @Override
      public int getDriverMajorVersion() {

        // DatabaseMetaData declares no SQLException for the driver version getters, so no fallback
        // is needed here.
        return metadata.getDriverMajorVersion();
      }

      @Override
      public int getDriverMinorVersion() {

        return metadata.getDriverMinorVersion();
      }
    });

    return dialect;
  }
}

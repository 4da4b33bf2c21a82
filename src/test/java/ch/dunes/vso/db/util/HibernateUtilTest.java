/*
 * Checks that HibernateUtil picks a Hibernate dialect from connection metadata:
 * PostgreSQL10Dialect for PostgreSQL and DerbyTenSevenDialect for Derby.
 */
package ch.dunes.vso.db.util;

import static ch.dunes.vso.db.TestDatabases.installerOnEmptyDatabase;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.sql.Connection;

import org.hibernate.dialect.DerbyTenSevenDialect;
import org.hibernate.dialect.PostgreSQL10Dialect;
import org.junit.jupiter.api.Test;

class HibernateUtilTest {

    @Test
    void resolveDialectNamesTheDialectOfTheConnection() throws Exception {
        // Both connections are opened in the try-with-resources header, so both are closed when
        // the checks finish.
        try (Connection postgresql = installerOnEmptyDatabase("postgresql").getConnection();
             Connection derby = installerOnEmptyDatabase("derby").getConnection()) {
            assertInstanceOf(PostgreSQL10Dialect.class, HibernateUtil.resolveDialect(postgresql.getMetaData()));
            assertInstanceOf(DerbyTenSevenDialect.class, HibernateUtil.resolveDialect(derby.getMetaData()));
        }
    }
}

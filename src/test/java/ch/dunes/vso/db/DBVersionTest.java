/*
 * Checks that DBVersion compares its major and minor parts as numbers, not as text, so 1.9 sorts
 * before 1.88 and any version sorts after null.
 */
package ch.dunes.vso.db;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DBVersionTest {

    @Test
    void versionsCompareByNumberNotByText() {
        // The assertions expect CURR_DB_VERSION to be 1.115, so they must move together with that
        // constant.
        DBVersion current = new DBVersion(DBInstaller.CURR_DB_VERSION);

        assertEquals(1, current.getMajor());
        assertEquals(115, current.getMinor());
        assertTrue(new DBVersion("1.9").compareTo(new DBVersion("1.88")) < 0);
        assertTrue(current.compareTo(new DBVersion(1, 88)) > 0);
        assertTrue(current.compareTo(new DBVersion("2.0")) < 0);
        assertEquals(0, current.compareTo(new DBVersion(1, 115)));
        assertTrue(current.compareTo(null) > 0);
        current.increaseMinor();
        assertEquals("1.116", current.toString());
    }
}

/*
 * Runs ValidateDb's duplicate check on PostgreSQL and Derby databases seeded with known
 * duplicates. It requires the report to name each duplicate group by table and key. It also checks
 * that at version 1.115 the check does not fail even though the same duplicates are present.
 */
package ch.dunes.vso.db.check;

import static ch.dunes.vso.db.TestDatabases.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import ch.dunes.vso.db.GenericDBInstaller;

class ValidateDbTest {

    /**
     * Installs with empty customizations, then sets the given version. It seeds two packages named
     * com.acme, two elements keyed c1/e, three workflow contents for w1 and two version rows for
     * o1/1.0. The rows com.other and c2 are single and must not be reported.
     */
    private static GenericDBInstaller installWithDuplicates(String kind, String version) throws Exception {
        GenericDBInstaller installer = installerOnEmptyDatabase(kind);
        installer.installDB(new Properties());
        setVersion(installer, version);
        execute(installer.toString(), "INSERT INTO vmo_package (id, name) VALUES ('1', 'com.acme'), ('2', 'com.acme'), ('3', 'com.other')",
                "INSERT INTO vmo_configelement (id, categoryid, name) VALUES ('1', 'c1', 'e'), ('2', 'c1', 'e'), ('3', 'c2', 'e')",
                "INSERT INTO vmo_workflowcontent (id, workflowid) VALUES ('1', 'w1'), ('2', 'w1'), ('3', 'w1')",
                "INSERT INTO vmo_versionhistorycontent (id, dunesobjectid, version) VALUES ('1', 'o1', '1.0'), ('2', 'o1', '1.0')");
        return installer;
    }

    @ParameterizedTest
    @ValueSource(strings = {"postgresql", "derby"})
    void checkForDuplicatesListsTheDuplicatesOfEachTable(String kind) throws Exception {
        // At version 1.88 the check runs and throws CheckDuplicatesException, whose message is the
        // full report.
        String url = installWithDuplicates(kind, "1.88").toString();

        String report = assertThrows(CheckDuplicatesException.class,
                () -> new ValidateDb().checkForDuplicates(new ValidateDbOptions(USER, PASSWORD, url))).getMessage();

        assertTrue(report.contains("Configuration element duplicates:\n\t2 items with categoryid 'c1' and name 'e'\n"), report);
        assertTrue(report.contains("Package duplicates:\n\t2 items with name 'com.acme'\n"), report);
        assertTrue(report.contains("System tables duplicates:\n"
                + "\t3 items with workflowid 'w1' in database table 'vmo_workflowcontent'\n"), report);
        assertTrue(report.contains("\t2 items with (dunesobjectid, version) ('o1', '1.0') in database table 'vmo_versionhistorycontent'\n"), report);
        // Single rows stay out of the report, and no WARN line appears for these tables.
        assertFalse(report.contains("com.other") || report.contains("c2") || report.contains("WARN"), report);
    }

    @ParameterizedTest
    @ValueSource(strings = {"postgresql", "derby"})
    void checkForDuplicatesIsSkippedAfterVersion188(String kind) throws Exception {
        // Passes the installer itself rather than ValidateDbOptions. At version 1.115 the call
        // must return without throwing.
        new ValidateDb().checkForDuplicates(installWithDuplicates(kind, "1.115"));
    }
}

/*
 * Builds a database installer from a JDBC URL, user and password, installs the schema with a
 * default tenant id, tests it, then runs a duplicate check and prints each outcome.
 */
import ch.dunes.vso.db.GenericDBInstaller;
import ch.dunes.vso.db.check.CheckDuplicatesException;
import ch.dunes.vso.db.check.ValidateDb;

import java.util.Properties;

/**
 * Installs the Orchestrator schema into an empty database, checks it and validates its content.
 * Arguments: JDBC URL, user, password.
 */
public class InstallDatabase {

    public static void main(String[] args) throws Exception {
        // Needs three arguments; fewer throw ArrayIndexOutOfBoundsException before any database
        // work.
        GenericDBInstaller installer = GenericDBInstaller.createInstaller(args[0], args[1], args[2]);
        System.out.println("Installer: " + installer.getClass().getSimpleName());

        Properties customizations = new Properties();
        customizations.setProperty(GenericDBInstaller.CUSTOM_PROP_DEFAULT_TENANT_ID, "tenant-1");
        installer.installDB(customizations);

        installer.testInstalledDB();
        System.out.println("Installed schema version: " + installer.getOldVersion());

        try {
            new ValidateDb().checkForDuplicates(installer);
            System.out.println("Content validation: no duplicates reported (checked on schema versions 1.88 and older)");
        } catch (CheckDuplicatesException e) {
            System.out.println("Content validation: " + e.getMessage());
        }
    }
}

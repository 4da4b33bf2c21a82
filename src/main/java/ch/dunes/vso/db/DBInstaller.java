/*
 * Holds one version constant; read as major.minor, it means major 1, minor 115.
 */
package ch.dunes.vso.db;

public class DBInstaller
{
    /**
     * Constants
     */
    public static final String CURR_DB_VERSION = "1.115";

}

/*
 * A mutable two-part version number that can be built from text like "1.2", turned back into that
 * text, stepped up or down one part at a time, copied, and ordered. The minor part is a whole
 * integer and not a decimal fraction, so "1.115" is minor 115, which ranks above minor 20.
 */
package ch.dunes.vso.db;

import java.io.Serializable;

public class DBVersion implements Serializable, Comparable<DBVersion> {

    private static final long serialVersionUID = 1L;
    
    private int major;
    private int minor;
    
    public DBVersion(String version) {
        initFromString(version);
    }
    public DBVersion(int majorVersion, int minorVersion) {
        major = majorVersion;
        minor = minorVersion;
    }
    
    public int getMajor() {
        return major;
    }
    public void setMajor(int majorVersion) {
        major = majorVersion;
    }
    public int getMinor() {
        return minor;
    }
    public void setMinor(int minorVersion) {
        minor = minorVersion;
    }

    public String getVersionAsString() {
        // Leading "" forces string concatenation, so the ints are not added: 1 and 2 give "1.2".
        return "" + major + "." + minor;
    }
    
    public void setVersionFromString(String version) {
        initFromString(version);
    }
    
    public void increaseMajor() {
        major++;
    }
    public void increaseMinor() {
        minor++;
    }
    public void decreaseMajor() {
        major--;
    }
    public void decreaseMinor() {
        minor--;
    }
    public void setSameAs(DBVersion other) {
        // A null argument is ignored and leaves this version as it was.
        if (other != null) {
            major = other.major;
            minor = other.minor;
        }
    }
    public String toString() {
        return getVersionAsString();
    }
    /**
     * Orders by major and then by minor, so 1.9 sorts before 1.10 (9 < 10) and 2.0 after both; a
     * null argument counts as smaller.
     */
    public int compareTo(DBVersion other) {
        if (other == null) {
            return 1; // everything is bigger than null
        }
        
        int result = Integer.compare(major, other.major);
        if (result == 0) {
            result = Integer.compare(minor, other.minor);
        }
        
        return result;
    }

    // fill fields from String: format is like 1.2
    private void initFromString(String version) {
        if (version != null) {
            int dot = version.indexOf('.');
            // A null string, or text with no dot or with a leading dot, changes nothing (a new
            // instance stays 0.0). A non-numeric part throws NumberFormatException, and major is
            // already set when only the minor part fails.
            if (dot > 0) {
                String majorStr = version.substring(0, dot);
                String minorStr = version.substring(dot + 1);
                major = Integer.parseInt(majorStr);
                minor = Integer.parseInt(minorStr);
            }
        }
    }

}

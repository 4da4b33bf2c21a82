/*
 * Checked exception whose message carries the full duplicate report built by ValidateDb.
 */
package ch.dunes.vso.db.check;

public class CheckDuplicatesException extends Exception {
    public CheckDuplicatesException(String message) {
        super(message);
    }
}

// Stand-in for the Intel-HEX parser library cz.jaybee.intelhex (not served by Maven Central).
package cz.jaybee.intelhex;

/** A malformed Intel-HEX record. */
public class IntelHexException extends Exception {
    public IntelHexException(String message) {
        super(message);
    }
}

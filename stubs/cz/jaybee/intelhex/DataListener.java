// Stand-in for the Intel-HEX parser library cz.jaybee.intelhex (not served by Maven Central):
// only the members the firmware update calls.
package cz.jaybee.intelhex;

/** Receives the data records of a parsed Intel-HEX file in file order, then the end of file. */
public interface DataListener {
    void data(long address, byte[] data);

    void eof();
}

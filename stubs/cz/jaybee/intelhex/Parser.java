// Stand-in for the Intel-HEX parser library cz.jaybee.intelhex (not served by Maven Central):
// only the members the firmware update calls. It parses the records for real.
package cz.jaybee.intelhex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads ":LLAAAATT[DD...]CC" records, checks their checksums, applies the extended segment (02)
 * and extended linear (04) addresses and reports each data record (00) with its full address;
 * the end-of-file record (01) ends the parse.
 */
public class Parser {
    private final BufferedReader reader;
    private DataListener dataListener;

    public Parser(InputStream is) {
        this.reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.US_ASCII));
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void parse() throws IntelHexException, IOException {
        long upperAddress = 0;
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.charAt(0) != ':' || line.length() < 11 || line.length() % 2 == 0) {
                throw new IntelHexException("Invalid Intel HEX record at line " + lineNumber);
            }
            byte[] bytes = new byte[(line.length() - 1) / 2];
            int sum = 0;
            for (int i = 0; i < bytes.length; i++) {
                int value;
                try {
                    value = Integer.parseInt(line.substring(1 + 2 * i, 3 + 2 * i), 16);
                } catch (NumberFormatException e) {
                    throw new IntelHexException("Invalid hex digit at line " + lineNumber);
                }
                bytes[i] = (byte) value;
                sum += value;
            }
            int length = bytes[0] & 0xFF;
            if (bytes.length != length + 5) {
                throw new IntelHexException("Invalid record length at line " + lineNumber);
            }
            if ((sum & 0xFF) != 0) {
                throw new IntelHexException("Invalid checksum at line " + lineNumber);
            }
            int address = ((bytes[1] & 0xFF) << 8) | (bytes[2] & 0xFF);
            int type = bytes[3] & 0xFF;
            byte[] data = new byte[length];
            System.arraycopy(bytes, 4, data, 0, length);
            switch (type) {
                case 0x00:
                    if (dataListener != null) dataListener.data(upperAddress + address, data);
                    break;
                case 0x01:
                    if (dataListener != null) dataListener.eof();
                    return;
                case 0x02:
                    upperAddress = (long) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) << 4;
                    break;
                case 0x04:
                    upperAddress = (long) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) << 16;
                    break;
                case 0x03:
                case 0x05:
                    break;
                default:
                    throw new IntelHexException("Unsupported record type " + type + " at line " + lineNumber);
            }
        }
        throw new IntelHexException("Missing end of file record");
    }
}

/*
 * Reads a whole stream as text and rethrows read failures unchecked.
 */
package barcode.render;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class StreamUtils {


    /**
     * Uses the default charset and appends a newline after every line, including the last; the
     * stream is closed in finally, and a close failure is only printed.
     */
    public static String readAll(InputStream stream) {

        String s = null;
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(stream));
            StringBuilder total = new StringBuilder();
            String line;
            try {
                while ((line = r.readLine()) != null)
                    total.append(line + '\n');
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            s = total.toString();
        } catch (IOException e) {
            // Rethrows the read error unchecked, unchanged.
            throw sneakyThrow(e);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

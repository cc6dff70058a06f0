/*
 * Helpers to copy an input stream into an output stream and to close streams while ignoring
 * errors, plus the platform's path and line separators. copy delegates to copyLarge, which does
 * the work, and neither method closes either stream. Each closeQuietly overload funnels into the
 * Closeable version, which skips null.
 */
package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.io.output.StringBuilderWriter;

public class IoUtils {
    public static final char SEPARATOR_CHAR = File.separatorChar;

    public static final String LINE_SEPARATOR;

    // determine the platform line separator by letting a PrintWriter write one
    static {
        final StringBuilderWriter buf = new StringBuilderWriter(4);

        final PrintWriter out = new PrintWriter(buf);
        out.println();

        LINE_SEPARATOR = buf.toString();

        out.close();
    }

    public static int copy(final InputStream input, final OutputStream output) throws IOException {
        final long count = copyLarge(input, output);
        // A count above Integer.MAX_VALUE, such as a 3 GB stream, yields -1 instead of a wrapped
        // negative int, though every byte was still copied.
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }

    public static void closeQuietly(final Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (final IOException e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(final InputStream c) {
        // The cast selects the Closeable overload; without it this call would resolve to itself
        // and recurse.
        closeQuietly((Closeable) c);
    }

    public static void closeQuietly(final OutputStream c) {
        closeQuietly((Closeable) c);
    }

    public static long copyLarge(final InputStream input, final OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n = 0;
        // Only -1, end of stream, stops the loop; a read of zero bytes just repeats.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

}

// Stand-in for the tmtemplate framework's TmLog: the log is standard error.
package tmtemplate.tmUtils;

import java.time.LocalDateTime;

public final class TmLog {
    private TmLog() {
    }

    /** Writes the line with the date and time. */
    public static void log(final String text) {
        System.err.println(LocalDateTime.now() + " " + text);
    }
}

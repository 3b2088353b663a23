// Stand-in for the tmtemplate framework's TmDatum.
package tmtemplate.tmUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TmDatum {
    private TmDatum() {
    }

    /** The date of that day ("1", "01", "1900" is 1 January 1900), or null when it is none. */
    public static Date getDateFrom_String(final String tag, final String monat, final String jahr) {
        final SimpleDateFormat format = new SimpleDateFormat("d.M.yyyy");
        format.setLenient(false);
        try {
            return format.parse(tag + "." + monat + "." + jahr);
        } catch (final ParseException e) {
            return null;
        }
    }
}

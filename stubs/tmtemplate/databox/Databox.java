// Stand-in for the tmtemplate framework's databox store: databox N is read from the file N.csv
// in the controller's data folder, UTF-8, one entry a line, fields separated by ';': the entry's
// date (dd.MM.yyyy), then its columns 0, 1, 2, ...
package tmtemplate.databox;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tmtemplate.Controller;

public final class Databox {
    private Databox() {
    }

    /** One entry of a databox. */
    public static final class Eintrag {
        private final Date datum;
        private final String[] felder;

        Eintrag(final Date datum, final String[] felder) {
            this.datum = datum;
            this.felder = felder;
        }

        public Date getDatum() {
            return datum;
        }

        public String getSpalte(final int spalte) {
            return felder[spalte + 1];
        }
    }

    /** All entries of the databox; an entry that cannot be read makes it throw. */
    public static List<Eintrag> getEintraege(final Controller c, final int databox) throws IOException, ParseException {
        final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        format.setLenient(false);
        final List<Eintrag> eintraege = new ArrayList<>();
        for (final String zeile : Files.readAllLines(new File(c.getDatenordner(), databox + ".csv").toPath(), StandardCharsets.UTF_8)) {
            final String[] felder = zeile.split(";", -1);
            eintraege.add(new Eintrag(format.parse(felder[0]), felder));
        }
        return eintraege;
    }
}

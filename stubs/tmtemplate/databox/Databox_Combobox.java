// Stand-in for the tmtemplate framework's Databox_Combobox.
package tmtemplate.databox;

import javax.swing.JComboBox;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmLog;

public final class Databox_Combobox {
    private Databox_Combobox() {
    }

    /** A combo entry: shows its text and stands for its value. */
    public static final class Eintrag {
        public final String wert;
        private final String text;

        Eintrag(final String wert, final String text) {
            this.wert = wert;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Fills the combo with an empty entry, then one entry per entry of the databox. A databox that
     * cannot be read is shown as the unexpected error and logged.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void fillComboAusDatabox(final Controller c, final JComboBox combo, final int databox,
            final int wertSpalte, final int textSpalte) {
        combo.removeAllItems();
        combo.addItem(new Eintrag("", ""));
        try {
            for (final Databox.Eintrag e : Databox.getEintraege(c, databox)) {
                combo.addItem(new Eintrag(e.getSpalte(wertSpalte), e.getSpalte(textSpalte)));
            }
        } catch (final Exception ex) {
            c.showUnerwartetenFehler();
            TmLog.log(ex.toString());
        }
    }
}

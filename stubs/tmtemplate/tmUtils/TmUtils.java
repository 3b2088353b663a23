// Stand-in for the tmtemplate framework's TmUtils.
package tmtemplate.tmUtils;

import javax.swing.JComboBox;

import tmtemplate.databox.Databox_Combobox;

public final class TmUtils {
    private TmUtils() {
    }

    /** The value of the selected entry; "" for the empty entry or no selection. */
    public static String getComboValue(final JComboBox<?> combo) {
        final Object eintrag = combo.getSelectedItem();
        return eintrag instanceof Databox_Combobox.Eintrag ? ((Databox_Combobox.Eintrag) eintrag).wert : "";
    }
}

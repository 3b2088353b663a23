// Stand-in for the tmtemplate framework's Controller: only the members this project calls.
package tmtemplate;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import tmtemplate.einstellungen.Einstellungen;

/**
 * Holds the main window, the folder of the databoxes, the texts and the settings.
 */
public class Controller {
    private final Component hauptfenster;
    private final File datenordner;
    private final ResourceBundle texte = ResourceBundle.getBundle("texte");
    private final Einstellungen einstellungen = new Einstellungen();

    public Controller(final Component hauptfenster, final File datenordner) {
        this.hauptfenster = hauptfenster;
        this.datenordner = datenordner;
    }

    /** The text for the key, from texte.properties. */
    public String s(final String key) {
        return texte.getString(key);
    }

    public void showFehler(final String text) {
        JOptionPane.showMessageDialog(hauptfenster, text, s("fehler"), JOptionPane.ERROR_MESSAGE);
    }

    public void showUnerwartetenFehler() {
        showFehler(s("unerwarteter_fehler"));
    }

    public void setCursorWait() {
        hauptfenster.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setCursorDefault() {
        hauptfenster.setCursor(Cursor.getDefaultCursor());
    }

    public File getDatenordner() {
        return datenordner;
    }

    public Einstellungen getEinstellungen() {
        return einstellungen;
    }
}

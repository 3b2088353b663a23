// Stand-in for the tmtemplate framework's settings: keeps the registered listeners and tells them
// of a change. The framework's settings dialog is not rebuilt; it would call aktualisiereListener.
package tmtemplate.einstellungen;

import java.util.ArrayList;
import java.util.List;

public final class Einstellungen {
    private final List<IListener> listener = new ArrayList<>();

    public void addListener(final IListener l) {
        listener.add(l);
    }

    /** Tells every registered listener that the settings have changed. */
    public void aktualisiereListener(final Object o) {
        for (final IListener l : listener) {
            l.updateListener(o);
        }
    }
}

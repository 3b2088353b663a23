// Stand-in for the tmtemplate framework's IListener.
package tmtemplate.einstellungen;

/** Told of each change of the settings. */
public interface IListener {
    void updateListener(Object o);
}

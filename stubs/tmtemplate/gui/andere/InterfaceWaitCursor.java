// Stand-in for the tmtemplate framework's InterfaceWaitCursor.
package tmtemplate.gui.andere;

/** A view that shows the wait cursor while it works. */
public interface InterfaceWaitCursor {
    void setCursorWait();

    void setCursorDefault();
}

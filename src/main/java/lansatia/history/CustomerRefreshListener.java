/*
 * Turns a settings update into CustomerHistoryPanel.refreshData for one fixed panel, ignoring the
 * update's argument.
 */
package lansatia.history;

import tmtemplate.einstellungen.IListener;

final class CustomerRefreshListener implements IListener {
    private CustomerHistoryPanel panel;

    CustomerRefreshListener(final CustomerHistoryPanel p) {
        panel = p;
    }

    @Override
    public final void updateListener(final Object o) {
        panel.refreshData();
    }
}

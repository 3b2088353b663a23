/*
 * Turns a settings update into ArticleHistoryPanel.refreshData for one fixed panel, ignoring the
 * update's argument.
 */
package lansatia.history;

import tmtemplate.einstellungen.IListener;

final class ArticleRefreshListener implements IListener {
    private ArticleHistoryPanel panel;

    ArticleRefreshListener(final ArticleHistoryPanel p) {
        panel = p;
    }

    @Override
    public final void updateListener(final Object o) {
        panel.refreshData();
    }
}

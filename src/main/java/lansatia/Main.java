package lansatia;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import lansatia.history.ArticleHistoryPanel;
import lansatia.history.CustomerHistoryPanel;
import tmtemplate.Controller;

/**
 * Starts the program: the main window with the article and the customer history, over the
 * databoxes in the folder given as the first argument. Each panel loads when first shown.
 */
public final class Main {
    public static void main(final String[] args) {
        // Swing components are built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            final JFrame frame = new JFrame();
            // The data folder is the first argument; started without one, this throws
            // ArrayIndexOutOfBoundsException on the event thread.
            final Controller controller = new Controller(frame, new File(args[0]));
            final ArticleHistoryPanel articlePanel = new ArticleHistoryPanel(controller);
            final CustomerHistoryPanel customerPanel = new CustomerHistoryPanel(controller);
            final JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.add(ArticleHistoryPanel.articleTitle, articlePanel);
            tabbedPane.add(CustomerHistoryPanel.customerTitle, customerPanel);
            // Only the customer tab loads on selection: the article tab is selected before this
            // listener exists, so it is loaded at the end instead.
            tabbedPane.addChangeListener(e -> {
                if (tabbedPane.getSelectedComponent() == customerPanel) {
                    customerPanel.ensureLoaded();
                }
            });
            frame.add(tabbedPane);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
            articlePanel.ensureLoaded();
        });
    }
}

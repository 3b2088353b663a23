/*
 * Tests the article and customer history panels against small databoxes that are written to a
 * temporary folder before each test. A Controller subclass collects error texts in a list, so no
 * dialog blocks the run and tests can assert on the errors. The helper find walks the Swing
 * component tree to reach tabbed panes, tables, buttons and combos, and rows reads a table as
 * "value=count" strings. Most tests load a panel with ensureLoaded, change the files or the
 * selection, and then compare those rows.
 */
package lansatia.history;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmDatum;

class HistoryPanelsTest {
    @TempDir
    Path dir;
    /**
     * Serves as the controller's main window, so the cursor it leaves behind can be checked at the
     * end of the error test.
     */
    final JPanel window = new JPanel();
    final List<String> errors = new ArrayList<>();
    Controller controller;

    @BeforeEach
    void writeData() throws IOException {
        // articles: date; columns 0-15, 6 the category, 7 the condition
        write("1200.csv", "01.02.2025;1;;;;A1;Rad;SPORT;neu;R1;;;;;B;;frei",
                "02.02.2025;2;;;;A2;Ball;SPORT;gebraucht;R1;;;;;A;;frei",
                "03.02.2025;3;;;;A3;Lampe;HAUS;gebraucht;L2;;;;;B;;verkauft",
                "04.02.2025;4;;;;A4;Topf;HAUS;defekt;L2;;;;;C;;frei");
        // Categories: column 0 is the value and column 2 the text shown in the combo, e.g. SPORT
        // and Sport.
        write("1206.csv", "01.01.2025;SPORT;;Sport", "01.01.2025;HAUS;;Haus");
        // customers: date; columns 0-16, 5 the salutation, 14 the language
        write("1220.csv", "01.03.2025;1;;;;;Herr;;;;;Berlin;;;;Deutsch;Deutschland;",
                "02.03.2025;2;;;;;Frau;;;;;Lyon;;;;Französisch;Frankreich;",
                "03.03.2025;3;;;;;Frau;;;;;Wien;;;;Deutsch;Österreich;");
        // Unexpected errors also land in the list, because showUnerwartetenFehler goes through
        // showFehler.
        controller = new Controller(window, dir.toFile()) {
            @Override
            public void showFehler(final String text) {
                errors.add(text);
            }
        };
    }

    void write(final String file, final String... lines) throws IOException {
        // Without options, Files.write creates or truncates the file, so this replaces a databox
        // entirely.
        Files.write(dir.resolve(file), List.of(lines), StandardCharsets.UTF_8);
    }

    void append(final String file, final String line) throws IOException {
        // With only APPEND, the file must already exist; writeData creates every file appended to.
        Files.write(dir.resolve(file), List.of(line), StandardCharsets.UTF_8, StandardOpenOption.APPEND);
    }

    /**
     * Walks depth-first and adds a parent before its children, so get(0) on the result is the
     * outermost match.
     */
    static <T> List<T> find(final Component c, final Class<T> type, final List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (final Component child : ((Container) c).getComponents()) {
                find(child, type, found);
            }
        }
        return found;
    }

    /** The rows of the panel's tab with that title, as "value=count". */
    static List<String> rows(final JPanel panel, final String title) {
        final JTabbedPane tabs = find(panel, JTabbedPane.class, new ArrayList<>()).get(0);
        // An unknown title makes indexOfTab return -1, and getComponentAt then throws.
        return rows(tabs.getComponentAt(tabs.indexOfTab(title)));
    }

    static List<String> rows(final Component tab) {
        final JTable table = find(tab, JTable.class, new ArrayList<>()).get(0);
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Column 0 holds the value and column 1 its count, giving e.g. "gebraucht=2".
            rows.add(table.getValueAt(i, 0) + "=" + table.getValueAt(i, 1));
        }
        return rows;
    }

    static void clickRefresh(final JPanel panel) {
        for (final JButton button : find(panel, JButton.class, new ArrayList<>())) {
            // Matches buttons by their label and clicks every one that has it.
            if (button.getText().equals("Aktualisieren")) {
                button.doClick();
            }
        }
    }

    @Test
    void articleHistoryCountsEachFieldMostFrequentFirstThenByValue() {
        final ArticleHistoryPanel panel = new ArticleHistoryPanel(controller);
        panel.ensureLoaded();

        assertEquals(10, find(panel, JTabbedPane.class, new ArrayList<>()).get(0).getTabCount());
        // The conditions are neu, gebraucht, gebraucht and defekt: gebraucht=2 comes first, and
        // defekt and neu, tied at 1, follow in alphabetical order.
        assertEquals(List.of("gebraucht=2", "defekt=1", "neu=1"), rows(panel, "Zustand"));
        assertEquals(List.of("B=2", "A=1", "C=1"), rows(panel, "Preiskategorie"));
        assertEquals(List.of(), errors);
    }

    @Test
    @SuppressWarnings("unchecked")
    void categoryFilterShowsOnlyThatCategoryAndTheEmptyEntryAllAgain() throws IOException {
        final ArticleHistoryPanel panel = new ArticleHistoryPanel(controller);
        panel.ensureLoaded();
        final JComboBox<Object> combo = find(panel, JComboBox.class, new ArrayList<>()).get(0);
        // The empty entry plus SPORT and HAUS; index 1 shows the text column, Sport.
        assertEquals(3, combo.getItemCount());
        assertEquals("Sport", combo.getItemAt(1).toString());

        combo.setSelectedIndex(1);
        // Only Rad (neu) and Ball (gebraucht) are SPORT articles; the tie is ordered
        // alphabetically.
        assertEquals(List.of("gebraucht=1", "neu=1"), rows(panel, "Zustand"));

        write("1206.csv", "01.01.2025;SPORT;;Sport", "01.01.2025;HAUS;;Haus", "01.01.2025;BUCH;;Bücher");
        // The test expects that selecting the empty entry both shows every article again and
        // refills the combo from the rewritten databox.
        combo.setSelectedIndex(0);
        assertEquals(List.of("gebraucht=2", "defekt=1", "neu=1"), rows(panel, "Zustand"));
        assertEquals(4, combo.getItemCount());
        assertEquals("Bücher", combo.getItemAt(3).toString());
    }

    @Test
    void customerHistoryCountsEachField() {
        final CustomerHistoryPanel panel = new CustomerHistoryPanel(controller);
        panel.ensureLoaded();

        assertEquals(7, find(panel, JTabbedPane.class, new ArrayList<>()).get(0).getTabCount());
        // Herr once and Frau twice, so Frau=2 comes first.
        assertEquals(List.of("Frau=2", "Herr=1"), rows(panel, "Anrede"));
        assertEquals(List.of("Deutsch=2", "Französisch=1"), rows(panel, "Sprache"));
    }

    /** Loads both panels, adds an entry to each databox, runs the trigger and sees both entries. */
    void addedEntriesShowAfter(final BiConsumer<JPanel, JPanel> trigger) throws IOException {
        final ArticleHistoryPanel articles = new ArticleHistoryPanel(controller);
        final CustomerHistoryPanel customers = new CustomerHistoryPanel(controller);
        articles.ensureLoaded();
        customers.ensureLoaded();
        append("1200.csv", "05.02.2025;5;;;;A5;Buch;HAUS;neu;L2;;;;;B;;frei");
        append("1220.csv", "04.03.2025;4;;;;;Herr;;;;;Rom;;;;Italienisch;Italien;");

        // Both panels were loaded before the appends, so only a reload by the trigger can show the
        // new entries.
        trigger.accept(articles, customers);

        // The added neu article ties neu with gebraucht at 2, and gebraucht comes first
        // alphabetically.
        assertEquals(List.of("gebraucht=2", "neu=2", "defekt=1"), rows(articles, "Zustand"));
        assertEquals(List.of("Frau=2", "Herr=2"), rows(customers, "Anrede"));
    }

    @Test
    void refreshButtonsShowAnAddedEntry() throws IOException {
        addedEntriesShowAfter((articles, customers) -> {
            clickRefresh(articles);
            clickRefresh(customers);
        });
    }

    @Test
    void settingsUpdateReloadsBothPanels() throws IOException {
        // Both panels share this controller's settings, so the test expects each panel to be
        // registered there as a listener that reloads.
        addedEntriesShowAfter((articles, customers) -> controller.getEinstellungen().aktualisiereListener(null));
    }

    @Test
    void badEntryShowsTheUnexpectedErrorLogsItAndLeavesTheDefaultCursor() throws IOException {
        // The lenient flag is off in Databox, so 31 February fails to parse and the load throws a
        // ParseException.
        append("1220.csv", "31.02.2025;4;;;;;Herr;;;;;Rom;;;;Italienisch;Italien;");
        final PrintStream err = System.err;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures TmLog's output, which goes to System.err; autoflush writes each println
        // straight into the buffer.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            new CustomerHistoryPanel(controller).ensureLoaded();
        } finally {
            // Restores standard error even when the load throws, so later tests log normally.
            System.setErr(err);
        }

        assertEquals(List.of(controller.s("unerwarteter_fehler")), errors);
        // The logged line holds the exception's class name, which toString puts first.
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("ParseException"));
        assertEquals(Cursor.DEFAULT_CURSOR, window.getCursor().getType());
    }

    @Test
    void loadDataLeavesOutEntriesOutsideTheSpan() throws Exception {
        // Counts column 7 (the condition) of databox 1200, with column 6 as the category.
        final FilterTab tab = new FilterTab(controller, "Zustand", 7, 1200, 6);

        // Both bounds are midnight like the entry dates and are included, so Ball (2 Feb) and
        // Lampe (3 Feb) count; the empty category lets every category through.
        tab.loadData(TmDatum.getDateFrom_String("2", "02", "2025"), TmDatum.getDateFrom_String("3", "02", "2025"), "");

        // The single-component rows overload is used because this tab is not placed in a tabbed
        // pane.
        assertEquals(List.of("gebraucht=2"), rows(tab));
    }
}

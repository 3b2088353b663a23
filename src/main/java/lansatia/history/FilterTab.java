package lansatia.history;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.Databox;

/**
 * Tab counting how many entries of a databox hold each value of one column, most frequent first.
 */
final class FilterTab extends javax.swing.JPanel {
    private final Controller controller;
    private final String title;
    private final int column;
    private final int databox;
    private final int categoryColumn;
    private final JTable table = new JTable();

    FilterTab(final Controller c, final String title, final int column, final int databox, final int categoryColumn) {
        controller = c;
        this.title = title;
        this.column = column;
        this.databox = databox;
        this.categoryColumn = categoryColumn;
        setLayout(new java.awt.BorderLayout());
        add(new JScrollPane(table));
    }

    String getTitle() {
        return title;
    }

    /**
     * Counts the values of the entries dated within [from, to] and, unless the category is empty,
     * of that category.
     */
    void loadData(final Date from, final Date to, final String category) throws IOException, ParseException {
        // A TreeMap keeps the values in String order, which is case-sensitive, so "Z" comes before
        // "a" among equal counts.
        final Map<String, Integer> counts = new TreeMap<>();
        for (final Databox.Eintrag entry : Databox.getEintraege(controller, databox)) {
            // Both ends are inclusive: from 2 February to 3 February keeps entries of 2 and 3
            // February and leaves out 1 and 4 February.
            if (!entry.getDatum().before(from) && !entry.getDatum().after(to)
                    && (category.isEmpty() || category.equals(entry.getSpalte(categoryColumn)))) {
                counts.merge(entry.getSpalte(column), 1, Integer::sum);
            }
        }
        // The map is sorted by value; the stable sort keeps that order among equal counts.
        final List<Map.Entry<String, Integer>> rows = new ArrayList<>(counts.entrySet());
        // Descending by count; counts are positive and at most the number of entries, so the
        // subtraction cannot overflow.
        rows.sort((a, b) -> b.getValue() - a.getValue());

        // A new model on each load, so no rows of an earlier load remain.
        final DefaultTableModel model = new DefaultTableModel(new Object[] { controller.s("wert"), controller.s("anzahl") }, 0);
        for (final Map.Entry<String, Integer> row : rows) {
            model.addRow(new Object[] { row.getKey(), row.getValue() });
        }
        table.setModel(model);
    }
}

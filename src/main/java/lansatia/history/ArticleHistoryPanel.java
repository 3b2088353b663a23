/*
 * Builds a Swing panel with a category combo box, a refresh button and ten FilterTab tabs, and
 * reloads every tab over one fixed date range for the selected category. The constructor fills the
 * combo, registers an ArticleRefreshListener with the settings and adds the tabs. refreshData then
 * runs from ensureLoaded on first show, from the button, from combo changes and from settings
 * updates. The initialized flag is shared state: it marks that a first load ran, and it also mutes
 * the combo handler while the combo is refilled.
 */
package lansatia.history;

import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmUtils;

public final class ArticleHistoryPanel extends javax.swing.JPanel implements InterfaceWaitCursor {
    /**
     * Public and static, so each newly constructed panel overwrites the value the previous one
     * stored.
     */
    public static String articleTitle = null;
    private Controller controller;
	/**
	 * Still false throughout construction, so categoryComboBoxActionPerformed cannot call
	 * refreshData before the filter tabs are assigned. ensureLoaded sets it after the first load,
	 * and refreshData clears it only while refilling the combo.
	 */
	boolean initialized = false;

    /**
     * Tabs are added to tabbedPane and loaded by refreshData in the order declared here.
     */
    private final FilterTab categoryFilter;
    private final FilterTab conditionFilter;
    private final FilterTab storageFilter;
    private final FilterTab extraField1Filter;
    private final FilterTab extraField2Filter;
    private final FilterTab extraField3Filter;
    private final FilterTab priceCategoryFilter;
    private final FilterTab statusFilter;
    private final FilterTab numberFilter;
    private final FilterTab nameFilter;

    public ArticleHistoryPanel(final Controller c) {
        // Must come first, because it creates the combo, button and tabbed pane that the following
        // lines configure.
        initComponents();

        controller = c;
        articleTitle = controller.s("artikel_pl");
        categoryLabel.setText(controller.s("kategorie") + ":");
        refreshButton.setText(controller.s("aktualisieren"));
        // Replaces the designer's placeholder items. initialized is still false here, so the combo
        // handler ignores any action events this fill fires.
        Databox_Combobox.fillComboAusDatabox(controller, categoryComboBox, 1206, 0, 2);
        // The listener is kept by the settings; it holds a reference back to this panel and calls
        // refreshData on each update.
        controller.getEinstellungen().addListener(new ArticleRefreshListener(this));

        // Apart from the title, the arguments pass straight to FilterTab. Only the third differs
        // between tabs, and the last two are the same for all ten.
        categoryFilter = new FilterTab(c, c.s("kategorie"), 6, 1200, 6);
        conditionFilter = new FilterTab(c, c.s("zustand"), 7, 1200, 6);
        storageFilter = new FilterTab(c, c.s("lagerplatz"), 8, 1200, 6);
        extraField1Filter = new FilterTab(c, c.s("zusatzfeld_1"), 9, 1200, 6);
        extraField2Filter = new FilterTab(c, c.s("zusatzfeld_2"), 10, 1200, 6);
        extraField3Filter = new FilterTab(c, c.s("zusatzfeld_3"), 11, 1200, 6);
        priceCategoryFilter = new FilterTab(c, c.s("preiskategorie"), 13, 1200, 6);
        statusFilter = new FilterTab(c, c.s("status"), 15, 1200, 6);
        numberFilter = new FilterTab(c, c.s("nummer"), 4, 1200, 6);
        nameFilter = new FilterTab(c, c.s("bezeichnung"), 5, 1200, 6);

        tabbedPane.add(categoryFilter.getTitle(), categoryFilter);
        tabbedPane.add(conditionFilter.getTitle(), conditionFilter);
        tabbedPane.add(storageFilter.getTitle(), storageFilter);
        tabbedPane.add(extraField1Filter.getTitle(), extraField1Filter);
        tabbedPane.add(extraField2Filter.getTitle(), extraField2Filter);
        tabbedPane.add(extraField3Filter.getTitle(), extraField3Filter);
        tabbedPane.add(priceCategoryFilter.getTitle(), priceCategoryFilter);
        tabbedPane.add(statusFilter.getTitle(), statusFilter);
        tabbedPane.add(numberFilter.getTitle(), numberFilter);
        tabbedPane.add(nameFilter.getTitle(), nameFilter);
    }
    
	/**
	 * Lazy first load. Later calls do nothing while initialized stays true. The flag is set even
	 * when a tab failed, because refreshData catches its own exceptions.
	 */
	public final void ensureLoaded() {
		if (!this.initialized) {
			this.refreshData();
			this.initialized = true;
		}
	}

    final void refreshData() {
        // Both bounds come from constant strings, so the range is identical on every call and no
        // user input changes it.
        Date von = TmDatum.getDateFrom_String("1", "01", "1900");
        Date bis = TmDatum.getDateFrom_String("1", "01", "2200");
        final String articleCategory;

        // An empty selection triggers a refill, with initialized turned off around it so the combo
        // handler cannot re-enter refreshData. articleCategory keeps the empty value read before
        // the refill, so this pass still loads with it.
        if ((articleCategory = TmUtils.getComboValue(categoryComboBox)).isEmpty()) {
            initialized = false;
            Databox_Combobox.fillComboAusDatabox(controller, categoryComboBox, 1206, 0, 2);
            initialized = true;
        }

        // If either parse returns null or the start lies after the end, the same input error is
        // shown and no tab is loaded.
        if (von == null || bis == null) {
            controller.showFehler(controller.s("bitte_ueberpruefen_sie_ihre_angaben."));
        } else if (von.after(bis)) {
            controller.showFehler(controller.s("bitte_ueberpruefen_sie_ihre_angaben."));
        } else {
            setCursorWait();

            // Tabs load one after another. If one throws, the remaining tabs are skipped, tabs
            // already loaded keep their new data, and the exception text is logged after the error
            // dialog.
            try {
                categoryFilter.loadData(von, bis, articleCategory);
                conditionFilter.loadData(von, bis, articleCategory);
                storageFilter.loadData(von, bis, articleCategory);
                extraField1Filter.loadData(von, bis, articleCategory);
                extraField2Filter.loadData(von, bis, articleCategory);
                extraField3Filter.loadData(von, bis, articleCategory);
                priceCategoryFilter.loadData(von, bis, articleCategory);
                statusFilter.loadData(von, bis, articleCategory);
                numberFilter.loadData(von, bis, articleCategory);
                nameFilter.loadData(von, bis, articleCategory);
            } catch (Exception ex) {
                setCursorDefault();
                controller.showUnerwartetenFehler();
                TmLog.log(ex.toString());
            }

            // Runs after a normal load and again after the catch block, so the cursor ends in its
            // default state on both paths.
            setCursorDefault();
        }
    }

    /**
     * Designer layout: a toolbar with the label, a 201-wide combo and the button, above a tabbed
     * pane. The captions and combo items set here are placeholders that the constructor
     * overwrites.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolbarPanel = new javax.swing.JPanel();
        refreshButton = new javax.swing.JButton();
        categoryLabel = new javax.swing.JLabel();
        categoryComboBox = new javax.swing.JComboBox<>();
        tabbedPane = new javax.swing.JTabbedPane();

        refreshButton.setText("Aktualisieren");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        categoryLabel.setText("Kategorie:");

        categoryComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        categoryComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                categoryComboBoxActionPerformed(evt);
            }
        });

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The trailing gap (at least 519, growing without limit) absorbs extra width, which keeps
        // the label, combo and button packed at the left.
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(categoryLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(categoryComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(refreshButton)
                .addContainerGap(519, Short.MAX_VALUE))
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tabbedPane)
        );
        // The toolbar keeps its preferred height, while the tabbed pane starts at 342 and takes
        // all extra vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        refreshData();
	}//GEN-LAST:event_refreshButtonActionPerformed

    /**
     * A selection change refreshes only when initialized is true. That excludes construction, any
     * change before ensureLoaded, and the refill inside refreshData.
     */
    private void categoryComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_categoryComboBoxActionPerformed
        if(initialized) {
            refreshData();
        }
	}//GEN-LAST:event_categoryComboBoxActionPerformed

    /**
     * Both InterfaceWaitCursor methods forward to the controller.
     */
    public final void setCursorWait() {
        controller.setCursorWait();
    }

    public final void setCursorDefault() {
        controller.setCursorDefault();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox categoryComboBox;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables

}

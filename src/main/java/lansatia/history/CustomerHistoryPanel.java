/*
 * Builds a Swing panel with a refresh button and seven FilterTab tabs, and reloads every tab over
 * one fixed date range. It follows the article panel's flow without a category combo. The
 * constructor registers a CustomerRefreshListener with the settings and adds the tabs. refreshData
 * runs from ensureLoaded on first show, from the button and from settings updates, and the wait
 * cursor is set through the controller around the loads.
 */
package lansatia.history;

import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;

public final class CustomerHistoryPanel extends javax.swing.JPanel implements InterfaceWaitCursor {
    /**
     * Public and static, so each newly constructed panel overwrites the value the previous one
     * stored.
     */
    public static String customerTitle = null;
    private Controller controller;
    /**
     * Only ensureLoaded reads or sets it. Refreshes from the button or the listener leave it
     * unchanged.
     */
    private boolean initialized = false;

    /**
     * Tabs are added to tabbedPane and loaded by refreshData in the order declared here.
     */
    private final FilterTab salutationFilter;
    private final FilterTab birthPlaceFilter;
    private final FilterTab extraField1Filter;
    private final FilterTab extraField2Filter;
    private final FilterTab extraField3Filter;
    private final FilterTab languageFilter;
    private final FilterTab countryFilter;

    public CustomerHistoryPanel(final Controller c) {
        // Must come first, because it creates the button and tabbed pane that the following lines
        // configure.
        initComponents();

        controller = c;
        customerTitle = controller.s("kunden");
        refreshButton.setText(controller.s("aktualisieren"));
        // The listener is kept by the settings; it keeps the panel reachable through its own
        // reference and calls refreshData on updates.
        controller.getEinstellungen().addListener(new CustomerRefreshListener(this));

        // Apart from the title, the arguments pass straight to FilterTab. Only the third differs
        // between tabs, and the last two are shared by all seven.
        salutationFilter = new FilterTab(c, c.s("anrede"), 5, 1220, 0);
        birthPlaceFilter = new FilterTab(c, c.s("geburtsort"), 10, 1220, 0);
        extraField1Filter = new FilterTab(c, c.s("zusatzfeld_1"), 12, 1220, 0);
        extraField2Filter = new FilterTab(c, c.s("zusatzfeld_2"), 13, 1220, 0);
        extraField3Filter = new FilterTab(c, c.s("zusatzfeld_3"), 16, 1220, 0);
        languageFilter = new FilterTab(c, c.s("sprache"), 14, 1220, 0);
        countryFilter = new FilterTab(c, c.s("land"), 15, 1220, 0);

        tabbedPane.add(salutationFilter.getTitle(), salutationFilter);
        tabbedPane.add(birthPlaceFilter.getTitle(), birthPlaceFilter);
        tabbedPane.add(extraField1Filter.getTitle(), extraField1Filter);
        tabbedPane.add(extraField2Filter.getTitle(), extraField2Filter);
        tabbedPane.add(extraField3Filter.getTitle(), extraField3Filter);
        tabbedPane.add(languageFilter.getTitle(), languageFilter);
        tabbedPane.add(countryFilter.getTitle(), countryFilter);
    }
    
	/**
	 * Lazy first load. Later calls do nothing, and the flag is set even when a tab failed, because
	 * refreshData catches its own exceptions.
	 */
	public final void ensureLoaded() {
		if (!this.initialized) {
			refreshData();
			this.initialized = true;
		}
	}

	final void refreshData() {
        // Both bounds come from constant strings, so the range is identical on every call.
        Date von = TmDatum.getDateFrom_String("1", "01", "1900");
        Date bis = TmDatum.getDateFrom_String("1", "01", "2200");
        // With no category selector, every tab receives this same value as its third loadData
        // argument.
        final String dummycombovalue = "";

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
                salutationFilter.loadData(von, bis, dummycombovalue);
                birthPlaceFilter.loadData(von, bis, dummycombovalue);
                extraField1Filter.loadData(von, bis, dummycombovalue);
                extraField2Filter.loadData(von, bis, dummycombovalue);
                extraField3Filter.loadData(von, bis, dummycombovalue);
                languageFilter.loadData(von, bis, dummycombovalue);
                countryFilter.loadData(von, bis, dummycombovalue);
            } catch (final Exception ex) {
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
     * Designer layout: a toolbar holding only the button, with a trailing gap of at least 593 that
     * absorbs extra width, above a tabbed pane that starts at 142 high and takes all extra height.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolbarPanel = new javax.swing.JPanel();
        refreshButton = new javax.swing.JButton();
        tabbedPane = new javax.swing.JTabbedPane();

        refreshButton.setText("Aktualisieren");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(refreshButton)
                .addContainerGap(593, Short.MAX_VALUE))
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(refreshButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tabbedPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Always refreshes, since this panel has no flag check on the button path.
     */
    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
		refreshData();
	}//GEN-LAST:event_refreshButtonActionPerformed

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
    private javax.swing.JButton refreshButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables

}

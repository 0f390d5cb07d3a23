/*
 * Checks the Comparison window, which lists the documents of one category on each side. setUp
 * processes folder law as legal with one PDF and folder money as finance with two, opens the
 * window from compmodebutton and waits up to 30 seconds for the right-hand combo to hold two
 * entries. Tests pick a category per side, press loadDocuments, click rows and read the tables,
 * text panes and word cloud through private fields. One test counts the process's open database
 * files before and after loading and reading, to see that no connection is left open.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Comparison window, opened from the main window on documents of two categories. */
public class comparisonmodeTest {

    dirSelect frame;
    comparisonmode compare;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshScratch();
        frame = TestSupport.start();
        // "the" occurs three times, "party" twice and "contract" once, which the word cloud test
        // relies on.
        TestSupport.pdf(new File(TestSupport.docs, "law"), "contract.pdf", "the contract binds the party and the party pays");
        TestSupport.pdf(new File(TestSupport.docs, "money"), "invoice.pdf", "invoice total");
        TestSupport.pdf(new File(TestSupport.docs, "money"), "receipt.pdf", "receipt paid");
        TestSupport.process(frame, new File(TestSupport.docs, "law"), "legal");
        TestSupport.process(frame, new File(TestSupport.docs, "money"), "finance");
        TestSupport.click(frame, "compmodebutton");
        compare = TestSupport.window(comparisonmode.class);
        // Until both categories are in the combo, picking one could select nothing.
        TestSupport.waitFor("the categories", () -> TestSupport.<JComboBox>field(compare, "siteSCombo").getItemCount() == 2);
    }

    JTable table(String name) {
        return TestSupport.field(compare, name);
    }

    /** Picks a category on each side and presses Load Documents. */
    void load(String left, String right) throws Exception {
        // Both combos are set in one task on the event thread before the load click reads them.
        TestSupport.onEdt(() -> {
            TestSupport.<JComboBox>field(compare, "siteFCombo").setSelectedItem(left);
            TestSupport.<JComboBox>field(compare, "siteSCombo").setSelectedItem(right);
        });
        TestSupport.click(compare, "loadDocuments");
    }

    /** Each listed document as name|category, sorted, since Process stores a folder's PDFs in listing order. */
    String names(JTable table) {
        // The sorted set makes the comparison independent of row order.
        TreeSet<String> names = new TreeSet<String>();
        for (int i = 0; i < table.getRowCount(); i++) {
            names.add(table.getValueAt(i, 1) + "|" + table.getValueAt(i, 2));
        }
        return names.toString();
    }

    @Test
    public void loadDocumentsListsEachSidesCategory() throws Exception {
        for (String side : new String[]{"siteFCombo", "siteSCombo"}) {
            JComboBox combo = TestSupport.field(compare, side);
            TreeSet<Object> categories = new TreeSet<Object>();
            for (int i = 0; i < combo.getItemCount(); i++) {
                categories.add(combo.getItemAt(i));
            }
            // Joining the sorted set with the item count catches duplicates: a repeated entry
            // gives "[finance, legal]3".
            assertEquals(side, "[finance, legal]2", categories.toString() + combo.getItemCount());
        }

        load("legal", "finance");

        assertEquals("[contract|legal]", names(table("siteFTable")));
        assertEquals("[invoice|finance, receipt|finance]", names(table("siteSTable")));
    }

    @Test
    public void clickingADocumentShowsItsText() throws Exception {
        load("finance", "legal");
        JTable left = table("siteFTable");
        // Row order follows folder listing, so if row 0 is not invoice, row 1 is.
        int invoice = "invoice".equals(left.getValueAt(0, 1)) ? 0 : 1;

        TestSupport.clickRow(left, invoice);
        // The legal side has one row, the contract.
        TestSupport.clickRow(table("siteSTable"), 0);

        assertEquals("invoice total", TestSupport.<JTextPane>field(compare, "siteFDocumentPane").getText());
        assertEquals("the contract binds the party and the party pays", TestSupport.<JTextPane>field(compare, "siteSDocumentPane").getText());
        for (String side : new String[]{"siteFSplitPane", "siteSSplitPane"}) {
            JSplitPane split = TestSupport.field(compare, side);
            // The divider is expected at 0.4 of the width left after the divider, within 2 pixels:
            // width 510 and divider 10 give 200.
            assertEquals(side, 0.4 * (split.getWidth() - split.getDividerSize()), split.getDividerLocation(), 2);
        }
    }

    @Test
    public void aDocumentWithoutCategoryIsListedAsNull() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:sqlite:pdfdocs.db");
        conn.createStatement().executeUpdate("insert into documents (pdftext, pdfname, category) values ('loose page', 'loose', null)");
        conn.close();
        // The row is added after the window read its categories, so it is reopened to read them
        // again.
        TestSupport.onEdt(compare::dispose);

        TestSupport.click(frame, "compmodebutton");
        compare = TestSupport.window(comparisonmode.class);

        JComboBox combo = TestSupport.field(compare, "siteSCombo");
        TestSupport.waitFor("three categories", () -> combo.getItemCount() == 3);
        // getIndexOf compares with equals, so the model must hold the string "null".
        assertTrue(((DefaultComboBoxModel) combo.getModel()).getIndexOf("null") >= 0);
    }

    @Test
    public void clickingATableWithNoSelectedRowShowsNothing() throws Exception {
        // Clicked before any load, when the left table is empty; row -1 leaves nothing selected.
        TestSupport.clickRow(table("siteFTable"), -1);
        load("legal", "finance");
        TestSupport.clickRow(table("siteSTable"), -1);

        assertEquals("", TestSupport.<JTextPane>field(compare, "siteFDocumentPane").getText());
        assertEquals("", TestSupport.<JTextPane>field(compare, "siteSDocumentPane").getText());
    }

    @Test
    public void loadingAndReadingDocumentsLeavesNoConnectionOpen() throws Exception {
        // The baseline keeps files already open before the actions from counting.
        int open = openDatabaseFiles();

        load("legal", "finance");
        TestSupport.clickRow(table("siteFTable"), 0);
        TestSupport.clickRow(table("siteSTable"), 0);

        assertEquals(open, openDatabaseFiles());
    }

    /** How many files this process holds open on the database, one for each open connection. */
    static int openDatabaseFiles() {
        int open = 0;
        // Each entry under /proc/self/fd is a link to a file the process holds open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Links whose targets end in pdfdocs.db each add one.
                open += Files.readSymbolicLink(fd.toPath()).toString().endsWith("pdfdocs.db") ? 1 : 0;
            } catch (IOException e) {
                // the descriptor was closed while the folder was listed
            }
        }
        return open;
    }

    @Test
    public void wordCloudShowsTheSelectedDocumentsTopTerms() throws Exception {
        load("legal", "finance");
        // Row 0 is the contract, the only legal document.
        TestSupport.clickRow(table("siteFTable"), 0);

        TestSupport.click(compare, "tagcloudbutton");

        assertTrue(TestSupport.<JFrame>field(compare, "tagcloudPane").isShowing());
        String left = TestSupport.<JTextPane>field(compare, "tagFPane").getText();
        // With "the" excluded, "party" is the most frequent term, so it comes first.
        assertTrue(left, left.startsWith("party  "));
        assertTrue(left, left.contains("contract  ") && !left.contains("the "));
        // Nothing is selected on the right side, so its cloud stays empty.
        assertEquals("", TestSupport.<JTextPane>field(compare, "tagSPane").getText());
    }
}

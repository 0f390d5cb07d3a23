/*
 * Checks the Search window against a scratch database and index that setUp fills by processing two
 * PDFs under the category nature, and reads the window's private fields by reflection. Each search
 * types the terms, clears the captured dialog messages and clicks search, so the messages then
 * hold only that search's dialogs. The index tests write rows straight into the database and press
 * the index button before searching for them.
 */
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Search window, opened from the main window on documents stored by Process. */
public class SearchFrameTest {

    /**
     * Kept so that a test can process more folders through the same main window.
     */
    dirSelect frame;
    SearchFrame search;

    @Before
    public void setUp() throws Exception {
        // Disposes earlier windows too, so the window lookup at the end of setUp can only find
        // this test's Search window.
        TestSupport.freshScratch();
        frame = TestSupport.start();
        File folder = new File(TestSupport.docs, "shelf");
        // "sing" is in both files and "whales" only in this one, which fixes the row counts
        // expected later.
        TestSupport.pdf(folder, "whales.pdf", "whales sing in the deep ocean", "whales travel far");
        TestSupport.pdf(folder, "birds.pdf", "birds sing at dawn");
        // Returns only after "Processed all documents" appears, so the Search window opens on
        // stored documents.
        TestSupport.process(frame, folder, "nature");
        TestSupport.click(frame, "searchbutton");
        search = TestSupport.window(SearchFrame.class);
    }

    JTable results() {
        return TestSupport.field(search, "searchDocumentTable");
    }

    void search(String terms) throws Exception {
        TestSupport.onEdt(() -> TestSupport.<JTextField>field(search, "searchTextField").setText(terms));
        // Cleared before the click because a modal dialog blocks the click until the closer thread
        // has recorded and dismissed it.
        TestSupport.messages.clear();
        TestSupport.click(search, "searchbutton");
    }

    String row(int i) {
        JTable table = results();
        // Columns 1 and 2 are Title and Categories, so whales.pdf gives "whales|nature".
        return table.getValueAt(i, 1) + "|" + table.getValueAt(i, 2);
    }

    @Test
    public void createIndexRebuildsFromTheDatabase() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:sqlite:pdfdocs.db");
        // No PDF holds "quokka", so a hit can only come from the rebuilt index.
        conn.createStatement().executeUpdate("insert into documents (pdftext, pdfname, category) values ('a quokka smiles', 'quokka', 'animals')");
        conn.close();

        TestSupport.messages.clear();
        TestSupport.click(search, "indexbutton");
        assertEquals("[Index created]", TestSupport.messages.toString());

        search("quokka");
        assertEquals(1, results().getRowCount());
        assertEquals("quokka|animals", row(0));
    }

    @Test
    public void createIndexTakesARowWithoutCategoryAndAFailedOneLeavesNoLock() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:sqlite:pdfdocs.db");
        // The connection stays open across both index builds and is closed only after the table is
        // renamed back.
        conn.createStatement().executeUpdate("insert into documents (pdftext, pdfname, category) values ('a wombat digs', 'wombat', null)");
        TestSupport.messages.clear();
        TestSupport.click(search, "indexbutton");
        assertEquals("[Index created]", TestSupport.messages.toString());
        search("wombat");
        // String concatenation renders a null cell as "null" too.
        assertEquals("wombat|null", row(0));

        // With the table renamed, the next index build cannot read documents; no message is
        // checked for it.
        conn.createStatement().executeUpdate("alter table documents rename to kept");
        TestSupport.click(search, "indexbutton");
        conn.createStatement().executeUpdate("alter table kept rename to documents");
        conn.close();
        TestSupport.pdf(new File(TestSupport.docs, "later"), "koala.pdf", "koala sleeps");
        // Processing and finding koala after the failed build shows that it did not block later
        // writes.
        TestSupport.process(frame, new File(TestSupport.docs, "later"), "nature");
        search("koala");
        assertEquals("koala|nature", row(0));
    }

    @Test
    public void searchListsEachHitAndItsCount() throws Exception {
        search("sing");

        assertEquals(2, results().getRowCount());
        assertEquals("[ID, Title, Categories, Score]", columns());
        // The label text has two spaces before the count.
        assertEquals("Total search results:  2", TestSupport.<JLabel>field(search, "lblSearchCount").getText());
        search("whales");
        assertEquals("whales|nature", row(0));
        assertEquals(1, results().getRowCount());
    }

    @Test
    public void clickingAHitShowsTheFullText() throws Exception {
        search("dawn");
        TestSupport.clickRow(results(), 0);

        assertEquals("birds sing at dawn", TestSupport.<JTextPane>field(search, "searchDocumentPane").getText());
    }

    @Test
    public void noMatchEmptyQueryOrStopWordsGiveNoResults() throws Exception {
        // Each term is passed as the assertion message, naming the input that failed.
        for (String terms : new String[]{"giraffe", "", "the"}) {
            search(terms);
            assertEquals(terms, "[No Search Results]", TestSupport.messages.toString());
            assertEquals(0, results().getRowCount());
        }
    }

    String columns() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < results().getColumnCount(); i++) {
            // The first name opens with "[" and each later one gets ", ", as List.toString does.
            s.append(s.length() == 0 ? "[" : ", ").append(results().getColumnName(i));
        }
        return s.append("]").toString();
    }
}

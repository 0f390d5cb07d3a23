/*
 * Checks Summarize, which needs no processing: it writes the chosen folder's top 25 words, most
 * frequent first, to working/<folder>.txt and shows them in a word cloud window. A folder with no
 * usable words gives no file, yet the button becomes usable again.
 */
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextPane;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Summarize: the folder's most frequent words, in a cloud and in a file. */
public class summarizeTest {

    @Test
    public void summarizeListsTheFoldersTopWords() throws Exception {
        TestSupport.freshScratch();
        dirSelect frame = TestSupport.start();
        File folder = new File(TestSupport.docs, "zoo");
        // zebra occurs six times and apple four; with "the" set aside, there are well over 25
        // distinct words, so exactly 25 lines shows the cut.
        TestSupport.pdf(folder, "first.pdf", "apple apple apple apple the the the the the the the",
                "one two three four five six seven eight nine ten eleven twelve thirteen fourteen");
        TestSupport.pdf(folder, "second.pdf", "zebra zebra zebra zebra zebra zebra of the",
                "red orange yellow green blue indigo violet black white grey brown pink");
        TestSupport.select(frame, folder);

        TestSupport.click(frame, "summarizebutton");
        TestSupport.awaitMessage("Processed all documents");

        // The file is named after the folder, zoo.
        List<String> top = Files.readAllLines(new File("working/zoo.txt").toPath());
        assertEquals(25, top.size());
        assertEquals("zebra", top.get(0));
        assertEquals("apple", top.get(1));
        assertFalse(top.contains("the"));
        assertFalse(new File("summary").exists());
        String cloud = "";
        // Joins the text of the first text pane in each showing window, which includes the cloud.
        for (Window w : Window.getWindows()) {
            JTextPane pane = w.isShowing() ? TestSupport.find(w, JTextPane.class) : null;
            cloud += pane == null ? "" : pane.getText();
        }
        assertTrue(cloud, cloud.startsWith("zebra  apple  "));
    }

    @Test
    public void summarizeOfAFolderWithoutWordsEndsWithNoSummary() throws Exception {
        TestSupport.freshScratch();
        dirSelect frame = TestSupport.start();
        File folder = new File(TestSupport.docs, "figures");
        // Only numbers and common short words, so no summary file is expected.
        TestSupport.pdf(folder, "table.pdf", "the 2024 of 1999 and 42");
        TestSupport.select(frame, folder);

        TestSupport.click(frame, "summarizebutton");
        TestSupport.awaitMessage("Processed all documents");

        assertFalse(new File("working/figures.txt").exists());
        assertTrue(TestSupport.<javax.swing.JButton>field(frame, "summarizebutton").isEnabled());
    }
}

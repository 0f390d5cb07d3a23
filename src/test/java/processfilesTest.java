/*
 * Checks folder choice and processing through the main window. PDFs in a folder are stored with
 * their name without ".pdf", their text and the category, and indexed; other files are skipped and
 * a broken PDF is logged to working/error.txt. An empty category is stored as unknown, an
 * unopenable log does not stop the run, and an empty folder is refused by Process and Summarize.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing a folder and processing its PDFs through the main window. */
public class processfilesTest {

    dirSelect frame;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshScratch();
        frame = TestSupport.start();
    }

    @Test
    public void folderChosenInFileChooserIsShownAndProcessed() throws Exception {
        File folder = new File(TestSupport.docs, "chosen");
        TestSupport.pdf(folder, "memo.pdf", "quarterly memo");

        // Not waited for, as the modal file chooser is no message dialog and the closer thread
        // leaves it open.
        TestSupport.clickLater(frame, "selectfolderbutton");
        JFileChooser chooser = TestSupport.field(frame, "filechooser");
        // The file is set only once the chooser shows, so its selection is not reset when it
        // opens.
        TestSupport.waitFor("the file chooser", chooser::isShowing);
        TestSupport.onEdt(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
        });
        assertEquals(folder.getPath(), TestSupport.<JTextField>field(frame, "directoryselected").getText());

        TestSupport.click(frame, "processbutton");
        TestSupport.awaitMessage("Processed all documents");
        // The stored name drops the ".pdf" extension.
        assertEquals("[memo]", TestSupport.rows("select pdfname from documents").toString());
    }

    @Test
    public void processStoresAndIndexesPdfsAndLogsBrokenOnes() throws Exception {
        File folder = new File(TestSupport.docs, "reports");
        TestSupport.pdf(folder, "alpha.pdf", "budget forecast");
        TestSupport.pdf(folder, "beta.pdf", "revenue ledger");
        // The text file should be ignored and the broken PDF should go to the error log only.
        Files.write(new File(folder, "notes.txt").toPath(), "plain notes".getBytes());
        Files.write(new File(folder, "broken.pdf").toPath(), "this is no pdf".getBytes());

        TestSupport.process(frame, folder, "finance");

        List<String> rows = TestSupport.rows("select pdfname, pdftext, category from documents order by pdfname");
        assertEquals("[alpha|budget forecast|finance, beta|revenue ledger|finance]", rows.toString());
        IndexReader index = IndexReader.open("index");
        // docFreq of 1 means only one indexed document holds that word.
        assertEquals(1, index.docFreq(new Term("content", "budget")));
        assertEquals(1, index.docFreq(new Term("content", "ledger")));
        index.close();
        List<String> errors = Files.readAllLines(new File("working/error.txt").toPath());
        // Each line has the form file,folder, IOFailure.
        assertEquals("[broken.pdf,reports, IOFailure]", errors.toString());

        File other = new File(TestSupport.docs, "other");
        TestSupport.pdf(other, "gamma.pdf", "untagged letter");
        // An empty category is expected to be stored as "unknown".
        TestSupport.process(frame, other, "");
        assertEquals("[unknown]", TestSupport.rows("select category from documents where pdfname = 'gamma'").toString());
    }

    @Test
    public void processGoesOnWhenTheErrorLogCannotBeOpened() throws Exception {
        // A directory at the log's path means it cannot be opened as a file.
        new File("working/error.txt").mkdir();
        File folder = new File(TestSupport.docs, "mixed");
        TestSupport.pdf(folder, "good.pdf", "kept letter");
        Files.write(new File(folder, "broken.pdf").toPath(), "this is no pdf".getBytes());

        TestSupport.process(frame, folder, "mail");

        assertEquals("[good]", TestSupport.rows("select pdfname from documents").toString());
        // The button must be enabled again after the run.
        assertTrue(TestSupport.<javax.swing.JButton>field(frame, "processbutton").isEnabled());
    }

    @Test
    public void processAndSummarizeRefuseAnEmptyFolder() throws Exception {
        File empty = new File(TestSupport.docs, "empty");
        empty.mkdirs();
        TestSupport.select(frame, empty);

        TestSupport.click(frame, "processbutton");
        TestSupport.click(frame, "summarizebutton");

        // One dialog per click, and neither click stores anything.
        assertEquals("[Invalid directory, Invalid directory]", TestSupport.messages.toString());
        assertTrue(TestSupport.rows("select docid from documents").isEmpty());
    }
}

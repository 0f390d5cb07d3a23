/*
 * Checks startup on a fresh scratch folder: the main window shows, the working dir is
 * "./working/", the working, index and pdfdocs folders and the documents table exist, and no
 * dialog appears. Without pdftracker.conf, exactly one error dialog appears and the window still
 * opens.
 */
import java.io.File;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the main window reads ./pdftracker.conf and prepares its folders and database. */
public class dirSelectTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshScratch();
    }

    @Test
    public void startPreparesFoldersAndTable() throws Exception {
        dirSelect frame = TestSupport.start();

        assertTrue(frame.isShowing());
        assertEquals("./working/", frame.getWorkingDir());
        assertTrue(new File("working").isDirectory());
        assertTrue(new File("index").isDirectory());
        assertTrue(new File("pdfdocs").isDirectory());
        // Queries sqlite_master, which lists the database's tables.
        assertEquals("[documents]", TestSupport.rows("select name from sqlite_master where type = 'table' and name = 'documents'").toString());
        assertEquals("[]", TestSupport.messages.toString());
    }

    @Test
    public void missingConfigShowsErrorAndWindowStillOpens() throws Exception {
        new File("pdftracker.conf").delete();

        dirSelect frame = TestSupport.start();

        // A one-entry list means exactly this one dialog.
        assertEquals("[Unable to find config file/IOError]", TestSupport.messages.toString());
        assertTrue(frame.isShowing());
    }
}

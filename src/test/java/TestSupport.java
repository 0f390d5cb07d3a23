import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.edit.PDPageContentStream;
import org.pdfbox.pdmodel.font.PDType1Font;

import static org.junit.Assert.fail;

/**
 * Test helper. The tests run in surefire's scratch folder (target/scratch), which gets fresh copies
 * of the shipped pdftracker.conf and stopwords.txt. Every modal message dialog the program shows
 * is read into {@link #messages} and closed, as a user would press OK.
 */
public class TestSupport {

    static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<JOptionPane, Boolean> seen = new IdentityHashMap<JOptionPane, Boolean>();

    static {
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    final JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
                    if (pane != null && seen.put(pane, true) == null) {
                        messages.add(String.valueOf(pane.getMessage()));
                        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    /** The folder under the scratch folder that the tests' PDFs are written to. */
    static final File docs = new File("docs").getAbsoluteFile();

    /** Removes what a run of the program and the tests leaves and copies in the shipped settings. */
    static void freshScratch() throws IOException {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        for (String name : new String[]{"pdfdocs.db", "C:\\pdfdocs.db", "working", "index", "pdfdocs", "summary", "docs"}) {
            delete(new File(name));
        }
        File root = new File(System.getProperty("basedir", "../.."));
        for (String name : new String[]{"pdftracker.conf", "stopwords.txt"}) {
            Files.copy(new File(root, name).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        messages.clear();
    }

    static void delete(File f) {
        File[] inside = f.listFiles();
        if (inside != null) {
            for (File g : inside) {
                delete(g);
            }
        }
        f.delete();
    }

    /** Starts the main window as dirSelect.main does, on the event thread. */
    static dirSelect start() throws Exception {
        final dirSelect[] frame = new dirSelect[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new dirSelect();
            frame[0].setVisible(true);
        });
        return frame[0];
    }

    /** Stores the folder's PDFs with the category through the main window, as Process does. */
    static void process(dirSelect frame, File folder, String category) throws Exception {
        select(frame, folder);
        onEdt(() -> TestSupport.<javax.swing.JTextField>field(frame, "categories").setText(category));
        messages.clear();
        click(frame, "processbutton");
        awaitMessage("Processed all documents");
    }

    /** Makes the folder the main window's chosen one, as picking it in its file chooser does. */
    static void select(dirSelect frame, File folder) throws Exception {
        onEdt(() -> TestSupport.<javax.swing.JFileChooser>field(frame, "filechooser").setSelectedFile(folder));
    }

    /** Writes a one-page PDF with one line of text for each string. */
    static File pdf(File folder, String name, String... lines) throws Exception {
        folder.mkdirs();
        PDDocument doc = new PDDocument();
        PDPage page = new PDPage();
        doc.addPage(page);
        PDPageContentStream content = new PDPageContentStream(doc, page);
        content.beginText();
        content.setFont(PDType1Font.HELVETICA, 12);
        content.moveTextPositionByAmount(50, 700);
        for (String line : lines) {
            content.drawString(line);
            content.moveTextPositionByAmount(0, -16);
        }
        content.endText();
        content.close();
        File file = new File(folder, name);
        doc.save(file.getPath());
        doc.close();
        return file;
    }

    /** The rows of a query on the scratch database, each row's columns joined by "|". */
    static List<String> rows(String sql) throws SQLException {
        List<String> rows = new ArrayList<String>();
        Connection conn = DriverManager.getConnection("jdbc:sqlite:pdfdocs.db");
        try {
            ResultSet rs = conn.createStatement().executeQuery(sql);
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                StringBuilder row = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= meta.getColumnCount(); i++) {
                    row.append('|').append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            conn.close();
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the button held in the named field; returns once its handler (and any dialog it shows) is done. */
    static void click(Object frame, String button) throws Exception {
        AbstractButton b = field(frame, button);
        onEdt(b::doClick);
    }

    /** Clicks the button without waiting, for a handler that opens a modal window other than a message. */
    static void clickLater(Object frame, String button) {
        AbstractButton b = field(frame, button);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Selects a row and clicks it with the mouse; a row of -1 clicks the table with no row selected. */
    static void clickRow(JTable table, int row) throws Exception {
        onEdt(() -> {
            if (row >= 0) {
                table.setRowSelectionInterval(row, row);
            }
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
    }

    static void awaitMessage(String message) throws Exception {
        waitFor("message " + message, () -> messages.contains(message));
    }

    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (done.call()) {
                return;
            }
        }
        fail("timed out waiting for " + what + "; messages: " + messages);
    }

    /** A showing window of the given class, waited for. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        final List<T> found = new ArrayList<T>();
        waitFor("a window " + type.getName(), () -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.add(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

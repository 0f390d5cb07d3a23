/*
 * Shows two categories of stored documents side by side and builds a word cloud for the document
 * picked on each side. When the frame is shown, the distinct categories from the documents table
 * fill both combo boxes, and each combo's listener copies its choice into selFID or selSID. The
 * Load Documents button reads those two fields to fill the matching tables. Clicking a table row
 * fetches that row's pdftext by docid and pdfname and shows it in the pane beside the table. The
 * word-cloud button indexes each selected document's text into its own in-memory Lucene index,
 * ranks the terms by frequency, and writes up to 15 of them into a separate window with font sizes
 * scaled to frequency.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.StopAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.TermFreqVector;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.store.RAMDirectory;

/**
 * Members whose names hold F belong to the left half and those holding S to the right half. The
 * two halves mirror each other step for step, so a change to one side's behaviour usually has to
 * be repeated on the other.
 */
public class comparisonmode extends javax.swing.JFrame {

    //Variable declarations
    private String selFID = "";
    /**
     * Category chosen in the right-hand combo, with selFID above holding the left-hand one. Both
     * are set by the combo listeners and read only when filldocuments runs, so a combo change has
     * no effect on the tables until Load Documents is pressed.
     */
    private String selSID = "";
    /**
     * dbcon is the URL given to DriverManager.getConnection and dbclass the driver class name
     * passed to Class.forName. The constructor sets both, and every database step opens and closes
     * its own connection with them.
     */
    private String workingdir, dbcon, dbclass;
    /**
     * Separate window for the word clouds, hidden by the constructor until
     * tagcloudbuttonActionPerformed shows it. As a plain JFrame it hides rather than disposes when
     * closed, so pressing the button again can show it again.
     */
    private javax.swing.JFrame tagcloudPane;
    private javax.swing.JPanel siteFPanel;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JSplitPane compSplitPane;
    /**
     * Read-only text of the left table's selected document. A row click installs a brand-new
     * document here rather than editing the old one.
     */
    private javax.swing.JTextPane siteFDocumentPane;
    private javax.swing.JComboBox siteFCombo;
    private javax.swing.JSplitPane siteFSplitPane;
    private javax.swing.JTable siteFTable;
    private javax.swing.JTextPane siteSDocumentPane;
    private javax.swing.JComboBox siteSCombo;
    private javax.swing.JPanel siteSPanel;
    private javax.swing.JSplitPane siteSSplitPane;
    private javax.swing.JTable siteSTable;
    private javax.swing.JButton loadDocuments;
    private javax.swing.JPanel loadDocumentsPanel;
    /**
     * Word cloud for the left table's selected document, with tagSPane below holding the right
     * table's. Both get fresh documents at the start of each word-cloud run.
     */
    private javax.swing.JTextPane tagFPane;
    private javax.swing.JTextPane tagSPane;
    private javax.swing.JButton tagcloudbutton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;

    /*
     * Constructor for comparisonmode
     */
    public comparisonmode(String iworkingdir, String idbcon, String idbclass) {
        // Only stores the settings. No connection is made until the frame is shown and
        // formComponentShown loads the categories.
        this.dbcon = idbcon;
        this.workingdir = iworkingdir;
        this.dbclass = idbclass;
        //Initializing Swing components
        initComponents();
        //Hiding TagCloud Window
        tagcloudPane.setVisible(false);
    }

    /**
     * Builds the widget tree: a bottom panel with the two buttons, and a central split pane whose
     * halves each hold a category combo on top and a table/document split below. The word-cloud
     * frame is assembled here too, but its panes are filled later.
     */
    private void initComponents() {
        // Initialization of swing components
        tagcloudPane = new javax.swing.JFrame();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane5 = new javax.swing.JScrollPane();
        tagFPane = new javax.swing.JTextPane();
        jScrollPane6 = new javax.swing.JScrollPane();
        tagSPane = new javax.swing.JTextPane();
        loadDocumentsPanel = new javax.swing.JPanel();
        loadDocuments = new javax.swing.JButton();
        tagcloudbutton = new javax.swing.JButton();
        compSplitPane = new javax.swing.JSplitPane();
        siteFPanel = new javax.swing.JPanel();
        siteFCombo = new javax.swing.JComboBox();
        siteFSplitPane = new javax.swing.JSplitPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        siteFTable = new javax.swing.JTable();
        jScrollPane3 = new javax.swing.JScrollPane();
        siteFDocumentPane = new javax.swing.JTextPane();
        siteSPanel = new javax.swing.JPanel();
        siteSCombo = new javax.swing.JComboBox();
        siteSSplitPane = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        siteSTable = new javax.swing.JTable();
        jScrollPane4 = new javax.swing.JScrollPane();
        siteSDocumentPane = new javax.swing.JTextPane();

        //Tag Cloud Window Contents
        tagcloudPane.setMinimumSize(new java.awt.Dimension(700, 400));
        // Equal resize weight gives the two clouds an even share of any extra width.
        jSplitPane1.setResizeWeight(0.5);
        jScrollPane5.setViewportView(tagFPane);
        jSplitPane1.setLeftComponent(jScrollPane5);
        jScrollPane6.setViewportView(tagSPane);
        jSplitPane1.setRightComponent(jScrollPane6);

        tagcloudPane.getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        // Closing disposes this frame. The word-cloud frame is a separate window, so this setting
        // does not apply to it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Comparison Mode");
        setMinimumSize(new java.awt.Dimension(800, 500));
        // componentShown drives the first database read through formComponentShown, so the combos
        // stay empty until the frame becomes visible.
        addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }

            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        //Panel for Buttons
        loadDocumentsPanel.setMinimumSize(new java.awt.Dimension(239, 100));
        loadDocumentsPanel.setPreferredSize(new java.awt.Dimension(461, 50));

        loadDocuments.setText("Load Documents");
        loadDocuments.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadDocumentsActionPerformed(evt);
            }
        });
        loadDocumentsPanel.add(loadDocuments);

        tagcloudbutton.setText("Generate Word Cloud");
        tagcloudbutton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tagcloudbuttonActionPerformed(evt);
            }
        });
        loadDocumentsPanel.add(tagcloudbutton);

        getContentPane().add(loadDocumentsPanel, java.awt.BorderLayout.PAGE_END);

        //Split Pane for View
        compSplitPane.setDividerLocation(400);
        compSplitPane.setDividerSize(10);
        compSplitPane.setResizeWeight(0.5);
        compSplitPane.setOneTouchExpandable(true);

        //Left Split Pane
        siteFPanel.setLayout(new java.awt.BorderLayout());

        siteFCombo.setMaximumRowCount(10);
        siteFCombo.setToolTipText("Select blogsite to view posts");
        siteFCombo.setAutoscrolls(true);
        siteFCombo.setMaximumSize(new java.awt.Dimension(100, 100));
        siteFCombo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteFComboActionPerformed(evt);
            }
        });
        siteFPanel.add(siteFCombo, java.awt.BorderLayout.PAGE_START);

        siteFSplitPane.setDividerSize(8);
        siteFSplitPane.setResizeWeight(0.5);
        siteFSplitPane.setAutoscrolls(true);
        siteFSplitPane.setOneTouchExpandable(true);

        //Table for posts
        siteFTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "PDFID", "PDFName", "Category"
                }) {

            // All three columns are read-only in this initial model. filldocuments later swaps in
            // a plain DefaultTableModel, which does not carry this override.
            boolean[] canEdit = new boolean[]{
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        siteFTable.setToolTipText("Select a blog post to view");
        // JTable changes its selection on mouse press, so by the time mouseClicked fires, the
        // clicked row is already the selected row that siteFTableMouseClicked reads.
        siteFTable.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                siteFTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(siteFTable);

        siteFSplitPane.setLeftComponent(jScrollPane2);

        siteFDocumentPane.setEditable(false);

        jScrollPane3.setViewportView(siteFDocumentPane);

        siteFSplitPane.setRightComponent(jScrollPane3);

        siteFPanel.add(siteFSplitPane, java.awt.BorderLayout.CENTER);

        compSplitPane.setLeftComponent(siteFPanel);

        //Right Split Pane
        siteSPanel.setLayout(new java.awt.BorderLayout());

        siteSCombo.setMaximumRowCount(10);
        siteSCombo.setToolTipText("Select blogsite to view posts");
        siteSCombo.setAutoscrolls(true);
        siteSCombo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteSComboActionPerformed(evt);
            }
        });
        siteSPanel.add(siteSCombo, java.awt.BorderLayout.PAGE_START);

        siteSSplitPane.setDividerSize(8);
        siteSSplitPane.setResizeWeight(0.5);
        siteSSplitPane.setAutoscrolls(true);
        siteSSplitPane.setOneTouchExpandable(true);

        //Table for posts
        siteSTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "PDFID", "PDFName", "Category"
                }) {

            // Same read-only rule as the left table's initial model.
            boolean[] canEdit = new boolean[]{
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        siteSTable.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                siteSTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(siteSTable);

        siteSSplitPane.setLeftComponent(jScrollPane1);

        siteSDocumentPane.setEditable(false);

        jScrollPane4.setViewportView(siteSDocumentPane);

        siteSSplitPane.setRightComponent(jScrollPane4);

        siteSPanel.add(siteSSplitPane, java.awt.BorderLayout.CENTER);

        compSplitPane.setRightComponent(siteSPanel);

        getContentPane().add(compSplitPane, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        // Proportional divider locations depend on the current size of the split pane, so they are
        // set once the frame is shown instead of in initComponents. compSplitPane is laid out
        // before the inner locations are set, so the inner split panes have their real widths.
        compSplitPane.setDividerLocation(0.5);
        compSplitPane.validate();
        siteFSplitPane.setDividerLocation(0.4);
        siteSSplitPane.setDividerLocation(0.4);
        // Runs on each componentShown event, after the layout work above, so the category list is
        // read from the database whenever the frame becomes visible.
        initializeComboBox();
    }

    /**
     * Fills the left table with documents whose category equals selFID and the right table with
     * those matching selSID, using one connection for both queries. Clearing selections and panes
     * first keeps a document from the previous load from staying on screen next to tables that no
     * longer list it.
     */
    public void filldocuments() {
        siteFTable.clearSelection();
        siteSTable.clearSelection();
        siteFDocumentPane.setText("");
        siteSDocumentPane.setText("");
        // These identifiers become the headers of both new models. The column order docid,
        // pdfname, category is what the row-click handlers rely on when they read columns 0 and 1.
        Vector colIdentifiers = new Vector();
        colIdentifiers.add("pdfID");
        colIdentifiers.add("pdfname");
        colIdentifiers.add("Category");
        try {
            Class.forName(dbclass);
            Connection databaseConnection = DriverManager.getConnection(dbcon);
            String querystr = "select docid,pdfname,category from documents where category = ?";
            PreparedStatement stmt = databaseConnection.prepareStatement(querystr);
            stmt.setString(1, selFID);
            ResultSet rset = stmt.executeQuery();
            // A new model per query, installed with setModel, replaces every row from the previous
            // load instead of appending to it.
            DefaultTableModel tmodel = new DefaultTableModel();
            tmodel.setColumnIdentifiers(colIdentifiers);
            while (rset.next()) {
                Vector row = new Vector();
                row.add(rset.getString("docid"));
                row.add(rset.getString("pdfname"));
                row.add(rset.getString("category"));
                tmodel.addRow(row);
            }
            siteFTable.setModel(tmodel);
            rset.close();
            stmt.close();
            // Same query as above, bound to selSID for the right table.
            String querystr1 = "select docid,pdfname,category from documents where category = ?";
            PreparedStatement stmt1 = databaseConnection.prepareStatement(querystr1);
            stmt1.setString(1, selSID);
            ResultSet rset1 = stmt1.executeQuery();
            tmodel = new DefaultTableModel();
            tmodel.setColumnIdentifiers(colIdentifiers);
            while (rset1.next()) {
                Vector row = new Vector();
                row.add(rset1.getString("docid"));
                row.add(rset1.getString("pdfname"));
                row.add(rset1.getString("category"));
                tmodel.addRow(row);
            }
            siteSTable.setModel(tmodel);
            rset1.close();
            stmt1.close();
            databaseConnection.close();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true when at least one category was added. Returns false when getcategories failed
     * (null) or found nothing; in that case both combos and selFID/selSID are left as they were.
     * Both combos receive the same items in the same query order.
     */
    private boolean initializeComboBox() {
        ArrayList<String> categories = getcategories();
        if (categories != null && categories.size() > 0) {
            Iterator categoryit = categories.iterator();
            while (categoryit.hasNext()) {
                // A document without a category is listed as "null".
                String tempcategory = String.valueOf(categoryit.next());
                siteFCombo.addItem(tempcategory);
                siteSCombo.addItem(tempcategory);
            }
            siteFCombo.setMaximumRowCount(10);
            siteSCombo.setMaximumRowCount(10);
            // Selecting index 0 runs each combo's action listener, which copies the first category
            // into selFID and selSID, so Load Documents works without the user touching the
            // combos.
            siteFCombo.setSelectedIndex(0);
            siteSCombo.setSelectedIndex(0);
            return true;
        }
        return false;
    }

    /**
     * Returns every distinct category value in the order the database yields them, with SQL NULL
     * included as a null entry. Returns null when the driver class cannot be loaded or any SQL
     * step fails, so callers must check for null, as initializeComboBox does.
     */
    private ArrayList<String> getcategories() {
        try {
            ArrayList<String> categories = new ArrayList<String>();
            try {
                Class.forName(dbclass);
                Connection databaseConnection = DriverManager.getConnection(dbcon);
                Statement stmt = databaseConnection.createStatement();
                String querystr = "select distinct category from documents";
                ResultSet rset = stmt.executeQuery(querystr);
                while (rset.next()) {
                    categories.add(rset.getString("category"));
                }
                stmt.close();
                databaseConnection.close();
                return categories;
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        } catch (SQLException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Reapplied on every resize; nothing else changes here.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        compSplitPane.setOneTouchExpandable(true);
    }

    /**
     * Shows the right table's selected document in siteSDocumentPane. If no row in the documents
     * table matches the two keys, the pane keeps its earlier text.
     */
    private void siteSTableMouseClicked(java.awt.event.MouseEvent evt) {
        // Nothing to show when no row is selected, as in an empty table
        if (siteSTable.getSelectedRow() < 0) {
            return;
        }
        // Column 0 holds docid and column 1 holds pdfname. Together they are the key for fetching
        // pdftext. The values are Strings because filldocuments stores getString results.
        String selectedid = (String) siteSTable.getModel().getValueAt(siteSTable.getSelectedRow(), 0);
        String selecteddoc = (String) siteSTable.getModel().getValueAt(siteSTable.getSelectedRow(), 1);
        // Both keys must be non-empty; otherwise no query runs and the pane is left unchanged.
        if (!selectedid.isEmpty() && !selecteddoc.isEmpty()) {
            try {
                Class.forName(dbclass);
                Connection databaseConnection = DriverManager.getConnection(dbcon);
                String queryStr = "select pdftext from documents where docid = ? and pdfname = ?";
                PreparedStatement stmt = databaseConnection.prepareStatement(queryStr);
                stmt.setString(1, selectedid);
                stmt.setString(2, selecteddoc);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    // Each matching row installs its own fresh document, so if several rows match,
                    // the last one read is what stays shown.
                    DefaultStyledDocument tempdoc = new DefaultStyledDocument();
                    tempdoc.insertString(0, rs.getString("pdftext"), null);
                    siteSDocumentPane.setDocument(tempdoc);
                }
                stmt.close();
                databaseConnection.close();
            } catch (BadLocationException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Fires on every selection, including the programmatic setSelectedIndex(0) in
     * initializeComboBox.
     */
    private void siteSComboActionPerformed(java.awt.event.ActionEvent evt) {
        selSID = siteSCombo.getSelectedItem().toString();
    }

    /**
     * Does the same lookup as siteSTableMouseClicked for the left side, but opens the connection
     * before the key check and closes it afterwards. Errors inside the query are logged by the
     * inner handlers and connection errors by the outer one. Class.forName is not called here:
     * rows exist only after filldocuments, which has already loaded the driver class.
     */
    private void siteFTableMouseClicked(java.awt.event.MouseEvent evt) {
        // Nothing to show when no row is selected, as before documents are loaded
        if (siteFTable.getSelectedRow() < 0) {
            return;
        }
        try {
            String selectedid = (String) siteFTable.getModel().getValueAt(siteFTable.getSelectedRow(), 0);
            String selecteddoc = (String) siteFTable.getModel().getValueAt(siteFTable.getSelectedRow(), 1);
            Connection databaseConnection = DriverManager.getConnection(dbcon);
            if (!selectedid.isEmpty() && !selecteddoc.isEmpty()) {
                try {
                    String queryStr = "select pdftext from documents where docid = ? and pdfname = ?";
                    PreparedStatement stmt = databaseConnection.prepareStatement(queryStr);
                    stmt.setString(1, selectedid);
                    stmt.setString(2, selecteddoc);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        DefaultStyledDocument tempdoc = new DefaultStyledDocument();
                        tempdoc.insertString(0, rs.getString("pdftext"), null);
                        siteFDocumentPane.setDocument(tempdoc);
                    }
                    stmt.close();
                } catch (BadLocationException ex) {
                    Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SQLException ex) {
                    Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            databaseConnection.close();
        } catch (SQLException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Left-side counterpart of siteSComboActionPerformed, feeding selFID.
     */
    private void siteFComboActionPerformed(java.awt.event.ActionEvent evt) {
        selFID = siteFCombo.getSelectedItem().toString();
    }

    /**
     * Reads only the stored selFID and selSID, so the tables reflect the combos as of this press.
     */
    private void loadDocumentsActionPerformed(java.awt.event.ActionEvent evt) {
        filldocuments();
    }

    /**
     * Indexes the text shown in each document pane into its own in-memory Lucene index. Stop words
     * are loaded through StopAnalyzer's file constructor from ./stopwords.txt, resolved against
     * the current directory. Nothing happens unless both panes hold text, and the same analyzer
     * serves both writers.
     */
    private void writetoindex() {
        if (!siteFDocumentPane.getText().isEmpty() && !siteSDocumentPane.getText().isEmpty()) {
            try {
                String Ftext = siteFDocumentPane.getText();
                String Stext = siteSDocumentPane.getText();
                Analyzer analyzer = new StopAnalyzer(new File("./stopwords.txt"));
                Directory docFindex = new RAMDirectory();
                // The third argument, true, makes the writer create a new empty index in the fresh
                // RAMDirectory.
                IndexWriter Fwriter = new IndexWriter(docFindex, analyzer, true);
                Document tempDoc = new Document();
                // Field.TermVector.YES stores a term vector. This is the same field setup the word
                // cloud later reads back with getTermFreqVector.
                Field docField = new Field("content", Ftext, Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.YES);
                tempDoc.add(docField);
                Fwriter.addDocument(tempDoc);
                Fwriter.close();
                Directory docSindex = new RAMDirectory();
                IndexWriter Swriter = new IndexWriter(docSindex, analyzer, true);
                tempDoc = new Document();
                Field fd = new Field("content", Stext, Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.YES);
                tempDoc.add(fd);
                Swriter.addDocument(tempDoc);
                Swriter.close();
            } catch (CorruptIndexException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            } catch (LockObtainFailedException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Builds a word cloud for the selected row of each table, then shows the cloud window. Each
     * side is handled on its own: a side with no selected row, empty keys or no stored text is
     * skipped, and its pane stays empty because both panes are reset first. An SQL, index or file
     * error is logged, and the window is then not shown.
     */
    private void tagcloudbuttonActionPerformed(java.awt.event.ActionEvent evt) {
        // Fresh documents clear the previous clouds. The casts to DefaultStyledDocument further
        // down rely on these panes holding exactly this type.
        tagFPane.setDocument(new DefaultStyledDocument());
        tagSPane.setDocument(new DefaultStyledDocument());
        try {
            // The stop-word file is read relative to the current directory. A missing file throws
            // FileNotFoundException, which the IOException handler at the end logs.
            BufferedReader br = new BufferedReader(new FileReader("./stopwords.txt"));
            ArrayList<String> stopwords = new ArrayList<String>();
            String temp = "";
            while ((temp = br.readLine()) != null) {
                // A line may list several words separated by commas, so "the,a" adds two stop
                // words.
                String[] wrds = temp.split(",");
                for (int i = 0; i < wrds.length; i++) {
                    stopwords.add(wrds[i]);
                }
            }
            br.close();
            String[] words = new String[stopwords.size()];
            stopwords.toArray(words);
            // StopAnalyzer breaks text at non-letters and lowercases it before removing the listed
            // words, so "Bank" and "bank" count as one term.
            Analyzer analyzer = new StopAnalyzer(words);
            // Created once here and used by the left side only. The right side builds its own
            // document, so its index does not also get the left side's field.
            Document tempDoc = new Document();
            // Stays empty when no row matches, which skips the cloud for this side.
            String siteFText = "";
            Connection databaseConnection = DriverManager.getConnection(dbcon);
            if (siteFTable.getSelectedRow() != -1) {
                String selectedid = (String) siteFTable.getModel().getValueAt(siteFTable.getSelectedRow(), 0);
                String selecteddoc = (String) siteFTable.getModel().getValueAt(siteFTable.getSelectedRow(), 1);
                if (!selectedid.isEmpty() && !selecteddoc.isEmpty()) {
                    String queryStr = "select pdftext from documents where docid = ? and pdfname = ?";
                    PreparedStatement stmt = databaseConnection.prepareStatement(queryStr);
                    stmt.setString(1, selectedid);
                    stmt.setString(2, selecteddoc);
                    ResultSet rs = stmt.executeQuery();
                    // If several rows match, the text of the last one read is used.
                    while (rs.next()) {
                        siteFText = rs.getString("pdftext");
                    }
                    stmt.close();
                }
                if(!siteFText.isEmpty()){
                    Directory docFindex = new RAMDirectory();
                    IndexWriter Fwriter = new IndexWriter(docFindex, analyzer, true);
                    Field docField = new Field("content", siteFText, Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.YES);
                    tempDoc.add(docField);
                    Fwriter.addDocument(tempDoc);
                    Fwriter.close();
                    IndexReader rd1 = IndexReader.open(docFindex);
                    // Document number 0 is the only document in this index. The RAMDirectory is
                    // new and the writer above added exactly one document.
                    // Text of stop words, digits or symbols alone gives no term vector, and then
                    // no terms are shown.
                    TermFreqVector tfvector = rd1.getTermFreqVector(0, "content");
                    String terms[] = tfvector == null ? new String[0] : tfvector.getTerms();
                    int freqs[] = tfvector == null ? new int[0] : tfvector.getTermFrequencies();
                    rd1.close();
                    // Pairs each term with its count so a single sort reorders both together.
                    TFreq tf[] = new TFreq[freqs.length];
                    for (int k = 0; k < freqs.length; k++) {
                        tf[k] = new TFreq();
                        tf[k].freq = freqs[k];
                        tf[k].term = terms[k];
                    }
                    // reverseOrder over TFreq.compareTo sorts by count, highest first. Object
                    // sorting keeps equal elements in their earlier order, and getTerms lists
                    // terms alphabetically, so ties stay alphabetical. For example, apple 3, bank
                    // 5, cat 3 becomes bank 5, apple 3, cat 3.
                    Arrays.sort(tf, Collections.reverseOrder());
                    // Writes the sorted order back, so terms[i] and freqs[i] still describe the
                    // same term.
                    for (int i = 0; i < tf.length; i++) {
                        freqs[i] = tf[i].freq;
                        terms[i] = tf[i].term;
                    }
                    // Only the 15 most frequent terms are shown
                    int shown = Math.min(15, freqs.length);
                    // After the descending sort, freqs[0] is already the largest of the shown
                    // frequencies, and the loop leaves maxFreq at that value.
                    float maxFreq = shown > 0 ? freqs[0] : 0;
                    for (int l = 1; l < shown; l++) {
                        if (freqs[l] > maxFreq) {
                            maxFreq = freqs[l];
                        }
                    }
                    int tempFont = 0;
                    for (int k = 0; k < shown; k++) {
                        DefaultStyledDocument ddoc = (DefaultStyledDocument) (tagFPane.getDocument());
                        try {
                            // Font size scales with the term's frequency relative to the most frequent term
                            float tempVar = freqs[k] / maxFreq;
                            // freqs[k] is an int but maxFreq is a float, so the division keeps its
                            // fraction. With maxFreq 20, a count of 20 gives 50, a count of 7
                            // gives 17.5 cut to 17, and a count of 3 gives 7.5 cut to 7, which the
                            // check below raises to 12.
                            tempVar = tempVar * 50;
                            tempFont = (int) tempVar;
                            if (tempFont < 10) {
                                tempFont = 12;
                            }
                            // A new StyleContext per term gives each term its own style object, so
                            // the size set here does not alter terms already inserted.
                            StyleContext sc = new StyleContext();
                            Style defaultStyle = sc.getStyle(StyleContext.DEFAULT_STYLE);
                            Style tempStyle = sc.addStyle("tempstyle", defaultStyle);
                            StyleConstants.setFontSize(tempStyle, tempFont);
                            StyleConstants.setBold(tempStyle, true);
                            // Appending at getLength keeps the terms in ranked order, most
                            // frequent first. Each term is followed by two spaces in the same
                            // style.
                            ddoc.insertString(ddoc.getLength(), terms[k], tempStyle);
                            ddoc.insertString(ddoc.getLength(), "  ", tempStyle);
                        } catch (BadLocationException exc) {
                            System.out.println("Bad location could not append text");
                        }
                        // ddoc is the pane's own document, so setting it back leaves the same
                        // content in place.
                        tagFPane.setDocument(ddoc);
                    }
                    Fwriter.close();
                }
            }
            // Same steps as the left side, written into tagSPane.
            if (siteSTable.getSelectedRow() != -1) {
                String siteSText = "";
                String selectedid = (String) siteSTable.getModel().getValueAt(siteSTable.getSelectedRow(), 0);
                String selecteddoc = (String) siteSTable.getModel().getValueAt(siteSTable.getSelectedRow(), 1);
                if (!selectedid.isEmpty() && !selecteddoc.isEmpty()) {
                    String queryStr = "select pdftext from documents where docid = ? and pdfname = ?";
                    PreparedStatement stmt = databaseConnection.prepareStatement(queryStr);
                    stmt.setString(1, selectedid);
                    stmt.setString(2, selecteddoc);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        siteSText = rs.getString("pdftext");
                    }
                    stmt.close();
                }
                if(!siteSText.isEmpty()){
                    Directory docSindex = new RAMDirectory();
                    IndexWriter Swriter = new IndexWriter(docSindex, analyzer, true);
                    // A new Document keeps the left side's content field out of this index.
                    tempDoc = new Document();
                    Field fd = new Field("content", siteSText, Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.YES);
                    tempDoc.add(fd);
                    Swriter.addDocument(tempDoc);
                    Swriter.close();
                    IndexReader rd2 = IndexReader.open(docSindex);
                    // Document 0 is again the only document in this fresh index. A null vector
                    // leaves no terms, as on the left side.
                    TermFreqVector tfvector = rd2.getTermFreqVector(0, "content");
                    String terms[] = tfvector == null ? new String[0] : tfvector.getTerms();
                    int freqs[] = tfvector == null ? new int[0] : tfvector.getTermFrequencies();
                    rd2.close();
                    TFreq tf[] = new TFreq[freqs.length];
                    for (int k = 0; k < freqs.length; k++) {
                        tf[k] = new TFreq();
                        tf[k].freq = freqs[k];
                        tf[k].term = terms[k];
                    }
                    // Same descending, tie-stable ordering as on the left side.
                    Arrays.sort(tf, Collections.reverseOrder());
                    for (int i = 0; i < tf.length; i++) {
                        freqs[i] = tf[i].freq;
                        terms[i] = tf[i].term;
                    }
                    // Only the 15 most frequent terms are shown
                    int shown = Math.min(15, freqs.length);
                    // Same rule as on the first side: after the sort this is the largest frequency.
                    float maxFreq = shown > 0 ? freqs[0] : 0;
                    for (int l = 1; l < shown; l++) {
                        if (freqs[l] > maxFreq) {
                            maxFreq = freqs[l];
                        }
                    }
                    int tempFont = 0;
                    for (int k = 0; k < shown; k++) {
                        DefaultStyledDocument ddoc = (DefaultStyledDocument) (tagSPane.getDocument());
                        try {
                            // Font size scales with the term's frequency relative to the most frequent term
                            float tempVar = freqs[k] / maxFreq;
                            // Same scaling to a 50-point maximum, with the same raise to 12 below
                            // 10, as on the left side.
                            tempVar = tempVar * 50;
                            tempFont = (int) tempVar;
                            if (tempFont < 10) {
                                tempFont = 12;
                            }
                            StyleContext sc = new StyleContext();
                            Style defaultStyle = sc.getStyle(StyleContext.DEFAULT_STYLE);
                            Style tempStyle = sc.addStyle("tempstyle", defaultStyle);
                            StyleConstants.setFontSize(tempStyle, tempFont);
                            StyleConstants.setBold(tempStyle, true);
                            ddoc.insertString(ddoc.getLength(), terms[k], tempStyle);
                            ddoc.insertString(ddoc.getLength(), "  ", tempStyle);
                        } catch (BadLocationException exc) {
                            System.out.println("Bad location could not append text");
                        }
                        tagSPane.setDocument(ddoc);
                    }
                    Swriter.close();
                }
            }
            // Shown even when neither side produced terms, so the window can open with both panes
            // empty.
            databaseConnection.close();
            tagcloudPane.setVisible(true);
        } catch (SQLException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        } catch (CorruptIndexException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        } catch (LockObtainFailedException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(comparisonmode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Orders term-count pairs by count alone, so two terms with the same count compare as 0. It is
     * a non-static inner class, so each instance belongs to a comparisonmode object.
     */
    public class TFreq implements Comparable {

        /**
         * Both fields are public and set directly by the word-cloud code, with no constructor.
         */
        public String term;
        public int freq;

        @Override
        public int compareTo(Object obj) {
            // Comparing with anything other than a TFreq throws ClassCastException.
            TFreq tempObject = (TFreq) obj;
            if (this.freq > tempObject.freq) {
                return 1;
            } else if (this.freq < tempObject.freq) {
                return -1;
            }
            return 0;
        }
    }
}

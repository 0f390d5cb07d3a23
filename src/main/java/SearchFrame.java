/*
 * A Swing window that builds a Lucene full-text index from the database table documents and then
 * searches it. The Create index button runs createTotalIndex, which reads stop words from
 * ./stopwords.txt, reads every row over JDBC and writes one Lucene document per row into the
 * directory SEARCH_INDEX, replacing any earlier index there. The Search button parses the typed
 * text against that index through search and fills a fresh table model with id, title, categories
 * and score. Clicking a result row reads its id from column 0 and loads that row's pdftext from
 * the database into the text pane, so a search must come before a click.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultStyledDocument;

import org.apache.lucene.analysis.StopAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.store.LockObtainFailedException;

public class SearchFrame extends JFrame{

    /**
     * Set only while createTotalIndex runs, and closed at its end whether or not indexing succeeds.
     */
    private IndexWriter totalIndex;
    /**
     * The searcher of the latest search. Hits reads its documents lazily from it, so it is closed
     * only when the next search replaces it.
     */
    private Searcher newSearch;
    /**
     * JDBC connection URL, used both to read all rows while indexing and to fetch one document's
     * text when a result row is clicked.
     */
    private String dbcon;
    private String workingdir;
    /**
     * JDBC driver class name, loaded with Class.forName in createTotalIndex before its connection
     * is opened.
     */
    private String dbclass;
    /**
     * Null until the first search, then replaced by a new model on every search; the click handler
     * reads the document id from column 0 of it.
     */
    private javax.swing.table.DefaultTableModel documentTableModel;
    /**
     * Index directory path; createTotalIndex rebuilds it from scratch and search opens a searcher
     * on it.
     */
    private String SEARCH_INDEX;

    private javax.swing.JButton indexbutton;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JSplitPane jSplitPane5;
    private javax.swing.JLabel lblSearchCount;
    private javax.swing.JTextPane searchDocumentPane;
    private javax.swing.JTable searchDocumentTable;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JProgressBar searchProgBar;
    private javax.swing.JSplitPane searchSplitPane;
    private javax.swing.JTextField searchTextField;
    private javax.swing.JButton searchbutton;

    /**
     * The look and feel is set before initComponents so that every component built there takes the
     * system look; the progress bar is hidden only after it exists.
     */
    public SearchFrame(String iworkingdir,String idbcon, String idbclass,  String isearchindex){

        dbcon=idbcon;
        workingdir=iworkingdir;
        this.dbclass=idbclass;
        this.SEARCH_INDEX=isearchindex;
        setlookandfeel();
        initComponents();
        searchProgBar.setVisible(false);

    }

    /**
     * Lays out a vertical split: the top holds the search panel with text field, buttons, result
     * count and progress bar, and the bottom holds a horizontal split with the result table on the
     * left and the document text on the right.
     */
    private void initComponents() {

        searchSplitPane = new javax.swing.JSplitPane();
        jSplitPane5 = new javax.swing.JSplitPane();
        jScrollPane5 = new javax.swing.JScrollPane();
        searchDocumentTable = new javax.swing.JTable();
        jScrollPane6 = new javax.swing.JScrollPane();
        searchDocumentPane = new javax.swing.JTextPane();
        searchPanel = new javax.swing.JPanel();
        lblSearchCount = new javax.swing.JLabel();
        searchProgBar = new javax.swing.JProgressBar();
        indexbutton = new javax.swing.JButton();
        searchTextField = new javax.swing.JTextField();
        searchbutton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        // 70 pixels from the top is the height given to the search panel above the results.
        searchSplitPane.setDividerLocation(70);
        searchSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        searchSplitPane.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                searchSplitPaneComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                searchSplitPaneComponentShown(evt);
            }
        });

        jSplitPane5.setDividerLocation(300);

        // Starting model with the same four headings that each search sets up again, and no rows.
        searchDocumentTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID","Title", "Categories","Score"
            }
        ) {
            // One flag per column, indexed by the column number; all four are false, so this
            // model's cells cannot be edited.
            boolean[] canEdit = new boolean []{
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        searchDocumentTable.setFillsViewportHeight(true);
        searchDocumentTable.setUpdateSelectionOnSort(false);
        // A click, not a selection change, triggers loading, so moving the selection with the
        // keyboard does not load a document.
        searchDocumentTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                searchDocumentTableMouseClicked(evt);
            }
        });
        jScrollPane5.setViewportView(searchDocumentTable);

        jSplitPane5.setLeftComponent(jScrollPane5);

        searchDocumentPane.setEditable(false);
        jScrollPane6.setViewportView(searchDocumentPane);

        jSplitPane5.setRightComponent(jScrollPane6);

        searchSplitPane.setBottomComponent(jSplitPane5);

        lblSearchCount.setText("Total search results: 0 ");

        indexbutton.setText("Create index");
        indexbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indexbuttonActionPerformed(evt);
            }
        });

        searchTextField.setText("Enter search terms here.");
        // Pressing Enter in the field calls an empty handler, so a search runs only from the
        // Search button.
        searchTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchTextFieldActionPerformed(evt);
            }
        });

        searchbutton.setText("Search");
        searchbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchbuttonActionPerformed(evt);
            }
        });

        // GroupLayout with fixed gaps: 133 pixels before the field and label column, 18 before the
        // progress bar and 246 after it.
        javax.swing.GroupLayout searchPanelLayout = new javax.swing.GroupLayout(searchPanel);
        searchPanel.setLayout(searchPanelLayout);
        searchPanelLayout.setHorizontalGroup(
            searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(searchPanelLayout.createSequentialGroup()
                .addGap(133, 133, 133)
                .addGroup(searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblSearchCount, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(indexbutton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(searchbutton, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(searchProgBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(246, 246, 246))
        );
        searchPanelLayout.setVerticalGroup(
            searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(searchPanelLayout.createSequentialGroup()
                .addGroup(searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(searchPanelLayout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addGroup(searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(searchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(searchbutton)))
                    .addGroup(searchPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(searchProgBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addGroup(searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSearchCount)
                    .addComponent(indexbutton))
                .addContainerGap())
        );

        searchSplitPane.setLeftComponent(searchPanel);

        getContentPane().add(searchSplitPane);

        pack();
    }
    /**
     * Looks up the document of the clicked row by its numeric id and shows its pdftext as plain
     * text in the right pane.
     */
    private void searchDocumentTableMouseClicked(java.awt.event.MouseEvent evt) {
        //Nothing to show before a search or when no row is selected
        if (documentTableModel == null || searchDocumentTable.getSelectedRow() < 0)
        {
            return;
        }
        int selID;
        // Column 0 holds the docid that createTotalIndex stored as text, e.g. "17", which parses
        // to 17 and gives the query "SELECT pdftext FROM documents WHERE docid =17"; parsing to an
        // int means only digits reach the SQL string.
        selID = Integer.valueOf(documentTableModel.getValueAt(searchDocumentTable.getSelectedRow(), 0).toString());
        Connection conn = null;
        try
        {
            //Open a connection to database and display the content of selected post
            String queryStr = "SELECT pdftext FROM documents WHERE docid =" + selID;

            conn= DriverManager.getConnection(dbcon);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(queryStr);
            String txtContent="";
            // If several rows share the id the last one's text wins; with no row the text stays
            // empty.
            while(rs.next())
            {
                txtContent=(rs.getString("pdftext"));
            }
            // An empty text still falls through, so after the message the pane is cleared to an
            // empty document.
            if(txtContent.isEmpty())
            {
                JOptionPane.showMessageDialog(this, "Document not in Database", "Error", JOptionPane.ERROR_MESSAGE);
            }
            searchDocumentPane.setContentType("text/plain");
            // A new styled document is filled and swapped in, replacing whatever the previous
            // click showed.
            DefaultStyledDocument tempdoc = new DefaultStyledDocument();
            tempdoc.insertString(0, txtContent, null);
            searchDocumentPane.setDocument(tempdoc);
            rs.close();
            stmt.close();
        }
        catch (Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to read document from Database", "Error", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            try
            {
                // The finally block closes the connection whether the query succeeded or threw.
                if (conn != null)
                    conn.close();
            }
            catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the Hits for the query over the "content" field, or null when the text cannot be
     * parsed or the index cannot be read; the caller treats null the same as zero hits.
     */
    public Hits search(String searchTerm, String indexPath)   //search() does the search through the index
    {
        try
        {

            //Create an analyzer for the custom stop words
          File stopWords = new File("./stopwords.txt");
          // The analyzer reads the stop word file itself here, while createTotalIndex splits each
          // line on commas before building its analyzer, so a change to the file's format affects
          // both places.
          StopAnalyzer analyzer = new StopAnalyzer(stopWords);//Specify the analyzer for tokenizing text. The same analyzer must be used for indexing and searching
          
            // Closing the previous searcher ends the Hits of the previous search; that is harmless
            // because the caller has already copied those hits into table rows.
            if (newSearch != null)
                newSearch.close();
            newSearch = new IndexSearcher(indexPath);  //Construct a searcher for searching in the saved index
            // "content" is the default field, so bare words such as lucene index match the
            // analyzed body text, while the title, id and categories fields are matched only when
            // named in the query.
            QueryParser searchParser = new QueryParser("content", analyzer); //Construct a QueryParser for parsing the searchTerms
            // Malformed input, for example an unclosed quote, throws ParseException, which is
            // logged and turned into a null result.
            Query searchQuery = searchParser.parse(searchTerm); //Create the Query from the search parameter
            // The searcher is left open until the next search on purpose, because Hits loads
            // documents and later result batches lazily from it; closing it here would make
            // searchHits.doc(i) fail afterwards.
            Hits searchHits = newSearch.search(searchQuery);    //Run the query.
            return searchHits;

        }
        catch (ParseException ex) {
            Logger.getLogger(SearchFrame.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rebuilds the whole index at SEARCH_INDEX from every row of documents, showing a message only
     * on full success or on a database error; a missing driver, stop word file or index lock is
     * only logged.
     */
    public void createTotalIndex() //createTotalIndex() builds a single index over all documents in the database
    {
        try
        {
            // The path is relative to the process working directory, the same file that search
            // reads.
            BufferedReader br=new BufferedReader(new FileReader("./stopwords.txt"));
            ArrayList<String> stopwords=new ArrayList<String>();
            String temp="";

            while ((temp=br.readLine())!=null)
                {
                    // Each line may hold several words separated by commas, e.g. "a,the,of" gives
                    // three stop words; split keeps spaces, so "a, the" yields " the", which never
                    // equals a token.
                    String[] wrds=temp.split(",");
                    for(int i=0;i<wrds.length;i++)
                    {
                        stopwords.add(wrds[i]);
                    }
                }
            br.close();
            String[] words=new String[stopwords.size()];
            stopwords.toArray(words);
            StopAnalyzer analyzer = new StopAnalyzer(words);//Specify the analyzer for tokenizing text. The same analyzer must be used for indexing and searching

            // LIMITED caps how many terms of each field are indexed (10,000 by default in Lucene),
            // so text past that point of a long document is not searchable.
            IndexWriter.MaxFieldLength mfl = IndexWriter.MaxFieldLength.LIMITED;
            // The third argument true creates a new index, discarding any existing one at this
            // path; if another writer holds the lock, the constructor throws
            // LockObtainFailedException, which the outer catch logs.
            totalIndex = new IndexWriter(SEARCH_INDEX, analyzer, true, mfl);

            //Retrieve the data from database and create documents
            String queryStr = "SELECT docid, pdftext, pdfname, category FROM documents ";
            Connection conn = null;
             try
            {
                 // Loads the driver named by dbclass before DriverManager is asked for a
                 // connection.
                 Class.forName(dbclass);
                 //Get all the documents from the database and add each one to the index.
                conn= DriverManager.getConnection(dbcon);
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(queryStr);
                String id=new String();
                String title=new String();
                String categories=new String();
                String post=new String();
                while(rs.next())
                {

                    // docid is stored as text so that the click handler can parse it back into the
                    // number it puts in its query.
                    id = String.valueOf(rs.getInt("docid"));
                    title = rs.getString("pdfname");

                    // Column 4 is category by its position in the SELECT list, so reordering that
                    // query changes what is stored here. A row without a category gets "null".
                    categories =String.valueOf(rs.getObject(4));

                    post =rs.getString("pdftext");

                    Document tempDoc = new Document();

                    //Create a stored field for each column from database.
                    //id, title and categories are indexed as is; content is analyzed
                    //with the stop word analyzer and its term vectors are stored.
                    Field docField = new Field("id", id, Field.Store.YES,Field.Index.NOT_ANALYZED, Field.TermVector.NO);
                    tempDoc.add(docField);
                    docField = new Field("title", title, Field.Store.YES,Field.Index.NOT_ANALYZED, Field.TermVector.NO);
                    tempDoc.add(docField);
                    docField = new Field("categories", categories, Field.Store.YES,Field.Index.NOT_ANALYZED, Field.TermVector.NO);
                    tempDoc.add(docField);
                    docField = new Field("content", post, Field.Store.YES,Field.Index.ANALYZED, Field.TermVector.YES);
                    tempDoc.add(docField);

                    //Finally add the constructed document to the final index.
                    totalIndex.addDocument(tempDoc);
                }
                //Optimize and close the index writer, then close the database connection
                totalIndex.optimize();
                totalIndex.close();
                conn.close();
                // Reached only when every row was added and the writer closed without an
                // exception.
                JOptionPane.showMessageDialog(this,"Index created","Information",JOptionPane.INFORMATION_MESSAGE);
            }
            catch(ClassNotFoundException ex)
            {
                // A missing driver class is logged only, with no message to the user.
                Logger.getLogger(SearchFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch(SQLException ex)
            {
                // A database failure part way through leaves the documents added so far in the
                // writer, which the finally block still closes.
                ex.printStackTrace();
                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this,"Unable to create index","Error",JOptionPane.ERROR_MESSAGE);
            }

        catch (IOException e) {
            // Errors while adding documents or optimizing are printed here, and the finally block
            // still runs afterwards.
            e.printStackTrace();
        }
            finally
            {
                // Runs also when reading the rows failed, so the write lock and the connection are
                // always released. Closing either a second time does nothing.
                totalIndex.close();
                try
                {
                    if (conn != null)
                        conn.close();
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(SearchFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch (CorruptIndexException ex) {
            // These outer catches cover the stop word file and the writer's creation, which happen
            // before the inner try; failures there are only logged.
            Logger.getLogger(SearchFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (LockObtainFailedException ex) {
            Logger.getLogger(SearchFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(SearchFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void searchSplitPaneComponentHidden(java.awt.event.ComponentEvent evt) {
        }

    private void searchSplitPaneComponentShown(java.awt.event.ComponentEvent evt) {
        }

    /**
     * Indexing runs directly on the event dispatch thread, so the window does not respond until it
     * returns.
     */
    private void indexbuttonActionPerformed(java.awt.event.ActionEvent evt) {
        createTotalIndex();
    }

    /**
     * Runs the search, rebuilds the result table and updates the count label; rows are read from
     * the Hits before the next search closes their searcher.
     */
    private void searchbuttonActionPerformed(java.awt.event.ActionEvent evt) {
        // The progress bar is set to indeterminate for the search and reset once the table is
        // filled.
        searchProgBar.setIndeterminate(true);
        searchProgBar.setEnabled(true);
        String searchText = searchTextField.getText(); //read the user input
        // The selection and the document pane are cleared first so nothing from the previous
        // results stays on screen.
        searchDocumentTable.clearSelection(); //clear any previous table selection.
        searchDocumentPane.setText(""); //clear the document view

        //setup the columns for search results table
        documentTableModel = new DefaultTableModel();
        Vector colIdentifiers = new Vector();
        colIdentifiers.add("ID");
        colIdentifiers.add("Title");
        colIdentifiers.add("Categories");
        colIdentifiers.add("Score");
        documentTableModel.setColumnIdentifiers(colIdentifiers);

        //call function to search for results
        Hits searchHits = search(searchText, SEARCH_INDEX);
        // Both a null result (parse or read failure) and zero hits take the else branch below.
        if(searchHits != null && searchHits.length()>0)//Add the relevant info to the table only if search result is not zero. The model is created again with column information for every search.
        {
            lblSearchCount.setText("Total search results: " + " " + searchHits.length());
            // Hits fetches stored documents lazily in batches as doc(i) is called, which is why
            // the searcher has to stay open while this loop runs.
            for(int i = 0;  i < searchHits.length(); i++){
                try {
                    Vector row = new Vector();
                    // Order i is Lucene's ranking, so the rows appear highest score first.
                    Document tempDoc = searchHits.doc(i);
                    //Display only the rows containing the required columns from database
                    row.add(tempDoc.get("id"));
                    row.add(tempDoc.get("title"));
                    row.add(tempDoc.get("categories"));

                    //Store the the score in the vector. Score gives ranking of post
                    row.add(searchHits.score(i));
                    documentTableModel.addRow(row);
                    
                } catch (IOException ex) {
                    Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The model is attached only after all rows are added.
            searchDocumentTable.setModel(documentTableModel);
        }
        else
        {
             JOptionPane.showMessageDialog(this,"No Search Results",null,JOptionPane.INFORMATION_MESSAGE);
            lblSearchCount.setText("Total search results: 0 ");
            // The empty model still replaces the previous one, so stale rows cannot be clicked.
            searchDocumentTable.setModel(documentTableModel);//If search results are zero just show the empty model.
        }
        searchProgBar.setIndeterminate(false);
    }

    private void searchTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }
    /**
     * Switches Swing to the platform's system look and feel; it affects only components created
     * afterwards, which is why the constructor calls it before initComponents. Any failure is
     * logged under the dirSelect class's logger name and Swing keeps its current look.
     */
    public void setlookandfeel()
    {
        try {
                                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            } catch (ClassNotFoundException ex) {
                                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (InstantiationException ex) {
                                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (IllegalAccessException ex) {
                                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (UnsupportedLookAndFeelException ex) {
                                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
                            }
    }
}

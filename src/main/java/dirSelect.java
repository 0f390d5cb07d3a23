/*
 * Runs the main window that reads ./pdftracker.conf, prepares the SQLite documents table and a
 * stop-word analyzer, and lets the user pick a folder of PDFs. Process and Summarize each start a
 * background thread over the chosen folder's file names. The processfiles thread calls back into
 * writetoDB once per document, which stores the text as a table row and as a Lucene document
 * carrying that row's docid. The constructor's order matters: loadworkingdirectory must set dbcon
 * and SEARCH_INDEX before initializedb uses dbcon, and loadindex must build the analyzer before
 * any writetoDB call passes it to IndexWriter.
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.lucene.analysis.StopAnalyzer;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;

public class dirSelect extends javax.swing.JFrame {

    /**
     * Default connection string, used only when the config file has no valid connectionstring
     * line; loadworkingdirectory overwrites it otherwise.
     */
    private String dbcon="jdbc:sqlite:C:\\pdfdocs.db";
    /**
     * JDBC driver class loaded by Class.forName before every connection is opened, so the driver
     * is registered with DriverManager.
     */
    private String dbclass="org.sqlite.JDBC";

    /**
     * Empty until the config file is read; once set it always ends in '/', because processfiles
     * appends "error.txt" to it directly.
     */
    private String workingdir=new String();
    /**
     * Stays null when the config has no indexdir line or its value is empty; it is passed
     * unchanged to IndexWriter and SearchFrame.
     */
    private String SEARCH_INDEX;

    public String getWorkingDir(){
        return workingdir;
    }

    /**
     * Preselects ./pdfdocs, relative to the process's current directory, so Process and Summarize
     * have a folder even if the chooser is never opened.
     */
    public void setdirectoryselected(){
                filechooser.setSelectedFile(new File("./pdfdocs"));
    }
    
    /**
     * Parses key=value lines and returns false at the first malformed workingdir or
     * connectionstring line, leaving later lines unread. It also returns false when the file
     * cannot be opened or read. A value that itself contains '=' splits into more than two parts
     * and is rejected the same way.
     */
    boolean loadworkingdirectory(){
         BufferedReader bread=null;
         try {
            bread=new BufferedReader(new FileReader("./pdftracker.conf"));
            String temp="";
            if(bread!=null){
                while((temp=bread.readLine())!=null){
                    //read the lines in the file
                    if(temp.isEmpty() || temp.indexOf("##") !=-1)
                        continue;
                    // Branches match by substring and are tried in order, so any line containing
                    // "workingdir" lands here; the key must then equal "workingdir" exactly or the
                    // line is ignored.
                    if(temp.indexOf("workingdir")!=-1){
                        String readstring[]=temp.split("=");
                         //if the key-value pair does not have a pair or is not the working directory
                        if(readstring.length!=2){
                            JOptionPane.showMessageDialog(this,"Working directory not set","Error",JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        if(readstring[0].equals("workingdir")){
                            if(readstring[1].isEmpty() || readstring[1]==null){
                                JOptionPane.showMessageDialog(this,"Working directory not set","Error",JOptionPane.ERROR_MESSAGE);
                                return false;
                            }
                            this.workingdir=readstring[1];
                            // Example: "C:\pdf" becomes "C:/pdf", and the next step makes it
                            // "C:/pdf/", so a plain append of a file name forms a valid path.
                            this.workingdir=this.workingdir.replace('\\', '/');

                            // charAt(length-1) is safe here because the empty value was already
                            // rejected above.
                            if(this.workingdir.charAt(this.workingdir.length()-1)!='/')
                                this.workingdir+="/";
                            File dir=new File(workingdir);
                            if(!dir.exists()){
                                // mkdir creates only the last path element; a failure is reported,
                                // but loading continues and can still return true.
                                if(!dir.mkdir()){
                                    JOptionPane.showMessageDialog(this,"Unable to create working directory","Error",JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        }
                    }else if(temp.indexOf("connectionstring")!=-1){
                        String readstring[]=temp.split("=");
                         //if the key-value pair does not have a pair or is not the connection string
                        if(readstring.length!=2){
                            JOptionPane.showMessageDialog(this,"Connection String not set","Error",JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        if(readstring[0].equals("connectionstring")){
                            if(readstring[1].isEmpty() || readstring[1]==null){
                                JOptionPane.showMessageDialog(this,"Connection String not set","Error",JOptionPane.ERROR_MESSAGE);
                                return false;
                            }
                            // If several connectionstring lines appear, the last valid one wins.
                            dbcon=readstring[1];
                        }
                    }else if(temp.indexOf("indexdir")!=-1){
                        String readstring[]=temp.split("=");
                        // Unlike the other two keys, a malformed indexdir line is skipped silently
                        // and does not abort loading.
                        if(readstring.length==2 && readstring[0].equals("indexdir")){
                            if(readstring[1].isEmpty() || readstring[1]==null){
                                //an empty index directory is ignored
                            }else{
                                // Unlike workingdir, this path keeps its separators as written and
                                // gets no trailing '/'.
                                SEARCH_INDEX=readstring[1];
                                File dir=new File(SEARCH_INDEX);
                                if(!dir.exists()){
                                    if(!dir.mkdir()){
                                        JOptionPane.showMessageDialog(this,"Unable to create index directory","Error",JOptionPane.ERROR_MESSAGE);
                                    }
                                }
                            }
                        }
                    }
                    
                }
            }
            // Creates ./pdfdocs so the folder preselected in the chooser exists; the mkdir result
            // is not checked.
            File pdfdir=new File("./pdfdocs");
            if(!pdfdir.exists()){
                pdfdir.mkdir();
            }
            setdirectoryselected();
            return true;
        } catch (IOException ex) {
            // A missing config file raises FileNotFoundException, a subclass of IOException, and
            // so ends up here.
            JOptionPane.showMessageDialog(this,"Unable to find config file/IOError","Error",JOptionPane.ERROR_MESSAGE);
            return false;
            
        } finally {
            try {
                if(bread!=null)
                    bread.close();
            } catch (IOException ex) {
                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Applies the platform's look and feel; any failure is only logged and the current look and
     * feel stays in place. It is called again after the chooser dialog closes.
     */
    public void setlookandfeel(){
        try {
            //ui look and feel will be same as the system's
            UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        }catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(dirSelect.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(dirSelect.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(dirSelect.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(dirSelect.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }
    /**
     * The return value of loadworkingdirectory is ignored, so construction goes on with the
     * default dbcon and a null SEARCH_INDEX when the config cannot be read.
     */
    public dirSelect() {

        setlookandfeel();
        initComponents();
        loadworkingdirectory();
        initializedb();
        loadindex();

    }

    /**
     * Builds the widgets and connects each button to its handler. The chooser is restricted to
     * directories, so its selected file is always a folder path or null.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTextField2 = new javax.swing.JTextField();
        filechooser = new javax.swing.JFileChooser();
        directoryselected = new javax.swing.JTextField();
        selectfolderbutton = new javax.swing.JButton();
        categories = new javax.swing.JTextField();
        searchbutton = new javax.swing.JButton();
        compmodebutton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        processbutton = new javax.swing.JButton();
        processProgressBar = new javax.swing.JProgressBar();
        summarizebutton = new javax.swing.JButton();

        jTextField2.setText("jTextField2");

        filechooser.setCurrentDirectory(new File("C:\\Documents and Settings\\user\\Desktop\\pdfdocs"));
        filechooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        // The chooser fires this event when its dialog is approved or cancelled; the handler
        // copies the path into the text field.
        filechooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filechooserActionPerformed(evt);
            }
        });

        // EXIT_ON_CLOSE ends the JVM, so closing this window also stops any processing thread that
        // is still running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("PDFTracker");
        setResizable(false);

        directoryselected.setText("Select a folder");

        selectfolderbutton.setText("...");
        selectfolderbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectfolderbuttonActionPerformed(evt);
            }
        });

        categories.setText("Enter document category here.");

        searchbutton.setText("Search");
        searchbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchbuttonActionPerformed(evt);
            }
        });

        compmodebutton.setText("Comparison Mode");
        compmodebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                compmodebuttonActionPerformed(evt);
            }
        });

        processbutton.setText("Process");
        processbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                processbuttonActionPerformed(evt);
            }
        });

        summarizebutton.setText("Summarize");
        summarizebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                summarizebuttonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(categories, javax.swing.GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                    .addComponent(directoryselected, javax.swing.GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE))
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(selectfolderbutton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(processbutton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(summarizebutton)
                .addGap(52, 52, 52))
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(searchbutton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(compmodebutton)
                .addGap(57, 57, 57)
                .addComponent(processProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(52, 52, 52))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(57, 57, 57)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(directoryselected, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectfolderbutton)
                    .addComponent(summarizebutton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(categories, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(processbutton))
                .addGap(33, 33, 33)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(searchbutton)
                            .addComponent(compmodebutton))
                        .addContainerGap(32, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(processProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(33, 33, 33))))
        );

        // Sizes the window to the layout's preferred sizes; it cannot be resized afterwards
        // because setResizable(false) was called.
        pack();
    }// </editor-fold>

    /**
     * Called by processfiles when its run finishes: it stops the progress bar animation started by
     * the Process handler and reports completion.
     */
    public void setworking(){
        processProgressBar.setIndeterminate(false);
        JOptionPane.showMessageDialog(this,"Processed all documents",null,JOptionPane.INFORMATION_MESSAGE);
    }
    /**
     * processfiles passes false at the start of its run and true at the end.
     */
    public void setprocess(boolean flag){
        processbutton.setEnabled(flag);
    }
    /**
     * Reads the folder from the chooser's selection, not from the directoryselected text field.
     * The category text is passed as typed, so an untouched field sends the placeholder "Enter
     * document category here." as the category; processfiles substitutes "unknown" only when the
     * text is empty.
     */
    private void processbuttonActionPerformed(java.awt.event.ActionEvent evt) {

        processbutton.setEnabled(false);
        try{

            File dir=new File(filechooser.getSelectedFile().getAbsolutePath());

            // getSelectedFile gives null when nothing is chosen, and dir.list() gives null for a
            // path that is not a directory. Both end in a NullPointerException that is caught
            // below with the same message. A missing or empty folder shows the error once and
            // starts no thread.
            if(!dir.exists() || dir.list().length==0 || dir==null){
                JOptionPane.showMessageDialog(this,"Invalid directory","Error",JOptionPane.ERROR_MESSAGE);
                processbutton.setEnabled(true);
                return;
            }
            // All entries in the folder are passed on; filtering down to PDF names happens in the
            // worker thread.
            String filenames[]=dir.list();
            if(filenames.length>0){
                processProgressBar.setIndeterminate(true);
                // The thread runs independently; the progress bar stays indeterminate until it
                // calls setworking.
                Thread thr=new processfiles(filenames,categories.getText(),dir,this);
                thr.start();
            }
            

            // The button is re-enabled as soon as the thread has started; the thread itself
            // disables it again with setprocess(false) at the start of run.
            processbutton.setEnabled(true);
        }catch(Exception e){
            JOptionPane.showMessageDialog(this,"Invalid directory","Error",JOptionPane.ERROR_MESSAGE);
            processbutton.setEnabled(true);
        }


    }

    private void selectfolderbuttonActionPerformed(java.awt.event.ActionEvent evt) {

        filechooser.setEnabled(true);
        filechooser.setVisible(true);
        // Blocks until the dialog closes; the selection reaches the text field through
        // filechooserActionPerformed.
        filechooser.showDialog(this,null);

        setlookandfeel();
    }

    /**
     * The text field it fills is for display only; both worker buttons read the chooser's
     * selection directly.
     */
    private void filechooserActionPerformed(java.awt.event.ActionEvent evt) {

        if(!filechooser.getSelectedFile().getAbsolutePath().isEmpty()){
            directoryselected.setText(filechooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void compmodebuttonActionPerformed(java.awt.event.ActionEvent evt) {

        // The comparison window receives the working directory, connection string and driver
        // class, but not the index directory.
        comparisonmode cmp=new comparisonmode(this.workingdir,this.dbcon,this.dbclass);
        cmp.setVisible(true);
    }

    private void searchbuttonActionPerformed(java.awt.event.ActionEvent evt) {


        // SEARCH_INDEX is passed as is, which may be null when the config has no indexdir value.
        SearchFrame sfr=new SearchFrame(this.workingdir,this.dbcon, this.dbclass, this.SEARCH_INDEX);
        sfr.setVisible(true);
    }

    /**
     * Follows the same steps as the Process handler but starts a summarize thread, and toggles the
     * Summarize button instead of Process.
     */
    private void summarizebuttonActionPerformed(java.awt.event.ActionEvent evt) {


        summarizebutton.setEnabled(false);
        try{

            File dir=new File(filechooser.getSelectedFile().getAbsolutePath());

            if(dir.exists() && dir.list().length!=0 && dir!=null){
                String filenames[]=dir.list();
                if(filenames.length>0){
                    processProgressBar.setIndeterminate(true);
                    Thread thr=new summarize(filenames,categories.getText(),dir,this);
                    thr.start();
                }
            }else{
                JOptionPane.showMessageDialog(this,"Invalid directory","Error",JOptionPane.ERROR_MESSAGE);
                summarizebutton.setEnabled(true);
            }

            summarizebutton.setEnabled(true);

        }catch(Exception e){
            JOptionPane.showMessageDialog(this,"Invalid directory","Error",JOptionPane.ERROR_MESSAGE);
            summarizebutton.setEnabled(true);
        }

    }

    /**
     * Creates the documents table in the database named by dbcon. On every start after the first,
     * the table already exists and the statement raises SQLException, which is only logged;
     * existing rows are kept. The connection is closed either way.
     */
    public void initializedb(){
        Connection databaseConnection = null;
        try {
            // Loading the driver class registers it so that DriverManager can resolve the
            // jdbc:sqlite URL.
            Class.forName(dbclass);
            databaseConnection = DriverManager.getConnection(dbcon);
            Statement stmt = databaseConnection.createStatement();

            // AUTOINCREMENT gives each new row a larger docid than any before it; writetoDB relies
            // on this when it reads max(docid) back.
            stmt.executeUpdate("create table documents (docid INTEGER PRIMARY KEY AUTOINCREMENT, pdftext TEXT, pdfname TEXT, category TEXT);");

        } catch (SQLException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        }catch (ClassNotFoundException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(databaseConnection!=null)
                    databaseConnection.close();
            } catch (SQLException ex) {
                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
            }
        }



    }
	/**
	 * LIMITED makes IndexWriter keep only a fixed maximum number of terms per field, so very long
	 * PDF texts are truncated in the index but not in the table.
	 */
	IndexWriter.MaxFieldLength mfl=IndexWriter.MaxFieldLength.LIMITED;

    /**
     * Called by worker threads once per document. It opens a fresh IndexWriter, inserts the text
     * as a row, reads back the new docid and adds a Lucene document with that id, then optimizes
     * and closes the writer. Checked failures are only logged, so the caller never learns that a
     * document was not stored.
     */
    void writetoDB(String text, String docname, String category) {
        Connection databaseConnection = null;
        try {
            Class.forName(this.dbclass);
            databaseConnection = DriverManager.getConnection(this.dbcon);
            // The writer is opened before the insert; the lock it holds on the index directory is
            // released in the finally block.
            totalIndex=new IndexWriter(SEARCH_INDEX,analyzer,mfl);
            PreparedStatement prep=databaseConnection.prepareStatement("insert into documents values (?, ?, ?, ?);");

            // Apostrophes are removed from the text and name before either store is written, so
            // the row and the Lucene fields hold the same stripped text. The category is stored
            // unchanged.
            text = text.replaceAll("'", "");
            docname = docname.replaceAll("'", "");
            //the docid parameter is left unset so the database assigns it
            prep.setString(2, text);
            prep.setString(3, docname);
            prep.setString(4, category);

            // The insert runs with autocommit off; turning autocommit back on commits it, because
            // JDBC commits the open transaction when autocommit is switched on.
            databaseConnection.setAutoCommit(false);
            prep.execute();

            databaseConnection.setAutoCommit(true);

            org.apache.lucene.document.Document tempDoc = new org.apache.lucene.document.Document();


            // The largest docid is taken to be the row just inserted. Example: with rows 1 to 5
            // present, the insert gets 6 and max returns 6. This holds only when no other insert
            // happens in between.
            PreparedStatement query = databaseConnection.prepareStatement("select max(docid) as max from documents");
            ResultSet rs = query.executeQuery();
            int id=0;
            while(rs.next()){
                id = rs.getInt("max");
            }
            // id stays 0 when the query returns no value, and in that case no Lucene document is
            // added.
            if(id>0){
                // id, title and categories are indexed untokenized so they match only as exact
                // values; content goes through the stop-word analyzer and keeps term vectors.
                Field docField = new Field("id",String.valueOf(id), Field.Store.YES,Field.Index.NOT_ANALYZED,Field.TermVector.NO);
                tempDoc.add(docField);

                docField = new Field("title",docname, Field.Store.YES,Field.Index.NOT_ANALYZED,Field.TermVector.NO);
                tempDoc.add(docField);

                docField = new Field("categories",category, Field.Store.YES,Field.Index.NOT_ANALYZED,Field.TermVector.NO);
                tempDoc.add(docField);

                docField = new Field("content",text, Field.Store.YES,Field.Index.ANALYZED,Field.TermVector.YES);
                tempDoc.add(docField);

                totalIndex.addDocument(tempDoc);
                // Optimizing after every single document merges the whole index each time.
                totalIndex.optimize();
                totalIndex.close();
            }
            rs.close();
            databaseConnection.setAutoCommit(true);
            databaseConnection.close();
        } catch (CorruptIndexException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every path, so a failed document leaves neither the index lock held nor the
            // connection open. Closing a writer or connection a second time does nothing.
            try {
                if(totalIndex!=null)
                    totalIndex.close();
                if(databaseConnection!=null)
                    databaseConnection.close();
            } catch (IOException ex) {
                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }

    /**
     * Reassigned on each writetoDB call, so it refers to the writer opened most recently.
     */
    private IndexWriter totalIndex;
    /**
     * Set by loadindex; it stays null when stopwords.txt cannot be read.
     */
    private StopAnalyzer analyzer;

    /**
     * Builds the analyzer from ./stopwords.txt, where each comma-separated token becomes a stop
     * word exactly as written, without trimming. Example: the line "a, the" yields "a" and " the",
     * and an empty line yields one empty string.
     */
    public void loadindex(){

        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader("./stopwords.txt"));
            ArrayList<String> stopwords=new ArrayList<String>();
            String temp="";
            while((temp=br.readLine())!=null){
                //each line holds comma separated stop words
                String wrds[]=temp.split(",");
                for(int i=0;i<wrds.length;i++){
                    stopwords.add(wrds[i]);
                }
            }
            String []words=new String[stopwords.size()];
            words=stopwords.toArray(words);
       
            // The analyzer uses this file's words as its stop list in place of the built-in one.
            analyzer = new StopAnalyzer(words);
        } catch (IOException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(br!=null)
                    br.close();
            } catch (IOException ex) {
                Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
    /**
     * Optimizes and closes the writer currently held in totalIndex; failures are only logged.
     */
    public void closeindex(){
        try{
            totalIndex.optimize();
            totalIndex.close();

        }
        catch (CorruptIndexException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(dirSelect.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    public static void main(String args[]) {
        // The window is created and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new dirSelect().setVisible(true);
            }
        });

    }
    /**
     * Its text is passed to the worker threads as the document category.
     */
    private javax.swing.JTextField categories;
    private javax.swing.JButton compmodebutton;
    private javax.swing.JTextField directoryselected;
    /**
     * Its selected file is the folder that Process and Summarize read, whatever the text field
     * shows.
     */
    private javax.swing.JFileChooser filechooser;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JProgressBar processProgressBar;
    private javax.swing.JButton processbutton;
    private javax.swing.JButton searchbutton;
    private javax.swing.JButton selectfolderbutton;
    private javax.swing.JButton summarizebutton;

    /**
     * Counterpart of setprocess for the Summarize button.
     */
    void setsummarize(boolean b) {
        summarizebutton.setEnabled(b);
    }

}

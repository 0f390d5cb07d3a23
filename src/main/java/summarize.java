/*
 * Builds a word cloud from the PDFs of one folder on a background thread. Each PDF's text is
 * pulled out with PDFBox and indexed by Lucene into a temporary on-disk index, with a stop-word
 * filter read from ./stopwords.txt. The indexed terms are sorted, and the first 15 are shown in a
 * window with font sizes scaled to their counts. The first 25 are written to a text file named
 * after the folder, in the parent's working directory. Files that fail are logged to error.txt
 * there, and the temporary index is deleted afterward. The parent is told the run has started
 * through setsummarize(false), and that it has ended through setsummarize(true) and then
 * setworking().
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JTextPane;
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
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;

class summarize extends Thread {

    /**
     * Each name is joined to dir to form a PDF's path; only names containing ".pdf" are used.
     */
    String[] filenames;
    String workingdir;
    String category;
    File dir;
    /**
     * The owning window: it supplies the working directory and receives the start and finish
     * notices.
     */
    dirSelect parent;

    /**
     * The working directory is read from the parent once here, so a later change in the parent
     * does not reach a thread already built.
     */
    summarize(String[] ifilenames, String icategory, File idir, dirSelect iparent) {
        filenames = ifilenames;
        category = icategory;
        dir = idir;
        parent = iparent;
        workingdir = parent.getWorkingDir();
    }

    @Override
    public void run() {
        // Tells the parent a run is in progress before any work begins; setsummarize(true) near
        // the end reverses it on the normal path.
        parent.setsummarize(false);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("./stopwords.txt"));
            ArrayList<String> stopwords = new ArrayList<String>();
            String temp = "";
            while ((temp = br.readLine()) != null) {
                // One line may hold several stop words separated by commas. The pieces are not
                // trimmed, so "a, the" yields "a" and " the", and the second will not match the
                // token "the".
                String[] wrds = temp.split(",");
                for (int i = 0; i < wrds.length; i++) {
                    stopwords.add(wrds[i]);
                }
            }
            String[] words = new String[stopwords.size()];
            stopwords.toArray(words);
            Analyzer analyzer = new StopAnalyzer(words);
            String tempindex = "./summary";
            // The true argument makes Lucene create a fresh index at ./summary, replacing any
            // index already there.
            IndexWriter Fwriter = new IndexWriter(tempindex, analyzer, true);

            if (Fwriter != null) {
                // One Document is reused for every PDF. Each readable file adds another "content"
                // field, and the whole growing document is added again, so with three readable
                // PDFs the index holds documents with one, two and three fields.
                Document tempDoc = new Document();
                for (int i = 0; i < filenames.length; i++) {
                    String filename = filenames[i];
                    // This is a case-sensitive substring test, so ".PDF" names are skipped and any
                    // name containing ".pdf" is accepted. The path uses the platform separator.
                    if (filename.indexOf(".pdf") != -1) {
                        PDDocument pd = null;
                        try {
                            pd = PDDocument.load(dir.getAbsolutePath() + File.separator + filename);
                            if (pd == null) {
                                System.out.println("is null");
                            }
                            PDFTextStripper stripper = new PDFTextStripper();
                            System.out.println("dana- " + pd.getNumberOfPages());
                            String text = stripper.getText(pd);
                            text = text.trim();
                            if (text.isEmpty()) {
                                // Text that is empty after trimming goes to the IOException
                                // handler below, where it is logged as an IOFailure just like a
                                // file that could not be read.
                                throw new IOException();
                            }
                            Field docField = new Field("content", text, Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.YES);
                            tempDoc.add(docField);
                            Fwriter.addDocument(tempDoc);
                        } catch (IOException ex) {
                            BufferedWriter bw = null;
                            try {
                                // workingdir is joined to the file name with nothing between them,
                                // so it must end in a separator for error.txt to land inside that
                                // folder. Append mode keeps the entries from earlier runs.
                                bw = new BufferedWriter(new FileWriter(workingdir + "error.txt", true));
                                bw.write(filename + "," + dir.getName() + ", IOFailure");
                                bw.newLine();
                            } catch (IOException ex1) {
                                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                            } finally {
                                try {
                                    if (bw != null) {
                                        bw.close();
                                    }
                                } catch (IOException ex1) {
                                    Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                                }
                            }
                        } catch (NullPointerException e) {
                            // If PDDocument.load gives null, "is null" is printed and the
                            // getNumberOfPages call then throws a NullPointerException. That
                            // exception lands here and the file is recorded as "No content".
                            BufferedWriter bw = null;
                            try {
                                System.out.println(e.getMessage());
                                bw = new BufferedWriter(new FileWriter(workingdir + "error.txt", true));
                                bw.write(filename + "," + dir.getName() + ", No content");
                                bw.newLine();
                            } catch (IOException ex) {
                                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                            } finally {
                                try {
                                    if (bw != null) {
                                        bw.close();
                                    }
                                } catch (IOException ex) {
                                    Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        } catch (NoClassDefFoundError ex) {
                            // A class missing while PDFBox parses the file is caught as an Error
                            // and recorded as a parse failure, so the loop goes on to the next
                            // file.
                            BufferedWriter bw = null;
                            try {
                                bw = new BufferedWriter(new FileWriter(workingdir + "error.txt", true));
                                bw.write(filename + "," + dir.getName() + ", Document Parse Error");
                                bw.newLine();
                                System.out.println(ex.getMessage());
                            } catch (IOException ex1) {
                                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                            } finally {
                                try {
                                    if (bw != null) {
                                        bw.close();
                                    }
                                } catch (IOException ex1) {
                                    Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                                }
                            }
                        } finally {
                            // The document is closed whether or not its text could be read and
                            // indexed.
                            try {
                                if (pd != null) {
                                    pd.close();
                                }
                            } catch (IOException ex) {
                                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }

                }
                // The writer is closed before the reader opens, so the added documents are
                // committed and visible to it.
                Fwriter.close();
                IndexReader rd1 = IndexReader.open(tempindex);
                // The last document added holds the "content" fields of every PDF, so its term
                // vector covers the whole folder. Text of stop words, digits or symbols alone
                // gives no term vector; such a folder is treated like one with nothing indexed.
                TermFreqVector tfvector = rd1.numDocs() > 0 ? rd1.getTermFreqVector(rd1.numDocs() - 1, "content") : null;
                if (tfvector != null) {
                    String[] terms = tfvector.getTerms();
                    int[] freqs = tfvector.getTermFrequencies();
                    // TFreq pairs each term with its count so the two parallel arrays can be
                    // sorted together. The sort uses the reverse of TFreq's natural ordering, and
                    // the pairs are then written back into terms and freqs in that order.
                    TFreq[] tf = new TFreq[freqs.length];
                    for (int k = 0; k < freqs.length; k++) {
                        tf[k] = new TFreq();
                        tf[k].freq = freqs[k];
                        tf[k].term = terms[k];
                    }
                    Arrays.sort(tf, Collections.reverseOrder());           //order by frequency of term
                    for (int i = 0; i < tf.length; i++) {
                        freqs[i] = tf[i].freq;
                        terms[i] = tf[i].term;
                    }
                    rd1.close();
                    // maxFreq is the largest count among the first 15 entries, the ones displayed,
                    // and sets the scale for the font sizes.
                    float maxFreq = freqs[0];
                    for (int l = 1; l < 15 && l < freqs.length; l++) {
                        if (freqs[l] > maxFreq) {
                            maxFreq = freqs[l];
                        }
                    }
                    int tempFont = 0;
                    JFrame tagpane = new JFrame();
                    tagpane.setResizable(true);
                    tagpane.setSize(400, 380);
                    JTextPane tpane = new JTextPane();
                    tpane.setEditable(false);
                    for (int k = 0; k < 15 && k < terms.length; k++) {
                        DefaultStyledDocument ddoc = (DefaultStyledDocument) tpane.getDocument();
                        try {
                            // Font size is the count's share of maxFreq times 50, truncated. With
                            // maxFreq 40, a count of 20 gives 25 points and a count of 40 gives
                            // 50. A count of 6 gives 7.5, which truncates to 7, falls under 10 and
                            // is raised to 12, while results of 10 or 11 stay as they are.
                            float tempVar = freqs[k] / maxFreq;
                            tempVar *= 50;
                            tempFont = (int) tempVar;
                            if (tempFont < 10) {
                                tempFont = 12;
                            }
                            // A fresh StyleContext is made for each term, and insertString stores
                            // the style's attributes with the inserted text, so earlier terms keep
                            // their own sizes.
                            StyleContext sc = new StyleContext();
                            Style defaultStyle = sc.getStyle(StyleContext.DEFAULT_STYLE);
                            Style tempStyle = sc.addStyle("tempstyle", defaultStyle);
                            StyleConstants.setFontSize(tempStyle, tempFont);
                            StyleConstants.setBold(tempStyle, true);
                            ddoc.insertString(ddoc.getLength(), terms[k], tempStyle);
                            // Two spaces separate the terms in the pane and carry the same style
                            // as the term before them.
                            ddoc.insertString(ddoc.getLength(), "  ", tempStyle);
                        } catch (BadLocationException exc) {
                            System.out.println("Bad location could not append text");
                        }

                        // These calls run once per term, so the frame appears after the first term
                        // and shows later terms as they are appended.
                        tpane.setDocument(ddoc);
                        tagpane.add(tpane);
                        tagpane.setVisible(true);
                    }
                    try {
                        // The file is opened without append, so each run replaces the folder's
                        // list. Its name is the folder's name plus ".txt" inside workingdir, with
                        // the same separator rule as error.txt.
                        BufferedWriter bwrite = new BufferedWriter(new FileWriter(workingdir + dir.getName() + ".txt"));
                        // Up to 25 terms are written, one per line, in sorted order; this is more
                        // than the 15 shown in the window.
                        for (int i = 0; i < 25 && i < terms.length; i++) {
                            bwrite.write(terms[i]);
                            bwrite.newLine();
                        }
                        bwrite.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // With no term vector nothing is shown or written, but the reader is still
                    // closed before the index folder is deleted below.
                    rd1.close();
                }
            }
            // On the normal path the temporary index is removed whether or not any terms were
            // found, and only after that is the parent told the run is over.
            File tdir = new File(tempindex);
            deleteDirectory(tdir);
            parent.setsummarize(true);
            parent.setworking();
        } catch (IOException ex) {
            // An IOException from the stop word file, the index writer or the reader comes here.
            // That skips the index deletion and both parent calls.
            Logger.getLogger(summarize.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("inside");
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(summarize.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


    }

    /**
     * Deletes path and everything under it, depth first, because File.delete removes only empty
     * directories. Failures on children are ignored, and the result is that of deleting path
     * itself, so a missing path returns false.
     */
    public boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Reads the stop word file the same way run does, then returns a new empty in-memory Lucene
     * directory. Any failure while reading is logged, and null is returned.
     */
    public Directory createindex() {
        BufferedReader br;
        try {
            br = new BufferedReader(new FileReader("./stopwords.txt"));
            ArrayList<String> stopwords = new ArrayList<String>();
            String temp = "";
            while ((temp = br.readLine()) != null) {
                String[] wrds = temp.split(",");
                for (int i = 0; i < wrds.length; i++) {
                    stopwords.add(wrds[i]);
                }
            }
            br.close();
            String[] words = new String[stopwords.size()];
            stopwords.toArray(words);
            new StopAnalyzer(words);
            Directory docFindex = new RAMDirectory();
            return docFindex;
        } catch (CorruptIndexException ex) {
            Logger.getLogger(summarize.class.getName()).log(Level.SEVERE, null, ex);
        } catch (LockObtainFailedException ex) {
            Logger.getLogger(summarize.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(summarize.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}

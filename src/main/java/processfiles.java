/*
 * Runs as a worker thread that goes through a folder's file names, extracts the text of each PDF
 * with PDFBox and stores it through dirSelect.writetoDB together with a category. It disables the
 * parent's Process button for the duration of the run, then re-enables it and calls setworking to
 * report completion. When a file's text cannot be read or stored, a line naming the file, the
 * folder and a reason is appended to error.txt in the working directory, and the loop moves on to
 * the next file.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;

class processfiles extends Thread{

    String[] filenames;
    String workingdir;
    String category;
    File dir;
    dirSelect parent;

    processfiles(String[] names,String cat,File folder,dirSelect owner){
        this.filenames=names;
        this.category=cat;
        this.dir=folder;
        this.parent=owner;
        // The working directory is read once here, so a later change in the parent does not affect
        // this run.
        this.workingdir=parent.getWorkingDir();
    }
    @Override
    public void run(){
        
            parent.setprocess(false);
            for (int i = 0; i < filenames.length; i++) {
                String filename = filenames[i]; //file name

                // The match is a case-sensitive substring test: "a.pdf.txt" passes and is loaded,
                // while "A.PDF" is skipped.
                if (filename.indexOf(".pdf")!=-1) {
                    String strfilename = "";
                    PDDocument pd = null;
                    try {
                        // The stored name is everything before the first ".pdf": "report.pdf"
                        // gives "report", and "a.pdf.txt" gives "a".
                        strfilename = filename.substring(0, filename.indexOf(".pdf"));
                        pd = PDDocument.load(this.dir.getAbsolutePath() + File.separator + filename);

                        if(pd==null){
                            System.out.println("is null"); //check
                        }
                        PDFTextStripper pstripper = new PDFTextStripper();

                        System.out.println("jdoe- " + pd.getNumberOfPages());
                        String text = pstripper.getText(pd);
                        text = text.trim();

                        // A PDF with no extractable text is routed to the IOException handler and
                        // logged as an IOFailure.
                        if (text.isEmpty()) {
                            throw new IOException();
                        }
                        // An empty category field is stored as "unknown"; any other text,
                        // including whitespace, is stored as given.
                        if (!this.category.isEmpty()) {
                            parent.writetoDB(text, strfilename, this.category);
                        } else {
                            parent.writetoDB(text, strfilename, "unknown"); //document category is unknown on default.
                        }

                    } catch (IOException ex) {
                        BufferedWriter bw = null;
                        try {

                            // The writer opens in append mode, so error.txt accumulates lines
                            // across files and across runs.
                            bw = new BufferedWriter(new FileWriter(this.workingdir + "error.txt", true));
                            // Example line: "scan.pdf,docs, IOFailure", where the first part is
                            // the file name and the second is the folder's last path element.
                            bw.write(filename + "," + dir.getName() + ", IOFailure");
                            bw.newLine();

                        } catch (IOException ex1) {
                            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                        } finally {
                            try {
                                if (bw != null)
                                    bw.close();
                            } catch (IOException ex1) {
                                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                            }
                        }
                    }catch(NullPointerException e){
                        // A NullPointerException anywhere in the load, extraction or storing steps
                        // is logged as "No content" for this file.
                        BufferedWriter bw = null;
                         try {
                            System.out.println(e.getMessage());
                            bw = new BufferedWriter(new FileWriter(this.workingdir + "error.txt", true));
                            bw.write(filename + "," + dir.getName() + ", No content");
                            bw.newLine();

                        } catch (IOException ex) {
                            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                        }finally{
                             try {
                                 if (bw != null)
                                     bw.close();
                             } catch (IOException ex) {
                                 Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                             }
                         }
                    }catch (NoClassDefFoundError ex) {
                        // Raised when a class PDFBox needs is missing at runtime; the file is
                        // logged as a parse error and the loop continues.
                        BufferedWriter bw = null;
                        try {
                            bw = new BufferedWriter(new FileWriter(this.workingdir + "error.txt", true));
                            bw.write(filename + "," + dir.getName() + ", Document Parse Error");
                            bw.newLine();

                            System.out.println(ex.getMessage());
                        } catch (IOException ex1) {
                            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                        }finally{
                            try {
                                if (bw != null)
                                    bw.close();
                            } catch (IOException ex1) {
                                Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex1);
                            }
                        }
                    } finally {
                        // The document is closed whether or not its text could be read and stored.
                        try {
                            if (pd != null)
                                pd.close();
                        } catch (IOException ex) {
                            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }

            }

            // Reached only after every name has been tried, because each per-file failure is
            // caught inside the loop.
            parent.setprocess(true);
            parent.setworking();
    }

}

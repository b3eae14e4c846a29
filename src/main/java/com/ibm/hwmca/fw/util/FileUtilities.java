package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * FileUtilities is a utility class that provides copy-, move-, and delete-like
 * behavior on files and directories.
 */
public class FileUtilities {

  private final static String TRACE_MASKT = "XUTLFILT";
  private final static String TRACE_MASKF = "XUTLFILF";
  private final static String TRACE_MASKD = "XUTLFILD";
  
  /**
   * Copies a file or directory and its contents from one place to
   * another.
   * @param fileName1 the name of the object (file or directory) to
   * copy.
   * @param fileName2 the name of the target object (file or directory)
   * @exception FileNotFoundException if the source (or this copy's
   * target) cannot be found.
   * @exception IOException if there is any other problem with the
   * copy operation.
   */
  public static void copy(String fileName1, String fileName2) throws FileNotFoundException, IOException {
    // Only the last slash is removed: "conf/" becomes "conf", while "conf//" becomes "conf/". The
    // trimmed name is what getName() later returns when target names are built.
    String goodFileName1 = null;          // For removing a trailing slash
    if (fileName1.endsWith("/")) {        // from the name of the directory or file we are trying
      goodFileName1 = fileName1.substring(0, fileName1.lastIndexOf("/"));
    } else {                              // to copy.
      goodFileName1 = fileName1;
    }
    File file1 = new File(goodFileName1);

    String goodFileName2 = null;

    // normalized directory names for directories supplied as the
    // target name in the copy operation.
    
    if (fileName2.endsWith("/")) {
      String path = fileName2.substring(0, fileName2.lastIndexOf("/"));
      File file2trim = new File(path);
      if (file2trim.isDirectory()) {
        goodFileName2 = fileName2+file1.getName();
      } else {
        goodFileName2 = path;
      }
    } else {                              
      // Without a trailing slash, an existing directory still gets the source name appended, so
      // "out" becomes "out/x.txt". Any other name is used unchanged as the target.
      File filecheck = new File(fileName2);
      if (filecheck.isDirectory()) {
        goodFileName2 = fileName2+"/"+file1.getName();
      } else {
        goodFileName2 = fileName2;
      }
    }
    
    File file2 = new File(goodFileName2);
    copy(file1, file2);
  }
  
  /**
   * Copies a file or directory and its contents from one place to
   * another.
   * @param file1 an instantiated File object whose name is the
   * name of the object (file or directory) to copy.
   * @param file2 an instantiated File object whose name is the
   * name of the target object (file or directory).
   * @exception FileNotFoundException if the source (or this copy's
   * target) cannot be found.
   * @exception IOException if there is any other problem with the
   * copy operation.
   */
  public static void copy(File file1, File file2) throws FileNotFoundException, IOException {
    // A missing source raises FileNotFoundException with no message, before any target is touched.
    if (!file1.exists()) {      // Copied item does not exist,
      throw new FileNotFoundException();  // so there's nothing to copy
    } else {
      if (!file1.isDirectory()) {           // If this is a normal file,
        if (file1.getCanonicalFile().equals(   // we don't copy it onto itself (the target names it, or is its directory),
            (file2.isDirectory() ? new File(file2, file1.getName()) : file2).getCanonicalFile())) {
          throw new IOException("cannot copy a file onto itself");
        }
        InputStream file1Input = 
            new FileInputStream(file1);     // then open the file for input
        BufferedInputStream bufFile1Input = 
            new BufferedInputStream(file1Input, 8192);  // and get a buffered input stream,
      
        // The check is repeated here because callers may pass File objects directly, without the
        // name handling done by the String overload.
        if (file2.exists() && file2.isDirectory()) {    // If the target is an existing directory,
          String file2Name = 
            file2.getAbsolutePath()+"/"+file1.getName();
          file2 = new File(file2Name);      // use new target name for later use,
        } else if (file2.exists()) {        // or if it exists but is not a directory, delete it
          file2.delete();
        }
    
        OutputStream file2Output = 
            new FileOutputStream(file2);
        BufferedOutputStream bufFile2Output = 
            new BufferedOutputStream(file2Output, 8192);
        // Each write is one chunk of up to 8192 bytes, the same size as both stream buffers.
        byte [] buffer = new byte[8192];    // open the target file for output and get a buffered output stream,
        
        int bytesRead;
        // read() returns -1 only at end of stream, so the loop copies every byte. An empty source
        // yields an empty target.
        bytesRead = bufFile1Input.read(buffer);
        while (bytesRead != -1) {         // then copy data from the input to the output stream
          bufFile2Output.write(buffer, 0, bytesRead);
          bytesRead = bufFile1Input.read(buffer);
        }
        
        try {                             // and finally close the streams
          bufFile1Input.close();
          bufFile2Output.flush();         // (don't forget to flush the output stream buffer first)
          bufFile2Output.close();
        } catch (IOException ioexc){
          bufFile2Output.close();        // <- make sure we close the output even if here
          throw ioexc;
        }
      } else {                              // Here's where we handle directories, though
        try {                               // that chore has been delegated to the copyDirectory()
          copyDirectory(file1, file2);      // method
        } catch (IOException ioexc) {
          // The rethrown IOException carries only the message text; the original exception's stack
          // trace is not attached.
          System.out.println("exception in copying directory: "+ioexc.getMessage());
          throw new IOException(ioexc.getMessage());
        }
      }
    }
  }
  
  /**
   * Copies a directory and its contents from one place to
   * another.
   * @param file1 the file containing the name of the
   * directory to copy.
   * @param file2 the file containing the name of the
   * target directory.
   * @exception IOException if there is any other problem 
   * with the copy operation.
   */
  private static void copyDirectory(File file1, File file2) throws IOException {
    // The target may be missing or an existing directory, but not an existing plain file.
    if ((file2.exists()) && (!file2.isDirectory())) {     // We don't copy directories to existing files
      throw new IOException("cannot copy a directory into a file");
    } else if ((file1.getAbsolutePath()).equals(file2.getAbsolutePath())) {   // and we don't copy anything onto itself.
      throw new IOException("cannot copy a directory onto itself");
    } else {
                                            // Make sure we have a directory to copy to,
      if (!file2.exists()) {                // so if the destination does not exist,
        file2.mkdirs();                     // create it
      }
                                            // In the case of a directory, the
      String fileName2 = file2.getAbsolutePath(); // file2 variable may name the parent of the
      if (fileName2.endsWith("/")) {        // intended destination, so the source directory's
        fileName2 = fileName2+file1.getName(); // name is appended when it differs
      } else if (!file1.getName().equals(file2.getName())) {  
        fileName2 = fileName2+"/"+file1.getName();
      }
      
      File file3 = new File(fileName2);
      // file3 is the directory the children go into, so it must not already exist as a plain file.
      if (file3.exists() && !file3.isDirectory()) {  // Another safety measure: If there's already a
        throw new IOException(
            "cannot copy directory into file"); // file with the name of the destination directory, we can't copy
      } else if (!file3.exists()) {       // but if that directory doesn't exist, we can
        file3.mkdir();                    // create it,
      }
      
      // Each child is copied through the String overload with an existing directory as its target.
      // Its own name is appended there, and subdirectories recurse through copy(File, File).
      String [] files = file1.list();     // build a list of everything in the directory being
      for (int i=0;i<files.length;i++) {  // copied and copy each file in turn
        String fileToCopy = file1.getAbsolutePath()+"/"+files[i];
        copy(fileToCopy, fileName2);      
      }
    }
  }
  
  /**
   * Moves a file or directory from one place to another.
   * @param fileName1 the name of the object to move.
   * @param fileName2 the name of the target for this move
   * operation.
   * @exception IOException if there is any problem with the copy
   * performed on the way to completing this move operation.
   * @exception FileNotFoundException if the source (or this move's
   * target) cannot be found.
   */
  public static void move(String fileName1, String fileName2) throws FileNotFoundException, IOException {
    // The source is deleted only after copy returns normally; if the copy throws, the source is
    // left in place.
    copy(fileName1, fileName2);
    delete(fileName1);
  }
  
  /**
   * Moves a file or directory from one place to another.
   * @param file1 the File contains the name of the object to move.
   * @param file2 the File contains the name of the target for this move
   * operation.
   * @exception IOException if there is any problem with the copy
   * performed on the way to completing this move operation.
   * @exception FileNotFoundException if the source (or this move's
   * target) cannot be found.
   */
  public static void move(File file1, File file2) throws FileNotFoundException, IOException {
    // Same order as the String version: the source is deleted only once the copy has succeeded.
    copy(file1, file2);
    delete(file1);
  }
  
  /**
   * Deletes a file or (recursively) an entire directory of files.
   * This method removes a trailing slash from the name and then
   * passes it along to the deletion method that deals with File objects.
   * @param fileName1 is a String whose value is the name of the 
   * file or directory to delete.
   */
  public static void delete(String fileName1) throws FileNotFoundException, IOException {
    // Same single trailing-slash trim as copy(String, String).
    String goodFileName1 = null;
    if (fileName1.endsWith("/")) {
      goodFileName1 = fileName1.substring(0, fileName1.lastIndexOf("/"));
    } else {
      goodFileName1 = fileName1;
    }
    
    File file1 = new File(goodFileName1);
    
    delete(file1);
  }
  
  /**
   * Deletes a file or (recursively) an entire directory of files.
   */
  public static void delete(File file1) throws FileNotFoundException, IOException {
    // A missing file raises FileNotFoundException. A file that exists but cannot be removed raises
    // nothing, because File.delete() reports failure only through its boolean result.
    if (!file1.exists()) {
      throw new FileNotFoundException();
    } else {
      if (file1.isDirectory()) {          
        try {
          deleteDirectory(file1);
        } catch (IOException ioexc) {
          // The rethrown exception keeps only the original message.
          throw new IOException(
              ioexc.getMessage());
        }
      } else {
        file1.delete();
      }
    }
  }
  
  /**
   * Deletes a directory and all that's in it. This method recursively
   * walks the directory structure deleting everything it finds.
   * @param file1 is the File containing the name of the directory
   * to delete.
   * @exception IOException if there are any problems.
   */
  private static void deleteDirectory(File file1) throws IOException {
    // Children are removed first because File.delete() removes a directory only when it is empty.
    File [] files = file1.listFiles();
    for (int i=0;i<files.length;i++) {
      delete(files[i]);
    }
    file1.delete();
  }
  
  /**
   * Get a list of directories under the path provided 
   * 
   */
  public static ArrayList getDirList(String dirPath) throws HException {
    // Entries are built as dirPath plus name with no separator added, so dirPath should end in
    // one: "/data/" gives "/data/logs", but "/data" gives "/datalogs".
    File dirFile = new File(dirPath);
    
    if (!dirFile.exists()){
      Trace.trace(TRACE_MASKT, "getDirList: directory '" + dirPath + "' not found");
      throw new HException(new FileNotFoundException ("directory '" + dirPath + "' not found"));
    }
    
    ArrayList list = new ArrayList();
    
    File[] files = dirFile.listFiles();
    // Sorting by abstract pathname puts the entries in name order, so the order of the returned
    // list is stable.
    Arrays.sort(files);
    
    for (int i = 0; i < files.length; i++) {
    	if (files[i].isDirectory()){
    	  Trace.trace(TRACE_MASKD, "getDirList: adding directory '" + files[i].getName() + "'...");
    	  list.add(dirPath+files[i].getName());
    	}
    }
    
    return list;
  }
  
  /**
   * getFileList() - get a list of files based on glob and
   * mode of matching specified.
   * @param dirPath the directory path to match
   * @param criteria the glob pattern to look for
   * @param wholeMatch TRUE indicates that the name exactly matches
   * the glob FALSE indicates that the glob should be made into a
   * "contains" pattern and matched that way (using the
   * PatternMatch class)
   */
  public static ArrayList getFileList(String dirPath, String criteria, boolean wholeMatch) throws HException {
    File dirFile = new File(dirPath);
    
    if (!dirFile.exists()){
      Trace.trace(TRACE_MASKT, "getFileList: directory '" + dirPath + "' not found");
      throw new HException(new FileNotFoundException ("directory '" + dirPath + "' not found"));
    }
    
    ArrayList list = new ArrayList();
    
    // The glob is applied to bare names. Matching directories are then dropped by isFile(), and
    // only names, not paths, are returned.
    File[] files = dirFile.listFiles(new GlobFilenameFilter(criteria, wholeMatch));
    Arrays.sort(files);
    
    for (int i = 0; i < files.length; i++) {
    	if (files[i].isFile()){
    	  list.add(files[i].getName());
    	}
    }
    
    return list;
  }
  
  /**
   * getFileList() - get a list of all files in the specified path.
   */
  public static ArrayList getFileList(String dirPath) throws HException {
    return FileUtilities.getFileList(dirPath, "*", false);
  }
}

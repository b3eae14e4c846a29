package com.ibm.hsc.websm.launch.hscmgt;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Holds the paths to save in insertion order. Duplicates are kept.
 */
public class SaveupgradeFile extends SaveupgradeObject {

    /**
     * Default Constructor
     */
    public SaveupgradeFile() {
        _files = new Vector();
    }

    /**
     * Constructor
     * 
     * @param file
     *            - The file or directory to be backed up.
     */
    public SaveupgradeFile(String file) {

        _files = new Vector();
        _files.addElement(file);
        
    }

    /**
     * Constructor
     * 
     * @param files
     *            - The files or directories to be backed up. The entries in
     *            the array will be processed in the order the files appear in
     *            the array.
     */
    public SaveupgradeFile(String[] files) {

        _files = new Vector();
        _files.addAll(Arrays.asList(files));
        
    }

    /**
     * Adds a file to backup.
     * 
     * @param files. Specifies the file to be backed up. If a directory is
     * specified, that directory and all subdirectories under that directory
     * will be processed.
     */
    public void addFile(String files) {
        _files.addElement(files);
    }

    /**
     * Removes a file to backup.
     * 
     * @param files. Specifies the file to remove.
     */
    public void removeFile(String files) {
        // Only the first matching entry is removed. Later duplicates stay.
        for (int i = 0; i < _files.size(); ++i) {
            if (((String) _files.get(i)).equals(files)) {
                _files.remove(i);
                break;
            }
        }
    }

    public String[] getSaveupgradeList() {
        // Directories expand to every file beneath them. Existing files become absolute paths,
        // while missing paths, and paths whose check throws, are kept as given.
        Vector saveList = new Vector(_files.size());
        for (int i = 0; i < _files.size(); ++i) {
            try {
                File file = new File((String) _files.get(i));
                if (file.isDirectory()) {
                    // The directory itself is not listed, so an empty directory adds nothing.
                    recurseDir(file, saveList);
                } else {
                    if (file.exists())
                        saveList.addElement(file.getAbsolutePath());
                    else {
                        saveList.addElement(_files.get(i));
                    }
                }
            } catch (Exception e) {
                saveList.addElement(_files.get(i));
            }
        }
        // Null, not an empty array, is returned when nothing was collected, for example when the
        // list is empty or holds only empty directories.
        if (saveList.size() == 0)
            return null;
            return (String[]) saveList.toArray(new String[saveList.size()]);
    }

    
    
    /**
     * Both completion hooks do nothing.
     */
    public void saveupgradeComplete() {
    }
    public void restoreComplete() {
    	
    }
 
    private void recurseDir(File dir, java.util.Vector saveList) {
        File[] subDir = dir.listFiles();
        // listFiles returns null for an unreadable directory or on an I/O error. Such a directory
        // is skipped without notice.
        if (subDir == null)
            return;
        for (int i = 0; i < subDir.length; ++i) {
            if (subDir[i].isDirectory())
                recurseDir(subDir[i], saveList);
            else
                saveList.add(subDir[i].getAbsolutePath());
        }
    }

    /**
     * A * or ? counts as a wildcard unless the character just before it is a backslash. Examples:
     * "a*b" gives true, "*x" gives true, "a\*b" gives false.
     */
    private boolean isPattern(String file) {
        // Look for a * or ? that is not preceded by a backslash
        int top = 0;
        int starsign = 0;

        while (-1 != (starsign = file.indexOf('*', top))) {
            if (starsign == 0)
                return true;

            if ('\\' != file.charAt(starsign - 1))
                return true;

            top = starsign + 1;
        }

        top = 0;
        starsign = 0;
        while (-1 != (starsign = file.indexOf('?', top))) {
            if (starsign == 0)
                return true;

            if ('\\' != file.charAt(starsign - 1))
                return true;

            top = starsign + 1;
        }

        return false;
    }
}

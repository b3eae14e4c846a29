package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class provides the base logic for backup and restore.  This class reads in the
 * names of all classes that implement the CustomizableData interface and allows the
 * SaveService class to back that data up.  It also restores the data from the backup 
 * to where that data came from.
 *  
 */
public class BaseSaveRestoreImpl implements SaveRestoreData {
    protected Map customizableItems;
    protected String saveRestoreFileName;

    protected String TRACE_MASKT = "XSRDBAST";
    protected String TRACE_MASKF = "XSRDBASF";
    protected String TRACE_MASKD = "XSRDBASD";

    /**
     * Constructor saves the name of the file that contains the names of all classes
     * implementing the CustomizableData interface.
     */
    public BaseSaveRestoreImpl() {
        try {
            // The configured directory is prefixed to the file name; if the path lookup fails, the
            // bare name is used and is resolved against the working directory.
            this.saveRestoreFileName = BaseFileControl.getFilePath("basesaverestore.ini") + "basesaverestore.ini";
        } catch (HException he) {
            Trace.trace(TRACE_MASKF, "Error in getting file path");
            this.saveRestoreFileName = "basesaverestore.ini";
        }
        // This map is filled only by prepare(), so every lookup finds nothing until that has run.
        customizableItems = new HashMap();
    }

    /**
     * This method must be called before any other method is called.  It loads
     * all classes implementing CustomizableData.  If this method is not called,
     * then none of the other getter/setter methods will work correctly.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // Any IOException while opening or reading is swallowed, so a missing file leaves the map
        // empty and a read failure keeps only the classes loaded so far.
        try {
            File f = new File(saveRestoreFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
            try {
            String s;
            while ((s = br.readLine()) != null) {
                s = s.trim();
                // Each non-blank, trimmed line that does not start with '#' is taken as a fully
                // qualified class name.
                if (s.length() > 0 && !s.startsWith("#")) {
                    try {
                        // The class needs an accessible no-argument constructor, and a class that
                        // is not CustomizableData fails the cast; either failure is traced, that
                        // line is skipped, and later lines still load.
                        CustomizableData cd = (CustomizableData)Class.forName(s).newInstance();
                        // A later class that reports the same key replaces the earlier one.
                        customizableItems.put(cd.getCustomDataKey(), cd);
                    } catch (ClassNotFoundException cnfe) {
                        Trace.trace(TRACE_MASKT, "Class not found: " + s);
                    } catch (InstantiationException ie) {
                        Trace.trace(TRACE_MASKT, "Instantiation Exception: " + s);
                    } catch (IllegalAccessException iae) {
                        Trace.trace(TRACE_MASKT, "Illegal Access Exception: " + s);
                    } catch (ClassCastException cce) {
                        Trace.trace(TRACE_MASKT, "Class cast exception: " + s);
                    }
                }
            }
            } finally {
                br.close();
            }
        } catch (IOException ioe) {
        }
        Trace.trace(TRACE_MASKT, "<- prepare() ");
    }

    /**
     * Method utilized by the SaveService that returns everything that should be backed
     * up.
     * @return The list of all items that should be backed up.
     */
    public CustomizableData[] getSaveableItems() {
        // The array follows HashMap iteration order, not the order of lines in the file.
        CustomizableData[] customizableData = new CustomizableData[customizableItems.size()];
        int i = 0;
        Iterator iterator = customizableItems.keySet().iterator();
        while (iterator.hasNext()) {
            String customKeyData = (String)iterator.next();
            customizableData[i] = (CustomizableData)customizableItems.get(customKeyData);
            i++;
        }
        return customizableData;
    }

    /**
     * <p> Method utilized by the SaveService that returns all of the data that should
     * be backed up.
     * <p> This method supports data from CustomizableData and CustomizableFileData classes.
     * @param customDataKey The key for the data to backup.
     * @return The provided data.
     */
    public java.io.Serializable getItem(String customDataKey) {
        CustomizableData cd = (CustomizableData)customizableItems.get(customDataKey);
        // A file component reports its paths as a String[]; these are replaced by a HashMap of
        // path to file bytes, which is the form setItem() expects back.
        if (cd instanceof CustomizableFileData) {
            java.io.Serializable saveableData = ((CustomizableFileData)cd).getSaveableData();
            if (saveableData instanceof String[] && saveableData != null) {
                /* Process as a file */
                HashMap fileMap = new HashMap();
                for (int i = 0; i < ((String[])saveableData).length; i++) {
                    File f = new File(((String[])saveableData)[i]);
                    try {
                        // A missing file reports length 0, so missing and empty files both take
                        // the exception path and are left out of the map.
                        byte[] contents = new byte[(int)f.length()];
                        if (contents == null || contents.length <= 0) {
                            throw new Exception("Non-existant/Empty file: " + (((String[])saveableData)[i]));
                        }
                        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
                        try {
                            bis.read(contents, 0, contents.length);
                        } finally {
                            bis.close();
                        }
                        fileMap.put(((String[])saveableData)[i], contents);
                        Trace.trace(TRACE_MASKF, "Stored file data for file: " + ((String[])saveableData)[i]);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "Exception reading file: " + ((String[])saveableData)[i]);
                        new FrameworkLog(new FrameworkClassLogInfo((byte) 37, "BaseSRImpl"), (short) 6, e).log(FrameworkLogAttributes.INFO_LOG);
                    }
                }
                return fileMap;
            }
        }
        
        // Non-file components, and file components whose data is not a String[], return their data
        // unchanged.
        return cd.getSaveableData();
    }

    /**
     * <P> Method utilized by the SaveService that restores the data that was
     * backed up.
     * <P> This method supports data from CustomizableData and CustomizableFileData classes.
     * <P> Data supplied to these methods should be keyed by a String of the path/filename
     * (for components that restore files).
     * @param customDataKey The key of the data to restore.
     * @param obj The serializable data that is being restored.
     */
    public void setItem(String customDataKey, java.io.Serializable obj) {
        CustomizableData cd = (CustomizableData)customizableItems.get(customDataKey);
        // Files are written only when the component is file data and the backup is a HashMap;
        // anything else is passed to restoreData() as is.
        if (cd instanceof CustomizableFileData && obj instanceof HashMap) {
            /* Process as a file */
            List successes = new ArrayList();
            java.io.Serializable saveableData = ((CustomizableFileData)cd).getSaveableData();
            // The component's current path list decides which files may be written; if it is not a
            // String[], the list is empty and every file is rejected.
            String[] saveableFiles = (saveableData instanceof String[]) ? (String[])saveableData : new String[0];
            Iterator iterator = ((HashMap)obj).keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                Object value = ((HashMap)obj).get(key);
                if ((key instanceof String) && (value instanceof byte[])) {
                    String fileName = (String)key;
                    try {
                        /* Write the file */
                        if (!isSaveableFile(fileName, saveableFiles)) {
                            throw new Exception("File is not part of the saveable data: " + fileName);
                        }
                        File f = new File(fileName);
                        // FileOutputStream truncates an existing file before the bytes are
                        // written.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                        try {
                            bos.write(((byte[])value), 0, ((byte[])value).length);
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                        Trace.trace(TRACE_MASKF, "Success restoring file: " + fileName);
                        successes.add(fileName);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "Exception writing file: " + fileName);
                        new FrameworkLog(new FrameworkClassLogInfo((byte) 37, "BaseSRImpl"), (short) 7, e).log(FrameworkLogAttributes.INFO_LOG);
                    }                    
                } else {
                    /* Only run this code if the object being handled is not what we're looking for */
                    Trace.trace(TRACE_MASKF, "Object was not of the proper type: " + key.toString() + ", " + value.toString());
                    new FrameworkLog(new FrameworkClassLogInfo((byte) 37, "BaseSRImpl"), (short) 7).log(FrameworkLogAttributes.INFO_LOG);
                }
            }
            String[] fileNames = new String[successes.size()];
            fileNames = (String[])successes.toArray(fileNames);
            // The component is told only the names that were written, in map order; this may be an
            // empty array.
            cd.restoreData(fileNames);
        } else {
            cd.restoreData(obj);
        }
    }

    /**
     * Checks whether a file name denotes one of the files provided by the component.
     * @param fileName The file name to check.
     * @param saveableFiles The files provided by the component.
     * @return true if the file is one of the provided files.
     * @throws IOException if a path cannot be resolved.
     */
    private boolean isSaveableFile(String fileName, String[] saveableFiles) throws IOException {
        // Canonical paths resolve "." and ".." segments and symbolic links, so "dir/../a.txt"
        // matches "a.txt"; an IOException here fails only this file.
        String path = new File(fileName).getCanonicalPath();
        for (int i = 0; i < saveableFiles.length; i++) {
            // Null entries in the component's list never match.
            if (saveableFiles[i] != null && path.equals(new File(saveableFiles[i]).getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

}

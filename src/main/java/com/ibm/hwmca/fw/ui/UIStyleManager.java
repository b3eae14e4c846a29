package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The <CODE>UIStyleManager</CODE> class is responsible for managing all
 * the user interface styles. This class discovers what the sets of styles
 * available.
 */

public class UIStyleManager implements UILog {
    
    private static final String PLUGINS_PATH = "plugins";        // $NON-NLS-1$
    private static final String UISTYLES_PATH = "uistyles/";        // $NON-NLS-1$
    private static final String DEFAULT_STYLE_FILE = "data/defaultuserpref.properties";    // $NON-NLS-1$
    private static final String DEFAULT_STYLE_KEY = "uistyle.defaultid";     // $NON-NLS-1$
    private static UIStyleManager instance;
    
    private static final String TRACE_MASKT = "HUISM  T";      // $NON-NLS-1$
    private static final String TRACE_MASKF = "HUISM  F";      // $NON-NLS-1$
    private static final String TRACE_MASKD = "HUISM  D";      // $NON-NLS-1$

    /**
     * This is the main constructor for the UIStyleManager.
     */
    private UIStyleManager() {
    }   // end UIStyleManager constructor

    /**
     * This method returns the singleton instance of the UIStyleManager.
     *
     * @return The  instance of the UIStyleManager
     */
    public static UIStyleManager getUIStyleManager() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new UIStyleManager();
        }
        return instance;

    }   // end getUIStyleManager method

    /**
     * This method returns the default UIStyle.
     *
     * @return UIStyle
     */
    public UIStyle getDefaultUIStyle() {
        Trace.trace(TRACE_MASKT, "-> UIStyleManager.getDefaultStyle()");  // $NON-NLS-1$

        UIStyle uiStyle = null;

        FileInputStream fis = null;
        FileInputStream defaultFis = null;

        try {
            // A relative path, so it is resolved against the process working directory, not the
            // plugins directory.
            File f = new File(DEFAULT_STYLE_FILE);
            Properties p = new Properties();

            fis = new FileInputStream(f);
            p.load(fis);

            String towerPluginsPath = BaseFileControl.getFilePath(PLUGINS_PATH);

            // The getFilePath result is joined directly to "uistyles/", so it must end in a
            // separator. If the key is absent, getProperty gives null, the name ends in "null",
            // and opening it fails.
            String filename = towerPluginsPath + UISTYLES_PATH + p.getProperty(DEFAULT_STYLE_KEY);

            // read in designated user style file from plugins/uistyles   
            File defaultFile = new File(filename);
            defaultFis = new FileInputStream(defaultFile);
            // The buffer is sized to the whole file, whose text is taken as one class name.
            byte[] data = new byte[(int) defaultFile.length()];
            defaultFis.read(data);

            //create a UIStyle object.  The object class name is the string that is in the user style file (data)
            uiStyle = newInstance(new String(data)); 

        } catch (Exception exc) {
            // Any failure is logged as 1809 and null is returned, so callers must handle a null
            // style.
            Trace.trace(TRACE_MASKF, exc);
            HException hexc = null;
            if (exc instanceof HException) {
                hexc = (HException) exc;
            } else {
                hexc = new HException(exc);
            }

            new FrameworkLog(logInfo, ERRID_0711, hexc).log();

        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (defaultFis != null) {
                    defaultFis.close();
                }
            } catch (IOException ioexc) {
                new FrameworkLog(logInfo, ERRID_0714, ioexc).log();
            }
        }

        Trace.trace(TRACE_MASKT, "<- UIStyleManager.getDefaultStyle()");  // $NON-NLS-1$

        return uiStyle;

    }   // end getDefaultUIStyle method

    /**
     * This method returns the list of UI styles.
     *
     * @return The <CODE>List</CODE> of styles
     */
    public List getUIStyles() {
        // Nothing is cached: each call lists the directory again and builds new style instances.
        return discover();

    }   // end getUIStyles method

    /**
     * This method discovers the available styles.
     *
     * @return <CODE>List</CODE>
     */
    private List discover() {
        Trace.trace(TRACE_MASKF, "-> UIStyleManager.discover()");   // $NON-NLS-1$

        String towerPluginsPath = null;
        String fileNames[] = null;

        ArrayList uiStyles = new ArrayList();

        try {
            towerPluginsPath = BaseFileControl.getFilePath(PLUGINS_PATH) + UISTYLES_PATH;
            File dir = new File(towerPluginsPath);

            // A missing or empty directory is logged and yields an empty list.
            if (dir.exists() == false) {
                String t = "Error, could not find directory [" + towerPluginsPath + "]"; // $NON-NLS-1$ // $NON-NLS-2$   
                throw new HException(t);
            }

            fileNames = dir.list();
            if (fileNames == null || fileNames.length == 0) {
                String t = "Error, there are no files in directory [" + towerPluginsPath + "]"; // $NON-NLS-1$ // $NON-NLS-2$
                throw new HException(t);

            }

            for (int i = 0; i < fileNames.length; i++) {
                File f = new File(towerPluginsPath + fileNames[i]);
                FileInputStream fis = null;

                // Subdirectories of uistyles are skipped, not searched.
                if (f.isDirectory()) {
                    Trace.trace(TRACE_MASKF, "Searching for user style files, skipping directory: " + towerPluginsPath + fileNames[i]);
                    continue; //to next file in directory
                }
                try {
                    fis = new FileInputStream(f);
                    byte[] data = new byte[(int) f.length()]; 
                    fis.read(data); 

                    //Load the specified user style from its file 
                    UIStyle style = newInstance(new String(data));

                    // A duplicate identifier, a read error or a bad class name ends the whole scan
                    // in the outer catch. Styles gathered before that file are still returned, and
                    // later files are never read.
                    if (!isIdentifierUnique(style, uiStyles)) {
                        String t = "Error: user interface style " + style + " from file name " + fileNames[i] + " was previously defined.";   // $NON-NLS-1$ // $NON-NLS-2$
                        throw new HException(t);
                    }

                    uiStyles.add(style);
                    
                    
                } catch (IOException ioexc) {
                    String t = "Error trying read file [" + fileNames[i] + "]"; // $NON-NLS-1$ // $NON-NLS-2$

                    HException hexc = new HException(ioexc);
                    hexc.add(t);
                    throw hexc;

                } finally {
                    // An IOException from close also reaches the outer catch and stops the scan.
                    if (fis != null) {
                        fis.close();
                    }
                }
            }   // end for

        } catch (Exception exc) {
            Trace.trace(TRACE_MASKF, exc);
            HException hexc = null;
            if (exc instanceof HException) {
                hexc = (HException) exc;
            } else {
                hexc = new HException(exc);
            }

            new FrameworkLog(logInfo, ERRID_0713, hexc).log();
        }

        Trace.trace(TRACE_MASKF, "<- UIStyleManager.discover()");   // $NON-NLS-1$

        return uiStyles;

    }   // end discover method

    /**
     * This method constructs a new instance of class className.
     *
     * @param className - the <CODE>String</CODE> representation of the class name.
     * @return <CODE>UIStyle</CODE>
     * @exception HException
     */
    private UIStyle newInstance(String className)
    throws HException {
        
        UIStyle uiStyle = null;

        // trim strips surrounding whitespace, including line ends. A blank file leaves an empty
        // string, so the charAt below throws StringIndexOutOfBoundsException, which is unchecked
        // and is not wrapped in HException.
        className = className.trim();
        //remove trailing '\n'
        if (className.charAt(className.length()-1) == '\n') {
        	className = className.substring(0, className.length()-2);
        }
 
        Trace.trace(TRACE_MASKF, "User Style object class name is [" + className + "]");            // $NON-NLS-1$ // $NON-NLS-2$

        try {
            // The named class must be loadable, have a public no-argument constructor and
            // implement UIStyle. Otherwise the error, including a ClassCastException, is wrapped
            // in HException.
            Class classObj = Class.forName(className);
            uiStyle = (UIStyle) classObj.newInstance();

        } catch (Exception exc) {
            String t = "Error trying to instantiate class [" + className + "]"; // $NON-NLS-1$ // $NON-NLS-2$

            HException hexc = new HException(exc);
            hexc.add(t);
            throw hexc;

        }

        return uiStyle;

    }   // end newInstance method



    /**
     * This method determines if the identifier for the target is unique.
     *
     * @param (target) the <CODE>UIStyle</CODE>.
     * @param (uiStyles) the <CODE>List</CODE> of all UIStyles.
     * @return boolean indicates whether or not the identifier was unique.
     */
    private boolean isIdentifierUnique(UIStyle target, List uiStyles) {
        boolean isUnique = true;
        // The target's identifier must be non-null, since equals is called on it.
        String targetId = target.getIdentifier();

        Iterator iter = uiStyles.iterator();
        // Stops at the first style with an equal identifier; a linear scan over all styles found
        // so far.
        while (iter.hasNext() && isUnique) {
            UIStyle uiStyle = (UIStyle) iter.next();
            if (targetId.equals(uiStyle.getIdentifier())) {
                isUnique = false;
            }
        }

        return isUnique;

    }   // end isIdentifierUnique method

}   // end UIStyleManager class

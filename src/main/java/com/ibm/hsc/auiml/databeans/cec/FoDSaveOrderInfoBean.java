/*
 * Holds the user's choices from the save-order panel and writes a previously created temporary
 * order file to the chosen targets. save reads the selected option names and calls static methods
 * on the MO class of the container object from setInfo. These copy the file to diskette, or send
 * it to a remote site with the entered file name, user ID and password. The temporary file is
 * removed once no other target still needs it. load must run before save, and setInfo and
 * setTmpFileName must run before any target is written.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.Vector;

public class FoDSaveOrderInfoBean extends AuimlDataBeanAdapter {

    public String getRemoteSite() {
        return m_sRemoteSite;
    }

    public void setRemoteSite(String sRemoteSite) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sRemoteSite = sRemoteSite;
    }
    
    public String getFileName() {
        return m_sFileName;
    }

    public void setFileName(String sFileName) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sFileName = sFileName;
    }

    public String getUserID() {
        return m_sUserID;
    }

    public void setUserID(String sUserID) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sUserID = sUserID;
    }

    public String getPassword() {
        return m_sPassword;
    }

    public void setPassword(String sPassword) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sPassword = sPassword;
    }


    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {}

    public String[] getSaveModeSelection() {
        return m_sSaveModeSelection;
    }

    public void setSaveModeSelection(String[] sSaveModeSelection) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sSaveModeSelection = sSaveModeSelection;
    }
    
    //helper debug methods
    
    private void debug(String msg) {
        if (IDebug.enabled) {
          System.err.println("| FoD." + msg);
        }
    }

    private void debug(String msg, Throwable t) {
        if (IDebug.enabled) {
          System.err.println("| FoD.Exception." + msg);
          t.printStackTrace();
        }
    }
    
    /**
     * Resets all inputs to empty values. With an empty selection, save returns at once until the
     * panel supplies one.
     */
    public void load() {
        m_sSaveModeSelection = new String[0];
        m_sRemoteSite = "";
        m_sFileName = "";
        m_sUserID = "";
        m_sPassword = "";
        m_memOrderInfoTmpFile = "";
        m_memOrderInfoOutFile = "";        
    }
    
    public void save() {
      if(m_sSaveModeSelection.length <= 0){
        return;
      }
      debug("Selection length is " + m_sSaveModeSelection.length);
      boolean shouldSaveToFloppy = false;
      boolean shouldSaveToRemote = false;
      // Only the option names SaveToDOSLabel and RemoteOptionsGroup count. Other names are
      // ignored, and repeats change nothing.
      for (int i = 0; i < m_sSaveModeSelection.length; i++){
        if (m_sSaveModeSelection[i].equals("SaveToDOSLabel")){
          shouldSaveToFloppy = true;
          continue;
        }
        if (m_sSaveModeSelection[i].equals("RemoteOptionsGroup")) {
          shouldSaveToRemote = true;
        }        
      }
      // After a diskette copy, the temporary file is kept if a remote copy is still to follow, so
      // the remote write can read it. With both targets selected, removal depends only on the
      // remote result: a failed remote copy leaves the file even if the diskette copy worked.
      if (shouldSaveToFloppy) {
        debug("Floppy is selected");
        if (saveToFloppy() && !shouldSaveToRemote) {
          removeTmpFile();
        }  
      }
          
      if(shouldSaveToRemote) {
        debug("Save remote is selected");
        if (saveToRemote()) {
          removeTmpFile();
        }
      }
    }

    public void setMOXContainerObjs(Vector vObjs) {
        m_MOXContainerObjs = vObjs;
        
    }

    public void setMemOrderInfoTmpFile(String tmpFile) {
        m_memOrderInfoTmpFile = tmpFile;
    }

    public String getMemOrderInfoTmpFile() {
        return m_memOrderInfoTmpFile;
    }

    public void setMemOrderInfoOutFile(String outFile) {
        m_memOrderInfoOutFile = outFile;
    }

    public String getMemOrderInfoOutFile() {
        return m_memOrderInfoOutFile;
    }
    
      public boolean setInfo(MOXContainerObj classObject) {
        m_obj = classObject;
        return true;
      }

    public void setTmpFileName(String string) {
        m_tmpFileName = string;
        
    }

    /**
     * Returns true only when writeOrderInfoToDiskette completes without error. When the error has
     * a message, it is shown to the user. The IllegalUserDataException thrown afterwards is caught
     * by the outer catch, so the method still returns false.
     */
    private boolean saveToFloppy() {
        boolean returnValue = false;
        Object arguments[] = new Object[] {m_tmpFileName};
        Object outputString = null;
        try {
          try {
            m_obj.getMOClass().invokeStaticMethod("writeOrderInfoToDiskette", arguments);
            returnValue = true;
          } catch (Exception e) {
            returnValue = false;
            debug("Error when calling writeOrderInfoToDiskette()", e);
            String message = e.getMessage();
            if (message != null) {
                String errorTitle = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR_TITLE");
                TaskMessage msg = new TaskMessage(getUTM(), 
                    MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR"),
                    new Object[] {message}),
                    errorTitle,
                  1, null, null);
                msg.invoke();
              throw new IllegalUserDataException();
            }            
          }
        } catch (Throwable tw) {
            //do nothing
        }
        return returnValue;
    }
    
    private boolean saveToRemote() {
        boolean returnValue = false;
        try {
          try {
            Object arguments[] = new Object[] {m_sRemoteSite, m_tmpFileName, m_sFileName, m_sUserID, m_sPassword};
            // Arguments go in this order: site, temporary file, target file name, user ID,
            // password.
            m_obj.getMOClass().invokeStaticMethod("writeOrderInfoToRemoteSite", arguments);           
            returnValue = true;
          } catch (Throwable t) {
              String errorTitle = HSCResourceBundleUtil.getMessage("CECBundle",
                  "COD_SAVE_TO_REMOTE_ERROR_TITLE");

              TaskMessage msg = new TaskMessage(getUTM(), 
                  MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_REMOTE_ERROR"),
                  new Object[] {t.getMessage()}),
                  errorTitle,
                1, null, null);
              returnValue = false;
              msg.invoke();
              throw new IllegalUserDataException();
          }
        } catch (Throwable tw) {
            //do nothing
        }
        return returnValue;
    }

    /**
     * A failure to remove is only logged, so save still completes normally.
     */
    private void removeTmpFile() {
      try {
        Object arguments[] = new Object[] {m_tmpFileName};
        m_obj.getMOClass().invokeStaticMethod("removeOrderInfoTmpFile", arguments);           
      } catch (Throwable t) {
          debug("unable to remove tmp file with Order Info", t);
      }
    }

    private static final String TMP_INFO_SAVE_FILE = "/tmp/";
    
    
    
    //private data

    private String[] m_sSaveModeSelection;
    private String  m_sRemoteSite;
    private String  m_sFileName;
    private String  m_sUserID;
    private String  m_sPassword;
    private Vector m_MOXContainerObjs;
    private String m_memOrderInfoTmpFile;
    private String m_memOrderInfoOutFile;
    /**
     * Full path of the temporary order file. Set through setTmpFileName and read by both writes
     * and the removal.
     */
    private String m_tmpFileName = null;
    private MOXContainerObj m_obj = null;    
}    // End of class FoDSaveOrderInfoBean

/*
 * Gathers the destinations for saving CoD order information and copies a temporary order file to
 * them. The panel fills the save-mode selection and remote-site fields, setInfo supplies the
 * managed object, and setTmpFileName names the file. save then calls the diskette and remote
 * copies through the object's class, diskette first when both are chosen, and finally asks the
 * class to remove the temporary file. A failed copy shows a dialog and throws
 * IllegalUserDataException out of save, so the removal step is not reached.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.Vector;

public class CoDSaveOrderInfoBean extends AuimlDataBeanAdapter {
  /**
   * Holds the names of the selected save options; save recognizes only SaveToDOSLabel and
   * RemoteOptionsGroup and ignores any other entry.
   */
  private String[] m_sSaveModeSelection;
  private String m_sRemoteSite;
  private String m_sFileName;
  private String m_sUserID;
  private String m_sPassword;
  private static final String TMP_INFO_SAVE_FILE = "/tmp/";
  private Vector m_MOXContainerObjs;

  public String getRemoteSite() {
    return m_sRemoteSite;
  }
  public void setRemoteSite(String remoteSite) throws IllegalUserDataException {
    m_sRemoteSite = remoteSite;
  }
  public String getFileName() {
    return m_sFileName;
  }
  public void setFileName(String fileName) throws IllegalUserDataException {
    m_sFileName = fileName;
  }
  public String getUserID() {
    return m_sUserID;
  }
  public void setUserID(String userID) throws IllegalUserDataException {
    m_sUserID = userID;
  }
  public String getPassword() {
    return m_sPassword;
  }
  public void setPassword(String password) throws IllegalUserDataException {
    m_sPassword = password;
  }

  public CoDSaveOrderInfoBean() {
  }

  public Capabilities getCapabilities() {
    return null;
  }

  public void verifyChanges() throws IllegalUserDataException {
  }

  public String[] getSaveModeSelection() {
    return m_sSaveModeSelection;
  }
  public void setSaveModeSelection(String[] saveModeSelection) throws IllegalUserDataException {
    m_sSaveModeSelection = saveModeSelection;
  }

  /**
   * Clears every user field and both memory file names; the temporary file name and the managed
   * object are left as they were.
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

  /**
   * Returns without any copy or removal when nothing is selected. An option listed twice still
   * triggers its copy only once, because the loop only sets flags.
   */
  public void save() {
    if (IDebug.enabled) System.err.println("MKS: CoDSaveOrderInfo.action Performed");
    // check saveMode Selection
    if (m_sSaveModeSelection.length <= 0) return;
    if (IDebug.enabled)System.err.println("MKS: Selection length is "+m_sSaveModeSelection.length);
    boolean floppy = false, remote = false;
    for (int i = 0; i < m_sSaveModeSelection.length; i++) {
      if (m_sSaveModeSelection[i].equals("SaveToDOSLabel")) {
	    floppy = true;
      }
      else if (m_sSaveModeSelection[i].equals("RemoteOptionsGroup")) {
	    remote = true;
      }
    }
    if (floppy) {
      if (IDebug.enabled) System.err.println("MKS: Floppy is selected");
      saveToFloppy();
    }
    if (remote) {
      if (IDebug.enabled) System.err.println("MKS: Save remote is selected");
      saveToRemote();
    }

    // remove the temporary order info file
    removeTmpFile();
  }

  public void setMOXContainerObjs(Vector containerObjs) {
    m_MOXContainerObjs = containerObjs;
  }

  private String m_memOrderInfoTmpFile;
  public void setMemOrderInfoTmpFile(String memOrderInfoTmpFile) {
    m_memOrderInfoTmpFile = memOrderInfoTmpFile;
  }
  public String getMemOrderInfoTmpFile() {
    return m_memOrderInfoTmpFile;
  }
  private String m_memOrderInfoOutFile;
  public void setMemOrderInfoOutFile(String memOrderInfoOutFile) {
    m_memOrderInfoOutFile = memOrderInfoOutFile;
  }
  public String getMemOrderInfoOutFile() {
    return m_memOrderInfoOutFile;
  }

  public boolean setInfo(MOXContainerObj obj) {
    m_obj = obj;
    return true;
  }

  /**
   * Path of the temporary order info file that the diskette copy, the remote copy and the removal
   * all pass on; it stays null until set.
   */
  public void setTmpFileName(String fileName) {
    m_tmpFileName = fileName;
  }

  // internal
  private String m_tmpFileName = null;
  private MOXContainerObj m_obj = null;

  /**
   * Passes only the temporary file path; on failure it shows the diskette error dialog and throws
   * to stop save.
   */
  private void saveToFloppy() {
    Object[] methodParms = new Object[1];
    methodParms[0] = m_tmpFileName;
    // write order info to diskette
    Object retval = null;
    try {
      m_obj.getMOClass().invokeStaticMethod("writeOrderInfoToDiskette", methodParms);
    } catch (Exception e) {
      e.printStackTrace();
      showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR_TITLE"), e, true);
      throw new IllegalUserDataException();
    }
  }

  private void saveToRemote() {
    try {
      // The static method receives these positionally: site, local file, remote file name, user ID
      // and password.
      Object[] methodParms = new Object[5];
      methodParms[0] = m_sRemoteSite; // remote machine
      methodParms[1] = m_tmpFileName; // path to file to be sent
      methodParms[2] = m_sFileName; // remote file location
      methodParms[3] = m_sUserID; // user id
      methodParms[4] = m_sPassword; // user password
      // write order info to remote site
      m_obj.getMOClass().invokeStaticMethod("writeOrderInfoToRemoteSite", methodParms);
    } catch (Throwable e) {
      showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_REMOTE_ERROR_TITLE"), e, false);
      throw new IllegalUserDataException();
    }
  }

  /**
   * Errors here are swallowed and printed only when debugging, so a leftover temporary file never
   * makes save fail.
   */
  private void removeTmpFile() {
    try {
      Object[] methodParms = new Object[1];
      methodParms[0] = m_tmpFileName;
      m_obj.getMOClass().invokeStaticMethod("removeOrderInfoTmpFile", methodParms);
    } catch (Throwable ex) {
      if (IDebug.enabled) {
        System.err.println("unable to remove tmp file with Order Info");
        ex.printStackTrace();
      }
    }
  }

  // display the message of the exception thrown by the MO in a TaskMessage dialog
  private void showExceptionMessage(String title, Throwable e, boolean copyToFloppy) {
    // Only a RemoteSourceException whose source exception has a non-null message produces a
    // dialog; that message fills the floppy or remote pattern, chosen by copyToFloppy. Any other
    // throwable shows nothing here, although the caller still throws.
    Throwable realException = null;
    if (e instanceof RemoteSourceException) {
      realException = ((RemoteSourceException)e).getSourceException();
      String msg = null;
      String detailMsg = "";
      if (realException != null) {
        if (realException.getMessage() != null) {
	    msg = realException.getMessage();
	} else {
	    if (IDebug.enabled) System.err.println("Unable to get information from the exception");
	}
        if (null != msg) {
          // now take the info that we got from the exception dialog and display it
          String displayMsg = "";
          if (copyToFloppy) {
            displayMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR"), msg);
          } else {
            displayMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_REMOTE_ERROR"), msg);
          }
	  new TaskMessage(getUTM(), displayMsg, title, 1, null, null).invoke();
        }
      }
    }
  }

}

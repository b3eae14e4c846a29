/*
 * Data bean for a delete-server panel: it holds the name and radio-button selection entered by the
 * user, plus context the caller sets (container object, internal name, host name, reference). save
 * builds the argument list from these fields and invokes the static remote method deleteCEC on the
 * container's class. Callers must set the container with setMOXObj and the button selection before
 * save runs. load resets only the name, so the selection and context fields keep whatever values
 * were set before.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;

import javax.swing.JFrame;

public class PICECDeleteBean  implements DataBean {

    private String m_scecName;
    private String[] m_sDeleteButtonGRPSelection;
    MOXContainerObj moxObj = null;
    String CECIntName = null;
    String hostName = null;
    MOXReference moxRef = null;

    public void setcecName (String s) throws IllegalUserDataException
      {
       m_scecName = s;
      }

    public String getcecName(){
        return m_scecName;
    }

    public Capabilities getCapabilities() {
                return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
                // Not used for this panel (value always valid)
    }

    public void setDeleteButtonGRPSelection(String[] deleteBtnGRPSelection) throws IllegalUserDataException
    {
     m_sDeleteButtonGRPSelection = deleteBtnGRPSelection;
    }

    public String[] getDeleteButtonGRPSelection(){
        return m_sDeleteButtonGRPSelection;
    }


    public void load(){
      m_scecName= "";
    }

    // Get the Delete Attributes and call the remote side to delete the CEC
    public void save() {
      // The working dialog is wrapped in an EWorkingListener proxy from WSessionMgr and passed as
      // the last argument of deleteCEC.
      WWorkingDialog w = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
      EWorkingListener workAgent = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), w);
      String[] temp = getDeleteButtonGRPSelection();
      String priType = "1";
      String deleteType = "1";

      // The selection array must be non-null and non-empty; "resetRB" maps to deleteType "1", any
      // other value to "2".
      if (temp[0].equals("resetRB")) {
        deleteType = "1";
      }
      else {
        deleteType = "2";
      }

      // moxRef, hostName and CECIntName stay null unless their setters ran before save.
      Object[] args = {moxRef, hostName,deleteType,CECIntName, m_scecName, workAgent};
      try{
        // moxObj must be set through setMOXObj first. Any Exception, including a
        // NullPointerException from a missing moxObj, fails the save with its message.
        moxObj.getMOClass().invokeStaticMethod("deleteCEC", args);
      }
      catch(Exception ex){
        // Falls back to toString when the message is null, so a NullPointerException with no
        // message is reported as "java.lang.NullPointerException".
        throw new IllegalUserDataException(ex.getMessage() != null ? ex.getMessage() : ex.toString());
      }
    }
    // set the CEC Container Object from the plugin for CEC delete listpanel
    public void setMOXObj(MOXContainerObj moxObj){
       this.moxObj = moxObj;
    }

    public void setCECIntName(String CECIntName){
       this.CECIntName = CECIntName;
    }

    public String getCECIntName(){
       return CECIntName;
    }

    public MOXReference getMoxRef(){
      return moxRef;
    }

    public void setMoxRef(MOXReference moxRef){
      this.moxRef = moxRef;
    }

    public String getHostName(){
      return hostName;
    }

    public void setHostName(String hostName){
      this.hostName = hostName;
    }

}

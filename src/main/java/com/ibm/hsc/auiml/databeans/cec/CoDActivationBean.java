/*
 * Takes an activation code typed by the user, sends it through the managed object's class to a
 * remote "setCoDKey" call, and reports the outcome in dialogs. save() checks the code, shows a
 * working dialog while the call runs, and hands the returned key bean to showMessage. When that
 * bean asks for confirmation, showMessage looks up a prompt in a message bundle, keeps the
 * confirmation id and opens a confirmation panel with this bean as its listener. actionPerformed
 * then sends the user's answer with "sendConfirmCommand". setInfo must supply the container object
 * before save or any message, since every remote call and dialog title uses it.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class CoDActivationBean extends AuimlDataBeanAdapter implements TaskActionListener
{

    // -----------------------------------------------------------------------------------------------------//
    private String m_sActivationCode;

    // -----------------------------------------------------------------------------------------------------//
    
    public String getActivationCode()
    {
        return m_sActivationCode;
    }
    
    /**
     * Stores the value as given with no check; blank or whitespace-only input is rejected only
     * later, in save.
     */
    public void setActivationCode(String p_sActivationCode) throws IllegalUserDataException
    {
        m_sActivationCode = p_sActivationCode;
    }     


    /**
     * Returns null, so the bean reports no capabilities.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
     
    }

    public void save()
    {
        EWorkingListener l = null;
        
        // A code that is empty after trimming, such as "   ", gets an error dialog with an empty
        // detail and an IllegalUserDataException, so no remote call is made; the code must be
        // non-null here, which load ensures by setting it to "".
        if (  getActivationCode().trim().length() == 0 )
        {
            showErrorMessage("");
            throw new IllegalUserDataException();
        }
        
        try
        {
            // The working dialog is optional: if building it or its proxy listener fails, the
            // error is printed only in debug mode and l stays null, so the remote call still runs
            // without progress feedback.
            WWorkingDialog wDialog = new WWorkingDialog( new JFrame(),
                    CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
            
            wDialog.setProperties("e,i");
            l =  (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(),
                    wDialog);
            
        } catch (Throwable t)
        {
            if (IDebug.enabled)
            {
                System.err.println("Unable to set working dialog");
                t.printStackTrace();
            }
        }
        
        // Parameters go to "setCoDKey" in this order: container object, activation code, then the
        // working listener, which may be null.
        Object params[] = new Object[] 
             {
                m_obj,
                getActivationCode(),
                l
              };
        debugThis("Activation Code is " + params[1]);
        
        PICodKeyDataBean bean = null;      
        try
        {
            // A static method is invoked by name on the object's class, and its result is cast to
            // the key bean that showMessage reads.
            bean = (PICodKeyDataBean) m_obj.getMOClass().invokeStaticMethod("setCoDKey", params);
        
        } catch (Throwable t)
        {
            if (IDebug.enabled())
                t.printStackTrace();
            System.err.println("failed call to setCUoDKey");
            
            // The working dialog is closed before the error dialog opens, so the two do not stack.
            if ( l != null )
            {
                l.eof(0);
                l.showDialog(false);
            }
            
            String msg = null;
            // A client exception wrapped in RemoteSourceException supplies the preferred text; any
            // other failure, or a wrapper without that cause, falls back to the thrown object's
            // own message.
            if ( t instanceof RemoteSourceException)
            {
                Throwable t1 = ((RemoteSourceException) t).getSourceException();
                if ( t1!= null && t1 instanceof PIHscClientException)
                {
                    msg = ((PIHscClientException) t1).getMessage();
                }
            }
            if ( msg == null)
                msg = t.getMessage();
            
            showErrorMessage( msg);
            // Throwing here ends save, so showMessage is reached only after a successful call.
            throw new IllegalUserDataException();
        } 
        finally
        {
            // Runs on success and on failure, so the working dialog is dismissed once the call
            // ends.
            if ( l != null )
            {
                l.eof(0);
                l.showDialog(false);
            }
        }
        showMessage(bean);             
    }

    /**
     * Resets the code to an empty string, which also keeps the trim in save from meeting null.
     */
    public void load()
    {
        m_sActivationCode = "";
    }

    /**
     * Keeps the container object for later remote calls and message titles; it always reports
     * success.
     */
    public boolean setInfo(MOXContainerObj p_Obj)
    {
        m_obj = p_Obj;        
        return true;
    }
    
    /**
     * A null bean shows nothing. Otherwise the bean either asks for confirmation, in which case
     * its message id is kept for actionPerformed, or reports success with its own return message.
     */
    private void showMessage( PICodKeyDataBean p_CodKeyDataBean )
    {
         
        if ( p_CodKeyDataBean != null )
        {
            debugThis (" Confirmation needed: " + p_CodKeyDataBean.getConfirmNeeded().booleanValue() );
            if ( p_CodKeyDataBean.getConfirmNeeded())
            {                
                // actionPerformed sends this id back later, so it must be set before the
                // confirmation dialog opens.
                m_confirmMsgID = p_CodKeyDataBean.getConfirmMsgID().toString();
                debugThis (" Confmrmation ID: " + m_confirmMsgID);
                // Stays -1 when no id is available, which skips the dialog and only logs.
                int iMsgID = -1;
                if ( m_confirmMsgID != null )
                    iMsgID = GeneralUtil.getIntValue(m_confirmMsgID);
                
                String prompt = null;
                        
                debugThis ( " msgID : " + iMsgID);                
                if ( iMsgID >= 0 )
                {
                    // The bundle key is the id in hex with a leading 0
                    String key = "0"+Integer.toHexString(iMsgID);
                    // Worked example: id 0x202 (514) gives Integer.toHexString "202" and key
                    // "0202"; an id of 0x1F would give "01f", since the hex digits come out lower
                    // case.
                    debugThis (" Converted  m_confirmMsgID : " + key );
                    
                    // These flags choose the button captions and whether this bean is also
                    // registered for cancel in showConfirmDialog.
                    boolean bUseBundleCaptions = false;
                    boolean bShowCancelListener = false;
                    // look at the ID
                    try
                    {
                        // These messages take the days to activate as an argument
                        if ( iMsgID == 0x202 || iMsgID == 0x203)
                        {                            
                           String sFormatLabel  = HSCResourceBundleUtil.getMessage("CoDMsgBundle",  key);
                           // The day count, turned into a string, fills the bundle pattern's first
                           // placeholder.
                           prompt = MessageFormat.format(    sFormatLabel , p_CodKeyDataBean.getDaysToActivateEnable().toString());
                           bUseBundleCaptions = true;
                        }
                        else if ( iMsgID == 0x201)
                        {
                            // We need to allow them to cancel for this one!
                            bShowCancelListener = true;                             
                            prompt =   HSCResourceBundleUtil.getMessage("CoDMsgBundle",  key);
                        }
                        else
                        {
                            prompt =   HSCResourceBundleUtil.getMessage("CoDMsgBundle",  key);
                        }
                                                
                    }
                    catch (Exception e)
                    {                        
                        if ( IDebug.enabled)
                            e.printStackTrace();
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null on.
                        showErrorMessage( String.valueOf(e.getMessage()));
                        return;
                    }                                       
                    // If the bundle lookup threw, an error message was shown and no dialog opens.
                    showConfirmDialog( prompt, bUseBundleCaptions, bShowCancelListener);
                }
                else
                {
                    debugThis (" MSG ID IS not correct " + iMsgID);
                }                
            }
            else // No Need for Confirmatioin
            {
               
                // Success path: the title is the bundle text plus the object name, and the bean's
                // return message is shown unchanged.
                debugThis(" Authentication Successful ");
                debugThis(p_CodKeyDataBean);
                byte resType = p_CodKeyDataBean.getResourceType().byteValue();
                byte codType = p_CodKeyDataBean.getCodType().byteValue();
                byte enableDisable = p_CodKeyDataBean.getEnableDisable().byteValue();
                
                String message = p_CodKeyDataBean.getReturnMessage();
                String sTitle     = HSCResourceBundleUtil.getMessage( "CECBundle",  "COD_ACTIVATION_SUCCESS_TITLE");                
                sTitle = sTitle + " - " + m_obj.getName();

                TaskMessage msg = null;
                msg = new TaskMessage(getUTM(), message,   sTitle, 2, null, null);
                msg.invoke();
            }            
        }
    }
    /**
     * Shorthand for a one-argument message with nothing appended.
     */
    private void displayMessage (String title, String arg, String key)
    {
        displayMessage (title, arg, key,  null);
    }
    private void displayMessage (String title, String arg, String key, String advancedPromptSubString)
    {
        displayMessage ( title,  arg, null, key, advancedPromptSubString) ;
    }
    
    /**
     * Formats a CoDMsgBundle pattern with one argument, or with two when secondArg is set,
     * optionally appends a second bundle string, then shows it titled with the object name.
     */
    private void displayMessage (  String title, String firstArg, String secondArg, String key, String advancedPromptSubString)
    {
        String prompt = "";        
                
        if ( secondArg != null )
        {
            prompt = MessageFormat.format(    HSCResourceBundleUtil.getMessage("CoDMsgBundle",  key), firstArg, secondArg);
        }
        else
        {            
            prompt = MessageFormat.format(    HSCResourceBundleUtil.getMessage("CoDMsgBundle",  key), firstArg);
        }
        
        if ( advancedPromptSubString != null )
        {            
            prompt += HSCResourceBundleUtil.getMessage("CoDMsgBundle",  advancedPromptSubString);                        
        }
        
        String sTitle = title + " - " + m_obj.getName();
        
        TaskMessage msg = new TaskMessage(getUTM(), prompt,  
                sTitle, 2, null, null);
        msg.invoke();        
    }    
    
    /**
     * Fills the error pattern's placeholder with msg and titles the dialog with the object name,
     * so m_obj must already be set through setInfo.
     */
    private void showErrorMessage (String msg)
    {
     // Shown when the activation code can't be set
        String prompt =  MessageFormat.format(
                                              HSCResourceBundleUtil.getMessage("CECBundle" , "COD_ACTIVATION_ERROR"),
                                               msg );
        
        
        String sTitle     = HSCResourceBundleUtil.getMessage( "CECBundle",  "COD_ACTIVATION_ERROR_TITLE");
        sTitle = sTitle + " - " + m_obj.getName();
        
        TaskMessage errMsg = new TaskMessage(getUTM(), prompt,   sTitle,
                1, null, null);
        errMsg.invoke();
        
    }
    private void showConfirmDialog( String msg, boolean bUseBundleCaptions, boolean bShowCancelListener)
   {
            
       // Kept as the title if the bundle or its key cannot be loaded; an error box is then shown,
       // but the confirmation dialog still opens with this text.
       String sTitle = "TITLE NOT SET";              
       
       try
       {            
            String strBundleName = "com.ibm.hsc.auiml.databeans.lpar.ConfirmList";
           
           // get the title from the resources
           ResourceBundle rbundle  = ResourceBundle.getBundle(strBundleName);
           sTitle = rbundle.getString("ConfirmListPanel.TEXT");
           sTitle = sTitle + " - " + m_obj.getName(); 
       }
       catch(Throwable t)
       {
           if ( IDebug.enabled)
               t.printStackTrace();
           TaskMessage errMsg = new TaskMessage(getUTM(), "Unable to show confirmation message\nCannot find bundle file",   "ERROR",
               1, null, null);
           errMsg.invoke();
       }
       
       try
       {
           // Bring up General confirmation dialog
           AuimlAdapter adapt = new AuimlAdapter( 
                   "com.ibm.hsc.auiml.databeans.common.GeneralConfirmation","ConfirmationPanel", null, getUTM());
           // set the title from the bundle
           adapt.setCaptionText("ConfirmationPanel", sTitle);
           
           // if buttons are not standard, change them here
           if ( bUseBundleCaptions)
           {               
               // Used for the day-count messages, replacing the panel's standard button captions
               // with OK and Cancel labels.
               adapt.setCaptionText("OK",  HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OK")); 
               adapt.setCaptionText("NO",   HSCResourceBundleUtil.getMessage("SFPResourceBundle","CANCEL_BUTTON_LBL")); 
           }
       
           // set the Confirm Label
           adapt.setValue("ConfirmationLabel", msg);
           // This listener receives the user's choice; only the cancel-enabled message also
           // registers it for cancel.
           adapt.addTaskActionListener(this);
           if ( bShowCancelListener )
               adapt.addCancelListener(this);
           
           adapt.showIt();
       }
       catch (Throwable t)
       {
           if ( IDebug.enabled)
               t.printStackTrace();
           // Show error message if the box can't be shown
           TaskMessage errMsg = new TaskMessage(getUTM(), "Failed to bring up General Confirmation dialog",   "ERROR",
                   1, null, null);
           errMsg.invoke();
       }           
    }
    
    /**
     * Confirmation id from the last key bean that needed confirmation; null until then.
     */
    private String m_confirmMsgID = null;
    /**
     * Sends the user's answer to the pending confirmation and then disposes the dialog's task
     * manager if the event source is one. A failed send is reported with an error message.
     */
    public void actionPerformed(TaskActionEvent tae)
    {
        // The source is expected to be the confirmation dialog's task manager; if the cast fails,
        // utm stays null and the dialog is not disposed here.
        UserTaskManager utm = null;               
        debugThis ("EVENT is " + tae);
        try
        {
            utm = (UserTaskManager ) tae.getSource();
        }
        catch (Throwable t)
        {
            if ( IDebug.enabled)
            {
                System.err.println("e.getsource() is not a UserTaskManager");
                t.printStackTrace();
            }
        }
        
        // Any element other than "NO" counts as yes and sends 1; "NO" sends 0.
        Integer iConfirmValue = new Integer(1);
        if (tae.getElementName().equals("NO"))        
                iConfirmValue = new Integer(0);
        
        try
        {
            // Sends the stored confirmation id together with the activation code read again from
            // the field, with the yes/no value last.
            Object params[] = new Object[] 
                {
                    m_obj, m_confirmMsgID,  getActivationCode(),  iConfirmValue                 
                 };
            m_obj.getMOClass().invokeStaticMethod("sendConfirmCommand",params);  
            
        }
        catch(Throwable t)
        {
            if (IDebug.enabled)
            {
                System.err.println("Error running command sendConfirm command" );
                t.printStackTrace();
            }
            showErrorMessage( String.valueOf(t.getMessage()));
        }
        if ( utm != null )
        {
            if (IDebug.enabled)
                System.err.println("Got Child dialogs user task Manager");
            // Disposal happens whether or not the send succeeded.
            utm.dispose();
        }        
    }    
    private MOXContainerObj m_obj = null;
    /**
     * Turns on debugThis output even when IDebug is off; being static, it affects every instance.
     */
    static public boolean debug = false;
    /**
     * Prints to standard error with a class prefix only when either debug switch is on.
     */
    private void debugThis(Object obj)
    {
        if (IDebug.enabled || debug)        
        System.err.println("CoDActivationBean: --- " + obj );
    }

}

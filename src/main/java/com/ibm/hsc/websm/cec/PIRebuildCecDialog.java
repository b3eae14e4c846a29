/*
 * Shows a confirmation panel for rebuilding one managed system and, once the user acts on it, asks
 * the server side to rediscover that system. showDialog builds the confirmation bean, wraps it in
 * an AUIML panel and registers this object as the panel's task action listener. So actionPerformed
 * runs only after showDialog has set m_utm. It calls the static rediscoverCEC method on the
 * object's MOClass with a working-dialog progress proxy, shows any failure as a TaskMessage and
 * disposes the task manager on every exit path.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCRebuildConfirmation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

public class PIRebuildCecDialog implements TaskActionListener {
    private static final String AUIML_CLASS_NAME = "com.ibm.hsc.auiml.databeans.cec.HSCRebuildConfirmationAuiml";
    private static final String PROP_PANEL = "HSCConfirmationPANEL";
    /**
     * Set in showDialog from the adapter and used by actionPerformed to store fields, parent
     * messages and dispose; it is still null if showDialog fails before the adapter is built.
     */
    private UserTaskManager m_utm = null;
    private HSCRebuildConfirmation m_confirmBean;
    private MOXContainerObj  m_cecObj;
    
    public PIRebuildCecDialog (
        MOXContainerObj cecObj )
    {
        m_cecObj = cecObj;
    }

    public void showDialog( )
    {
        try
        {
            // The bean must exist before the array below captures it, because the panel reads its
            // data from m_confirmBean.
            loadBeans ();
            DataBean [] beans = { m_confirmBean  };
            
            AuimlAdapter adapter = new AuimlAdapter (
                     AUIML_CLASS_NAME , PROP_PANEL, beans );
            m_utm = adapter.getUserTaskManager();
            // The bean gets the task manager and this listener is registered before showIt, so the
            // user's action reaches actionPerformed.
            m_confirmBean.setUTM( m_utm);
            m_utm.addTaskActionListener ( this );
            adapter.showIt();
        }
        catch (Throwable exc)
        {
            try
            {
                // A failure while logging is swallowed so that the error message below is still
                // shown.
                HSCLogUtils.clientLog (exc, HSCLogUtils._CECClassLogInfo );
            }
            catch (Throwable t) {}
            
            String objName = m_cecObj.getName();
            String title = HSCResourceBundleUtil.getMessage("CECBundle", "REBUILD_CEC");
            
            // The message takes the system name as its single argument, with an empty default
            // text.
            String msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AD", "", new String[]{objName});
            new TaskMessage(
                    m_utm,
                    msg,
                    title,
                    1, null, null).invoke();
                    
            exc.printStackTrace();
            
            //If exception occurs don't exit.
        }
    }

    private void loadBeans ( )
    {
        loadConfirmBean();  
    }

    private void loadConfirmBean ( )
    {
        m_confirmBean = new HSCRebuildConfirmation ();
          
        m_confirmBean.setCECName( m_cecObj.getName());
        
        Vector v = new Vector();
        // The bean takes a Vector of target objects; here it always holds just the one system.
        v.add( m_cecObj );
        m_confirmBean.setMOXContainerObjs( v );
    }

    public void actionPerformed ( TaskActionEvent e )
    {
        String heading = HSCResourceBundleUtil.getMessage("CECBundle", "REBUILD_CEC");
        Object obj = null;
        try
        {
            // close the open fields
            m_utm.storeAllElements();
            
            if ( IDebug.enabled() )
            {
                System.err.println ("Event is : " + e  );
            }           
            
            WWorkingDialog workingDialog = new WWorkingDialog(heading );
            // The working dialog is wrapped in an EWorkingListener proxy so that the server-side
            // call can report progress to it.
            EWorkingListener listener = (EWorkingListener)WSessionMgr
                .getProxy( EWorkingListener.class.getName(),workingDialog); 


            MOClass theClass = m_cecObj.getMOClass();              
            Object [] args = new Object[ 2 ];
            args[ 0 ] = m_cecObj;
            args[ 1 ] = listener;

            // Argument order is fixed: the system object, then the progress listener.
            theClass.invokeStaticMethod("rediscoverCEC", args);
        }  
        catch (RemoteSourceException re)
        {
            try
            {
                HSCLogUtils.clientLog (re, HSCLogUtils._CECClassLogInfo );
            }
            
            catch (Throwable t) 
            {
            }

            // The remote wrapper is unwrapped so that the user sees the server's own exception
            // text when it is a PIHscBaseException, and a generic message otherwise.
            Throwable cause = re.getSourceException();
           
            if ( cause instanceof PIHscBaseException )
            {
                // For PIHscExceptions we just put out the exception info
                new TaskMessage(
                    m_utm, 
                    cause.getMessage(),  
                    heading, 
                    1, null, null ).invoke();
            }
            else
            {
                // Any other cause gets a generic error message
                new TaskMessage(
                    m_utm, 
                    HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "0232", ""), 
                    heading, 
                    1, null, null ).invoke();                
            }
                
            // Each exit path disposes the task manager, so the panel is closed whether or not the
            // rebuild succeeded.
            m_utm.dispose(); 
            return;
        }
        catch (Throwable exc)
        {
            try
            {
                // Unlike the remote-failure branch, this one logs under the LPAR log category.
                HSCLogUtils.clientLog( exc, HSCLogUtils._LPARClassLogInfo);
            }
            catch (Throwable t) 
            {
            }
 
            exc.printStackTrace();
            new TaskMessage(
                m_utm, 
                HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "0232", ""),  
                heading, 
                1, null, null ).invoke();
           
            m_utm.dispose(); 
            return;
        }
        m_utm.dispose();
    }//End ActionPerformed
    static Class class$com$ibm$websm$etc$EWorkingListener;
    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}

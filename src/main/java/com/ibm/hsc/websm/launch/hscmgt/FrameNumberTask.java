package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.frame.FrameIdConfig;
import com.ibm.hsc.auiml.databeans.frame.FrameNumButtonHandler;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOClass;

import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class provides the ability to Set the Frame Number
 */
public class FrameNumberTask
{
	/**
	 * Static, so each showDialog() call replaces the task manager from the previous call.
	 */
	private static UserTaskManager utm = null;

	/**
	 *
	 * @param moc the MOClass instance associated with the managed resource.
	 */
	public static void showDialog(MOClass moc)
	{
		// Tell AUIML to disable their look and feel manager.
		System.setProperty("com.ibm.auiml.DISABLELOOKANDFEELMANAGER","true");
		
		// Set the Look and Feel to Metal.
		try 
		{
			// A failure to set Metal is ignored, and the dialog opens with the current look and
			// feel.
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (Exception e) { }

	        // Create the frameIdConfig bean
		FrameIdConfig frameIdBean = new FrameIdConfig();
		
	        // Load the frameIdConfigBean
	    frameIdBean.load();
						
	        // Store the MOClass object in the frameIdConfigBean object
	   	frameIdBean.setMOClass(moc);
			
	    //Initialize the table
	    try
	    {
	    	// If the frame query fails, the error is logged and shown, and the method returns
	    	// before any task manager is created.
	    	initTable(frameIdBean);
	    }
	    catch (Throwable e)
	    {
	       	System.err.println("FrameNumberTask.initTable(): Error invoking getFrames.");
	       	e.printStackTrace();
	       	String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
	       			                                       "WEBSM_SERVER_WARNING");
	       	HSCLogUtils.clientLog(e, HSCLogUtils._FrameClassLogInfo);
	       	HSCLogUtils.displayError(e, msg, 
	       			HSCResourceBundleUtil.getMessage("PlatformBundle", 
	       			"ERROR_FNUM_GET"));
	      	return;
	    }
	    
	    // The handler is created before the task manager so that it can be registered as its
	    // action listener.
	    FrameNumButtonHandler frameNumHandlerBean = new FrameNumButtonHandler(frameIdBean, moc);
	    
	    DataBean[] aDataBeans = { frameIdBean };
        	
	    // get the TaskManager to display the panel
	   	try
	   	{
	   		// Failures from here on are only printed to stderr. No window is shown.
	   		utm = new UserTaskManager(
	   				"com.ibm.hsc.auiml.databeans.frame.FederationCluster",
	   				"FrameIdConf", aDataBeans, null);
			utm.addTaskActionListener(frameNumHandlerBean);
	    	frameIdBean.setUserTaskManager(utm);
			//Call UserTaskManager to display the panel 
			utm.invoke();
	   	} catch (Throwable e) { e.printStackTrace(); }
	}
	
	/**
	 * Query the server and get the information about the frames and their
	 * elmo values.  These go into two vectors frames and ids.  We then
	 * translate that into an ItemDescriptor[] and store that in the frameBean.
	 *
	 * @param frameBean - frame bean
	 * 
	 * @throws Throwable
	 */
	private static void initTable(FrameIdConfig frameBean) throws Throwable
	{
		// Create an array of objects to pass to the invocation.  We don't
	    // have any params.  We just create a buffer as if we did.
	    Object[] npBuf = new Object[2];

	    // Joins a frame name and its ID for display, e.g. frame "A" with ID "3" gives "A Frame 3".
	    String delimeter = " Frame ";

	    // Create a variable to store the return from the invocation.
	    Object[] retVal = null;
	    // Create local frame/ids vectors
	    Vector frames = null;
	    Vector ids = null;
	   	    
	    try
	    {
	    	// Make the call and store the object return in the variable	     	    
	    	retVal = (Object[])frameBean.getMOClass().invokeStaticMethod("getFrames");
	    } catch (Throwable e) { throw e; }

	    // getFrames is expected to return the frame names at index 0 and the IDs at index 1. A
	    // cast or index error propagates to showDialog().
	    frames = (Vector) retVal[0];
		ids = (Vector) retVal[1];
		
	    ItemDescriptor[] entry = new ItemDescriptor[frames.size()];
		ItemDescriptor[] id = new ItemDescriptor[ids.size()];
	   	String[] savedIds = new String[ids.size()];

	    // A mismatch is only printed. The loop runs over frames.size(), so a shorter ids vector
	    // throws ArrayIndexOutOfBoundsException. A longer one leaves the trailing id and savedIds
	    // entries null.
	    if(frames.size() != ids.size())
	    	System.err.println("Sizes not matching!!!!!!\n");
	    	
	    for(int i = 0; i < frames.size(); i++)
	    {
	    	// An empty ID shows the frame name alone. A null ID throws NullPointerException.
	    	if( ((String)ids.elementAt(i)).equals("") )
	    		entry[i] = new ItemDescriptor((String)frames.elementAt(i), (String)frames.elementAt(i));
	    	else
	    		entry[i] = new ItemDescriptor((String)frames.elementAt(i),
	    			(String)frames.elementAt(i)+delimeter+(String)ids.elementAt(i));
	    	
	    	// The key appends the row index to the ID, e.g. ID "7" in row 2 gives "72", and an
	    	// empty ID in row 0 gives "0".
	    	id[i] = new ItemDescriptor((String)ids.elementAt(i) + i, 
	    				   		 (String)ids.elementAt(i));
	    	
    		// The IDs are saved exactly as received.
    		savedIds[i] = (String)ids.elementAt(i);
	    }
		frameBean.setFrameColumnList(entry);
		frameBean.setUserIdColumnList(id);
		frameBean.initSavedIds(savedIds);
	}	

	/**
	 * For testing purposes.  This allows us to add data to frames.
	 * @param frames and ids vectors
	 */
	private static void testData(Vector frames, Vector ids)
	{
		for(int i = 0; i < 10; i++)
		{
			frames.add("Frame"+i);
			ids.add(new Integer(i).toString());
		}
	}
}

package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Specialized PanelTasklet that can be used as a subtasklet
 * for the CommonTargetingTasklet.  For this particular sub class,
 * the list of selected targets for the current tasklet is available
 * via the getSelectedTargets method.  A Task developer can loop
 * through this list and perform actions against each target of the list.
 */
public abstract class TargetedTasklet extends PanelTasklet
{
	private static final String TRACE_MASKT = "XCMTTGTT";
	private static final String TRACE_MASKF = "XCMTTGTF";
	private static final String TRACE_MASKD = "XCMTTGTD";

	/**
	 * Reference to the CTT parent tasklet
	 */
	private CommonTargetingTasklet ctt = null;
	/**
	 * Flag to indicate whether or not the panel should 
	 * be redisplayed.  Defaults to true.
	 */
	protected boolean redisplay = true;
	
	/**
	 * Constructs the TargetedTasklet
	 */	
	public TargetedTasklet() 
	{ 
		Trace.trace( TRACE_MASKT, "<> TargetedTasklet ctor" ); 
	}
		
	/**
	 * Sets up the tasklet and checks whether this tasklet is
	 * a subtasklet.  If so, it keeps a reference to the parent
	 * CommonTargetingTasklet.
	 */
	public void init() throws TaskletException
	{
		if ( isSubtasklet() == true )
		{
			// A subtasklet's parent is cast to CommonTargetingTasklet; any other parent type
			// throws ClassCastException here.
			ctt = (CommonTargetingTasklet)this.getParent();
		}
		else
		{
			ctt = null;
		}
	}

	/**
	 * Get access to the list of selected targets in the current
	 * tasklet session.
	 *
	 * @return an array of currently selected targets or null if no targets
	 * are selected
	 */
	public Target[] getSelectedTargets()
	{
		Target[] targets = null;
		
		TaskletTargetActionListener action = 
			(TaskletTargetActionListener)getTargetActionListener();
		// The result is null both when no listener is found and when the listener has not yet
		// recorded targets in performAction.
		if ( action != null )
		{
			targets = action.getSelectedTargets();
		}
		return targets;
	}
	
	/**
	 * Method to get the targetactionlistener reference.  For subtasklets
	 * this would be in the form of the associated CTT target listener.
	 * Otherwise the target listener is taken from the redirect data
	 * object.
	 */
	public TargetActionListener getTargetActionListener()
	{
		TaskletTargetActionListener action = null;
		if ( ctt != null )
		{
			action = ctt.getTaskletTargetActionListener();
		}
		else
		{
			// Without a parent, the redirect data must be the TaskletTargetActionListener passed
			// to response.redirect. Any other non-null object throws ClassCastException.
			action = (TaskletTargetActionListener)getRedirectData();
		}
		return action;	
	}	
	
	/**
	 * TargetedTasklets that contain subtasklets should override
	 * this method and call super.destroy() as the last operation.
	 */
	public void destroy()
	{
		Trace.trace( TRACE_MASKF, "-> TargetedTasklet.destroy()" );
		// Only a subtasklet reports completion. The parent receives the redisplay flag, which is
		// true unless setRedisplay changed it.
		if ( ctt != null )
		{
			Trace.trace( TRACE_MASKF, "this is a subtasklet" );
			ctt.setSubTaskletComplete( getRedisplay() );
		}
		Trace.trace( TRACE_MASKF, "<- TargetedTasklet.destroy()" );
	}
	
	/**
	 * Retrieves the currently set redisplay flag value
	 * @return the redisplay flag; true == redisplay, false == no redisplay
	 */
	protected boolean getRedisplay()
	{
		return redisplay;
	}
	
	/**
	 * Sets the redisplay flag, which is passed to the parent
	 * CommonTargetingTasklet when this subtasklet is destroyed.
	 * <br><br>
	 * By default, the redisplay flag is set to true.
	 * @param redisplay the new value for the redisplay flag
	 */
	protected void setRedisplay( boolean redisplay )
	{
		this.redisplay = redisplay;
	}
}

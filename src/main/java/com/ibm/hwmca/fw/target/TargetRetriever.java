package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Interface implemented by classes that use the Target objects
 * to generate a list of target objects that theoretically 
 * can be acted upon.  This list of target objects can be amended
 * at various points within the life cycle of the implementing class.
 */
public interface TargetRetriever
{
	/**
	 * The method called by the Targeting framework to build the 
	 * contents of the target listing in the TargetTablePanel. This 
	 * method should be prepared to rebuild the list of targets 
	 * upon each invocation.
	 * @param taskid the taskid to retrieve the elements to display
	 * @param elements the list of elements retrieved previously or 
	 *                 null if the retrieve list should be initiated;
	 *                 this allows a list to be verified and amended
	 *                 as opposed to re-build, although an actual
	 *                 implementation may choose to disregard this list
	 *                 and just return a new list
	 * @return an array of Target objects or null if no targets
	 *         are available
	 */
	Target[] getTargets( String taskid, Target[] elements );
	
	/**
	 * Retrieves a list of TargetActionListeners to be added 
	 * to the action menus within the Target 
	 * selection/action panel.  The TargetActionListeners 
	 * report the title to display for the menu item as well
	 * as method invocation whenever that action is 
	 * selected.
	 * @param taskid the taskid to retrieve the actions for
	 * @return a list of available actions, or null if none are
	 *         are available
	 */
	TargetActionListener[] getActions( String taskid );
	
	/**
	 * Retrieves the title of the panel
	 * @param taskId the task id which owns this panel
	 *
	 * @return the panel title or
	 *         null if not available at this time
	 */
	LocalizableText getPanelTitle( String taskId );

	/**
	 * Retrieves any text to be displayed on the panel
	 * @param taskId the task id which owns this panel
	 *
	 * @return the panel text or
	 *         null if not available at this time
	 */
	LocalizableText getPanelText( String taskId );

	/**
	 * Retrieves the help id 
	 * @param taskId the task id which owns this panel
	 *
	 * @return the helpid or
	 *         null if not available at this time
	 */
	String getPanelHelpInfo( String taskId );

	/**
	 * Gets the text for table headers if any.
	 * @param taskId the task id which owns this panel
	 *
	 * @return the header label have to appear above the table data,
	 * or null if no headers are to be displayed.
	 */
	LocalizableText[] getColumnHeaders( String taskId );
}

package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Special implementation of a TargetActionListener that
 * redirects to a TargetedTasklet panel as opposed to performing
 * the action internally.
 */
public final class TaskletTargetActionListener implements TargetActionListener
{
	private static final String TRACE_MASKT = "XCMTTTAT";
	private static final String TRACE_MASKF = "XCMTTTAF";
	private static final String TRACE_MASKD = "XCMTTTAD";

	/**
	 * Constant value describing a redirect action
	 */
	public static final int ACTION_REDIRECT = 1;
	/**
	 * Constant value describing a subtasklet action
	 */
	public static final int ACTION_SUBTASKLET = 2;

	/**
	 * Name of the action to display
	 */
	private LocalizableText name = null;
	/**
	 * Types of objects that this listener supports
	 */
	private ClassId[] types = null;
	/**
	 * The tasklet class name to be launched
	 */
	private String taskletName = null;
	/**
	 * The action type
	 */
	private int actionType = ACTION_REDIRECT;
	/**
	 * The targets that were passed to the action 
	 * during its successful invocation
	 */
	private Target[] targets = null;

	/**
	 * Constructs the TargetActionListener
	 * @param taskletName the class name of the tasklet to launch
	 * @param name the name of the action to display
	 * @param allowedTypes the array of class types to include in the menu
	 * @param actionType the method of launching the tasklet
	 * <br><br>
	 * @throws IllegalArgumentException if the taskletName is null
	 * @throws IllegalArgumentException if the name is null
	 * @throws IllegalArgumentException if the actionType is not valid
	 */	
	public TaskletTargetActionListener( String taskletName, 
		LocalizableText name, ClassId[] allowedTypes, int actionType )
	{
		if ( taskletName == null )
			throw new IllegalArgumentException( 
				"null tasklet classname specified" );
		if ( name == null )
			throw new IllegalArgumentException(
				"null action name specified" );
		if (( actionType != ACTION_REDIRECT ) &&
			( actionType != ACTION_SUBTASKLET ))
			throw new IllegalArgumentException(
				"Invalid action type [" +
					actionType + "] specified" );
		
		// copy all non-null members into the internal members
		this.name = name;
		// allowedTypes is copied so later changes to the caller's array do not alter menu
		// enablement. A null array stays null, which places the action on the always-enabled
		// general menu.
		if ( allowedTypes != null )
		{
			types = new ClassId[ allowedTypes.length ];
			System.arraycopy( allowedTypes, 0, types, 0, types.length );
		}
		this.taskletName = taskletName;
		this.actionType = actionType;
	}
	
	/**
	 * Returns the name to display as the name of the menu item.
	 * Note that within the menu bar, an internal name will be
	 * associated with this action but is not exposed via this
	 * method.
	 * @return the name to display
	 */
	public LocalizableText getActionName()
	{
		return name;
	}

	/**
	 * Retrieves the list of sub targets to populate under this menu 
	 * item if any.
	 * @return a list of TargetActionListener objects to populate under
	 *         this menu item or null if this item stands alone.
	 */
	public TargetActionListener[] getSubActions()
	{
		// This is always null, so this listener never contributes sub-actions.
		return null;
	}
	
	/**
	 * Returns the list of valid resource types which can be selected
	 * for the associated menu item to be usable.  If the 
	 * getAllowedTypes method returns null, then the associated
	 * menu item is always enabled.
	 * @return an array of ClassId objects or null if no target based
	 *         requirements exist
	 */
	public ClassId[] getAllowedTypes()
	{
		return types;
	}

	/**
	 * This method is not implemented and if called, an exception 
	 * will be thrown.
	 * @param targets the list of targets selected by the user
	 * @exception HException never thrown
	 * @exception UnsupportedOperationException always thrown
	 */
	public void performAction( Target[] targets )
		throws HException
	{
		// Callers must use the package-private overload that takes a response and a tasklet.
		throw new UnsupportedOperationException( 
			"performAction is not supported" );
	}
	
	/**
	 * This method launches the configured TargetedTasklet
	 * @param targets the list of targets selected by the user
	 * @param response the response interface to process this action
	 * @param tasklet the tasklet processing this action
	 */
	void performAction( Target[] targets, PanelTaskletResponse response,
		PanelTasklet tasklet )
	{
		// Targets are stored before dispatch so the launched tasklet can read them through
		// getSelectedTargets. For a redirect, this listener itself is the redirect data that
		// TargetedTasklet reads back.
		this.targets = targets;
		switch ( actionType )
		{
			case ACTION_REDIRECT :
				// redirect to the tasklet with redirect data
				response.redirect( taskletName, this );
				break;
			case ACTION_SUBTASKLET :
				// launch tasklet as a modal child
				DisplayAreaDescriptorDelegate delegate = 
					new DisplayAreaDescriptorDelegate( taskletName, null );
				response.openModalChild( delegate );
				break;
			default :
				// The constructor accepts only the two constants and nothing changes actionType
				// afterwards, so this branch is not reached.
				throw new IllegalStateException(
					"Invalid action type [" + 
						actionType + "] encountered" );
		}
	}
	
	/**
	 * Method to retrieve the one action type for this action listener
	 * value: either ACTION_REDIRECT or ACTION_SUBTASKLET
	 */
	public int getActionType()
	{
		return actionType;
	}
	
	/**
	 * Provides access to the list of currently selected targets 
	 * for this listener.
	 */
	Target[] getSelectedTargets()
	{
		// This is null until the three-argument performAction has run, and afterwards it holds the
		// array passed there.
		return targets;
	}
}

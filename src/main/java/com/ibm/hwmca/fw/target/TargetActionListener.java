package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * An object implementing this interface is used by the TargetingPanel to
 * represent an action to perform on a selected Target object or array of Target 
 * objects.  The method performAction is invoked after the user selects an 
 * action associated with a Target object or array of Target objects.
 * Constraints for the action being performed can be specified by setting the
 * allowedTypes property of each TargetActionListener object.  This array
 * of types identifies the Managed Object types that the action can be
 * performed against.  If this array is equal to null, then the assumption
 * is that no type-level constraints exist for the action and the action is
 * valid for all types of targets selected.  For example, if a TargetActionListener
 * object is specified with a single type and multiple targets can be selected,
 * then only targets of the specified type will have the action associated with
 * them.
 */
public interface TargetActionListener {

	/**
	 * Performs an action on the selected targets.
	 * @param targets The array of selected target objects.  For a better
	 * solution, use the TaskletTargetActionListener object.
	 * @throws HException Thrown if a problem performing the action is
	 * detected.
	 */
	public void performAction(Target[] targets)  throws HException;

	/**
	 * Returns the LocalizableText name of the action to be displayed on
	 * the TargetingPanel.
	 * @return The LocalizableText name of the action to be displayed on
	 * the TargetingPanel; this value should never be null.
	 */
	public LocalizableText getActionName();

	/**
	 * Returns the array of sub-actions associated with this action.  This
	 * method might return null if no sub-actions exist.
	 * @return The array of sub-actions associated with this action; null
	 * if no sub-actions exist.
	 */
	public TargetActionListener[] getSubActions();
	
	/**
	 * Returns an array of one or more <b>ClassId</b> objects used to identify
	 * the Managed Object types of the targets that this particular action can
	 * be performed against.  If all targets selected on the panel must be of
	 * the same type for the action to be performed, the length of this array
	 * should be 1:  the ClassId of the type of target objects to be selected.
	 * In this manner, the Panel can assist the user by only showing those
	 * targets of the specified type for performing the action, and by allowing
	 * the action to occur only on those targets.
	 * @return The length-1 array of the <b>ClassId</b> of the type of
	 * targets the action can be performed against; null if no type-level
	 * constraints exist and the action can be performed on any selected target.
	 */
	public ClassId[] getAllowedTypes();
}

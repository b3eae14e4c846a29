package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 * XFramePanelUtils
 * <p>
 * A set of utils methods used by the XFrame Bean Objects
 *
 */
public class XFramePanelUtils {

	/**
	 * Generates a string of catenated LocalizableText objects
	 * that were supplied via the panels content.
	 *
	 * @param ltObjects An array of LocalizableText objects.
	 * @return An catenated string of objects.
	 */
	public static String concatLocalizableTextObjects(LocalizableText[] ltObjects) {
		
		// A null array gives the empty string; every element inside a non-null array must itself
		// be non-null.
		if (ltObjects != null) {
			
			StringBuffer sb = new StringBuffer(128);
			
			for (int i = 0; i < ltObjects.length; i++) {
				
				// Each element, the last included, is followed by one space, so "a" and "b" give
				// "a b ".
				sb.append(ltObjects[i].toString() + " ");
				
			} // end for
			
			return sb.toString();
			
		} // end if
		
		return "";
		
	} // end concatLocalizableTextObjects
	
	/**
	 * Loads the data into the fields of the XFramePanel given by the names defined
	 * by outputFieldNames.
	 *
	 * @param prefix The prefix to be prepended to the fieldnames.
	 * @param fieldContent The ArrayList containing the output data for the panel.
	 *        Each element is a CaptionValuePairing object holding the caption and
	 *        the value for the field at the same position in outputFieldNames.
	 * @param contentTarget The String array that will store the data loaded from the
	 *        fieldContent object.
	 * @param outputFieldNames An array of Strings which holds the names of the XFrame panel fields.
	 * @param utm The UserTaskManager
	 * 
	 */
	public static void loadFieldData(String prefix, ArrayList fieldContent, String[] contentTarget, String[] outputFieldNames, UserTaskManager utm) {
		
		// Every element of fieldContent must be a CaptionValuePairing with a non-null caption and
		// value.
		int fieldContentSize = fieldContent.size();
		
		// Stops at the shorter of names and content, so surplus pairs are ignored. contentTarget
		// must be at least as long as outputFieldNames.
		for (int i = 0; (i < outputFieldNames.length) && (i < fieldContentSize); i++ ) {
			
			CaptionValuePairing currentPairing = (CaptionValuePairing) fieldContent.get(i);
			
			System.out.println("[XFramePanelUtils].loadFieldData(): utm.setCaptionText(" + prefix + outputFieldNames[i] + "," + currentPairing.getCaption().toString() + ")");
			utm.setCaptionText(prefix + outputFieldNames[i], currentPairing.getCaption().toString());
			
			contentTarget[i] = currentPairing.getValue().toString();
			
		} // end for 
		
		// The start index works out to fieldContentSize. With 5 names and 3 pairs, fields 3 and 4
		// are cleared. With more pairs than names, nothing is cleared.
		clearFields(prefix, outputFieldNames.length - (outputFieldNames.length - fieldContentSize), contentTarget, outputFieldNames, utm);
		
	} // end loadFieldData
	
	/**
	 * Clears all specified fields.
	 * 
	 * @param prefix The prefix, that each fieldName should have.
	 * @param start The position to start with.
	 * @param contentTarget The String array whose entries are cleared.
	 * @param fieldNames The targeted field names.
	 * @param utm The UserTaskManager.
	 */
	private static void clearFields(String prefix, int start, String[] contentTarget, String[] fieldNames, UserTaskManager utm) {
		
		for (int i = start; i < fieldNames.length; i++) {
			
			System.out.println("[XFramePanelUtils].clearFields(): utm.setCaptionText(" + prefix + fieldNames[i] + ",' ')");
			// Both the caption and the value slot are emptied, so no data from an earlier load is
			// left in the unused fields.
			utm.setCaptionText(prefix + fieldNames[i], "");
			
			contentTarget[i] = "";
			
		} // end for
		
	} // end clearFields
	
	/**
	 * Handles a generic action that occured, moreover the event is wrapped into a requests, that will be executed
	 * by the responsible tasklet.
	 * 
	 * @param event The event to be handled.
	 * @param panelBean The PanelBean, that handles the event.
	 */
	public static void handleGenericAction(TaskActionEvent event, PanelBean panelBean) {
		
		// This action appears to be a normal event
		System.out.println("[XFramePanelUtils].handleGenericAction(): appears to be normal event, posting new request");
		
		// Prepare some data
		PanelTaskletRequest request = new PanelTaskletRequest();
		// The request carries the event itself and its command string, under the keys "event" and
		// "command".
		request.setData("event",event);
		request.setData("command", event.getActionCommand());
		
		// Post a tasklet request
		panelBean.postTaskletRequest(request);
		
	} // end handleGenericAction

} // end XFramePanelUtils

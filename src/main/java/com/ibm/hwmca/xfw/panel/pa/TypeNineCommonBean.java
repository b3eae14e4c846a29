package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class TypeNineCommonBean extends TypeNineBean 
{
	/**
	 * Construct names are appended to the mount prefix and hidden by disableConstructs(). A null
	 * array hides nothing.
	 */
	protected String [] DISABLED_CONSTRUCTS = null;
		
	protected static final String TABLE_NAME = "PartsListTable";
	
	/**
	 * One name per m_output slot. Its eight entries match the eight-slot array built by load(), so
	 * both must change together.
	 */
	protected static final String[] OUTPUT_FIELD_NAMES = { "Output0", "Output1",
		"Output2", "Output3", "Output4", "Output5", "Output6", "Output7"};
	
	/**
	 * One parts list row as four display strings, in the column order used by
	 * loadPartsListTable().
	 */
	public class ContentElement implements Serializable
	{
		public String location;
		public String number;
		public String percentage;
		public String serial;
		/**
		 * Creates a content element
		 * @param location String containing the location of a part
		 * @param number String containing the part number
		 * @param percentage the probability as a text string
		 * @param serial String with the serial number
		 */
		ContentElement( String location, String number, String percentage, String serial )
		{
			this.location = location; this.number = number; 
			this.percentage = percentage; this.serial = serial;
		}
	}
	
	/**
	 * These lists are filled by addPart() and addProblemData() and read only in prepare(), so
	 * additions must come before prepare() to be shown.
	 */
	protected ArrayList problemDataContent = new ArrayList();
	protected ArrayList partsListContent = new ArrayList();
	/**
	 * Content for the problem description top field
	 */
	protected LocalizableText[] problemDescription = null;	
	
	/**
	 * Adds a part list table row
	 * @param location String with the location of the part
	 * @param number String with the part number
	 * @param percentage String with the percentage value
	 * @param serial String with the serial number
	 */
	public void addPart( String location, String number, String percentage, String serial )
	{
		partsListContent.add(new ContentElement(location, number, percentage, serial));
	}
	
	/**
	 * Adds a problem data field/content pairing 
	 * @param content CaptionValuePairing with the associated data content
	 */
	public void addProblemData(CaptionValuePairing content)
	{
		problemDataContent.add(content);
	}
	
	/**
	 * Sets the problem description field content
	 * @param content an array of LocalizableText
	 */
	public void setProblemDescription(LocalizableText[] content)
	{
		problemDescription = content;
	} 
	
	/**
	 * Sets the problem description field content
	 * @param localizableText content for the field
	 */
	public void setProblemDescription(LocalizableText localizableText)
	{
		// Wraps the single text in a one-element array, so both overloads store the same form.
		setProblemDescription(new LocalizableText[]{localizableText});
	}
	
	/**
	 * Builds the displayed content from what was collected through addPart(), addProblemData() and
	 * setProblemDescription(). Constructs are hidden before the table rows are added.
	 */
	public void prepare()
	{
		System.out.println("{{ServiceInformationAdminBean}} prepare()");

		//Sets the blank title's text to "Problem Analysis"
		userTaskManager.setCaptionText("TypeNinePanel", "Problem Analysis" );	
		
		//Fill the top field
		m_sProblemDataOutput = XFramePanelUtils.concatLocalizableTextObjects(problemDescription);
		XFramePanelUtils.loadFieldData(getMountPrefix(),problemDataContent,m_output,OUTPUT_FIELD_NAMES, 
                userTaskManager);
		disableConstructs();
		loadPartsListTable();		
	}
	
	
	/**
	 * Adds the previously associated parts list contents to the table construct
	 */
	protected void loadPartsListTable()
	{
		// Rows are numbered from 0 in insertion order. For example, the third part added becomes
		// row 2 with item names "location.2", "number.2", "percentage.2" and "serial.2".
		int row = 0;
		for(Iterator iterator = partsListContent.iterator(); 
				iterator.hasNext(); row++ )
		{       
			ContentElement ce = (ContentElement)iterator.next();
			userTaskManager.addRow(TABLE_NAME, row, new ItemDescriptor[]{ 
					new ItemDescriptor("location." + row, ce.location),
					new ItemDescriptor("number." + row, ce.number),
					new ItemDescriptor("percentage." + row, ce.percentage),
					new ItemDescriptor("serial." + row, ce.serial)
					});
		}		
	}
	
	/**
	 * Passes panel actions on to the generic action handler.
	 */
	public void panelAction(TaskActionEvent event)
	{
		XFramePanelUtils.handleGenericAction(event,this);	
    }    
	
	/**
	 * Disables display of previously identified constructs
	 */
	protected void disableConstructs()
	{
		// The null test sits in the loop condition, so a null list skips the loop instead of
		// throwing.
		for ( int i = 0; DISABLED_CONSTRUCTS != null && i < DISABLED_CONSTRUCTS.length; i++ )
			userTaskManager.setShown(getMountPrefix() + DISABLED_CONSTRUCTS[i], false);
			
	}
}

/*
 * Represents one target node in the tasks tree and keeps its class ID, name, key and target object
 * both in the Target superclass and in private copies. getColumnData turns these into two display
 * columns: a localized device type chosen from the class name, and the target name.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.util.LocalizableText;

//-----------------------------------------------------------------
//
// This is the class for adding target node to the tasks tree
//
//-----------------------------------------------------------------
public class ServiceUtilitiesTarget extends Target
{
	// Trace constants
	private static final String TRACE_MASKD = "JSRVUTLD";
	private static final String TRACE_MASKF = "JSRVUTLF";
	private static final String TRACE_MASKT = "JSRVUTLT";

  /**
   * The four type labels are built once and shared by every instance.
   */
  private static final LocalizableText SYSTEM_PROCESSOR = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","SYSTEM_PROCESSOR");
  private static final LocalizableText FRAME_ASSEMBLY = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","FRAME_ASSEMBLY");
  private static final LocalizableText SWITCH_DEVICE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","SWITCH_DEVICE");
  private static final LocalizableText UNKNOWN_LBL = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","UNKNOWN_LBL");
  
	private ClassId id;
	private String targetName;
	private String key;
	private Object targetObj;

	public ServiceUtilitiesTarget(ClassId id, String targetName, String key, Object targetObj)
	{
		super(id, targetName,key,targetObj);
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"-> ServiceUtilitiesTarget ctor");

		this.id = id;
		this.targetName = targetName;
		this.key = key;
		this.targetObj = targetObj;

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- ServiceUtilitiesTarget ctor");
	}

	/**
	 * Builds a new two-element array on each call, and column 1 is always the target name. For
	 * example, a class name of PIFrame with the name F1 gives FRAME_ASSEMBLY and F1.
	 */
	public LocalizableText[] getColumnData()
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"-> ServiceUtilitiesTarget.getColumnData()");

		com.ibm.hwmca.fw.util.LocalizableText   columnData_[] = null;
		columnData_ = new LocalizableText[2];

		// get the className and populate columnData[] accordingly
		if (id.getClassName().equals("PICec"))
		{
			columnData_[0] = SYSTEM_PROCESSOR;
			columnData_[1] = new LocalizableText(targetName);
		}
		else if (id.getClassName().equals("PIFrame"))
		{

			columnData_[0] = FRAME_ASSEMBLY;
			columnData_[1] = new LocalizableText(targetName);
		}
		else if (id.getClassName().equals("PISwitch"))
		{

			columnData_[0] = SWITCH_DEVICE;
			columnData_[1] = new LocalizableText(targetName);
		}
       else
        {
            // Any class name other than the three exact, case-sensitive matches gets the unknown
            // label.
            columnData_[0] = UNKNOWN_LBL;
            columnData_[1] = new LocalizableText(targetName);
        }

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- ServiceUtilitiesTarget.getColumnData()");
		return columnData_;
	}

	/**
	 * @return Object
	 */
	public Object getTargetObject()
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> ServiceUtilitiesTarget.getTargetObject()");
		// Returns the object given to the constructor, unchanged.
		return targetObj;
	}


};

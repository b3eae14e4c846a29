package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

/**
 * Problem-analysis panel on the type-three layout. Callers add problem rows and set the
 * description, corrective actions and repair impact, then prepare() copies them into the bound
 * output fields.
 */
public class PAPanelBean extends TypeThreeBean {
  /** An array of the names of any constructs (captions, group boxes, 
    * etc) that should be disabled */
  protected String[] DISABLED_CONSTRUCTS = null;
 
  /** An array of the fieldnames in the output file */
  protected final static String[] OUTPUT_FIELD_NAMES = {"Output0", "Output1",
			   			   			  			   "Output2", "Output3",
			   			   			  			   "Output4", "Output5",
			   			   			  			   "Output6", "Output7",
			   			   			  			   "Output8", "Output9",
                                       "Output10", "Output11"};
	
  /** The vector of problem data */
  protected ArrayList problemDataContent = new ArrayList();

  /** The problem description */
  protected LocalizableText[] description = null;

  /** The corrective actions */
  protected LocalizableText[] correctiveAction = null;

  /** The repair impact */
  protected LocalizableText[] repairImpact = null;

  /**
   * Adds an entry to the vector of the problem data
   *
   *@param cvp The data
   */
  public void addProblemData(CaptionValuePairing cvp) {
    // Rows are kept in the order they are added; prepare() hands this list to loadFieldData along
    // with the twelve OUTPUT_FIELD_NAMES.
    problemDataContent.add(cvp);
  }

  /**
   * Sets the problem description
   *
   *@param lt The problem description
   */
  public void setProblemDescription(LocalizableText[] lt) {
    description = lt;
  }

  /**
   * Sets the problem description
   *
   *@param lt The problem description
   */
  public void setProblemDescription(LocalizableText lt) {
    // Wraps the single text in a one-element array, so prepare() treats both setters the same way.
    this.setProblemDescription(new LocalizableText[] {lt});
  }

  /**
   * Sets the corrective actions
   *
   *@param lt The corrective actions
   */
  public void setCorrectiveAction(LocalizableText[] lt) {
    correctiveAction = lt;
  }

  /**
   * Sets the corrective actions
   *
   *@param lt The corrective actions
   */
  public void setCorrectiveAction(LocalizableText lt) {
    this.setCorrectiveAction(new LocalizableText[] {lt});
  }

  /**
   * Sets the repair impact
   *
   *@param lt The repair impact
   */
  public void setRepairImpact(LocalizableText[] lt) {
    repairImpact = lt;
  }

  /**
   * Sets the repair impact
   *
   *@param lt The repair impact
   */
  public void setRepairImpact(LocalizableText lt) {
    this.setRepairImpact(new LocalizableText[] {lt});
  }

	/**
	 * Prepares the panel for display
	 */
  	public void prepare() {
  		userTaskManager.setCaptionText("TypeThreePanel", "Problem Analysis");
		m_sGroupOutput1 = XFramePanelUtils.concatLocalizableTextObjects(description);
		
		// A null corrective action hides its whole group box rather than showing an empty one. An
		// empty array is not null, so it still shows the box.
		if(correctiveAction != null) {
			m_sGroupOutput2 = XFramePanelUtils.concatLocalizableTextObjects(
										  correctiveAction);
		}
		else {
			userTaskManager.setShown(getMountPrefix() + "CorrectiveActionsGB", false);
		}
		
		if(repairImpact != null) {
			m_sGroupOutput3 = XFramePanelUtils.concatLocalizableTextObjects(
										  repairImpact);
		}
		else {
			// A null repair impact hides its group box in the same way.
			userTaskManager.setShown(getMountPrefix() + "ImpactOfRepairGB", false);
		}
		
		//disable any GUI display constructs w/o data
		disableConstructs();

		//load the output fields			
		XFramePanelUtils.loadFieldData(getMountPrefix(),
									   problemDataContent,
									   m_output,
									   OUTPUT_FIELD_NAMES,
									   userTaskManager);
  	}
  	
	/**
	 * Handles any available panel actions such as Cancel, Reset, Close, etc
	 *
	 *@param event The triggered TaskActionEvent
	 */
	public void panelAction(TaskActionEvent event) {
		XFramePanelUtils.handleGenericAction(event, this);
	}
	
	/**
	 * Disables any GUI display constructs w/o data (such as captions
	 * or group boxes)
	 */
	protected void disableConstructs() {
		// A null DISABLED_CONSTRUCTS hides nothing, because the null check sits in the loop
		// condition. Each name gets the mount prefix, like the group boxes hidden in prepare().
		for(int x = 0; DISABLED_CONSTRUCTS != null && x < DISABLED_CONSTRUCTS.length; x++) {
			userTaskManager.setShown(getMountPrefix() + DISABLED_CONSTRUCTS[x], false);
		}
	}
}

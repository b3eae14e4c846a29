package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Problem-analysis panel on the type-six layout. It has up to four node group boxes of four rows
 * each, plus five problem rows.
 */
public class PAPanelLIRBean extends TypeSixBean {
  /** An array of the fieldnames in the output file */
  protected final static String[] OUTPUT_FIELD_NAMES = {"Output0", "Output1",
			   			   			  			    "Output2", "Output3",
			   			   			  			    "Output4"};
  /** An array of arrays of the fieldnames for the node data */
  protected final static String[][] NODE_FIELD_NAMES = {{"Node1Output0",
														"Node1Output1",
														"Node1Output2",
														"Node1Output3"},
														
														{"Node2RightOutput0",
														"Node2RightOutput1",
														"Node2RightOutput2",
														"Node2RightOutput3"},
														
														{"Node2LeftOutput0",
														"Node2LeftOutput1",
														"Node2LeftOutput2",
														"Node2LeftOutput3"},
														
														{"Node3Output0",
														"Node3Output01",
														"Node3Output02",
														"Node3Output03"}};
														
  /** An array of fieldnames of the node data */
  protected final static String[] NODE_GROUP_NAMES = {"Node1GB",
													 "Node2RightGB",
													 "Node2LeftGB",
													 "Node3GB"};
	
  /** An array of the names of any constructs (captions, group boxes, 
    * etc) that should be disabled */
  protected String[] DISABLED_CONSTRUCTS = null;
  	
  /**
   * An inner class to maintain a node title and its corresponding
   * collection of data
   */
  protected class ContentElement implements Serializable {
  	/** The name of the node */
  	public String nodeName;
  	
  	/** The collection of data for the node */
  	public ArrayList pairings;
  	
  	/**
  	 * Constructs a new ContentElement
  	 */
  	public ContentElement(String nodeName, ArrayList pairings) {
  		this.nodeName = nodeName;
  		// The list is kept by reference, not copied, so later changes by the caller show up in the
  		// next prepare().
  		this.pairings = pairings;
  	}  	
  }
  
  /** The vector of problem data */
  protected ArrayList problemDataContent = new ArrayList();

  /** The vector of node data */
  protected ArrayList nodeContent = new ArrayList();

  /** The problem description */
  protected LocalizableText[] description = null;

  /** The corrective actions */
  protected LocalizableText[] correctiveAction = null;

  /**
   * Adds an entry to the vector of problem node data
   *
   *@param title The node title
   *@param pairings The data collection for the node
   */
  public void addNodeData(String title, ArrayList pairings) {
  	// Nodes are placed by call order: first Node1GB, second Node2RightGB, third Node2LeftGB,
  	// fourth Node3GB. Nodes added beyond four are kept but never shown.
  	nodeContent.add(new ContentElement(title, pairings));
  }
  
  /**
   * Adds an entry to the vector of problem data
   *
   *@param cvp The data
   */
  public void addProblemData(CaptionValuePairing cvp) {
    problemDataContent.add(cvp);
  }

  /**
   * Sets the problem description
   *
   *@param lt The problem description
   */
  public void setProblemDescription(LocalizableText[] lt) {
    this.description = lt;
  }

  /**
   * Sets the problem description
   *
   *@param lt The problem description
   */
  public void setProblemDescription(LocalizableText lt) {
    this.setProblemDescription(new LocalizableText[] {lt});
  }

  /**
   * Sets the corrective actions
   *
   *@param lt The corrective actions
   */
  public void setCorrectiveAction(LocalizableText[] lt) {
    this.correctiveAction = lt;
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
	 * Prepares the panel for display
	 */
  	public void prepare() {
  		System.out.println("{{PAPanelLIRBean}} prepare()");
  		userTaskManager.setCaptionText("TypeSixPanel", "Problem Analysis");
  		
		// disableConstructs() runs after all loaders, so its hiding is the last setShown call made
		// in prepare().
		loadProblemData();
		loadProblemDescription();
		loadNodeData();
		loadCorrectiveAction();
		
		//disable any GUI display constructs w/o data
		disableConstructs();
  	}
  	
	/**
	 * Disables any GUI display constructs w/o data (such as captions
	 * or group boxes)
	 */
	protected void disableConstructs() {
		for(int x = 0; DISABLED_CONSTRUCTS != null && x < DISABLED_CONSTRUCTS.length; x++) {
			userTaskManager.setShown(getMountPrefix() + DISABLED_CONSTRUCTS[x], false);
		}
	}
	
	/**
	 * Loads the node data
	 */
	protected void loadNodeData() {
		int nodeContentSize = nodeContent.size();
		
		//for each node
		for(int x = 0; x < NODE_FIELD_NAMES.length; x++) {
			// Node boxes past the number of added nodes are hidden, and their m_nodeOutput values
			// are left as they were.
			if(x < nodeContentSize) { //node data exists; render it
				ContentElement ce = (ContentElement) nodeContent.get(x);
				int pairingCount = ce.pairings.size();

				userTaskManager.setCaptionText(NODE_GROUP_NAMES[x], ce.nodeName);
				userTaskManager.setShown(NODE_GROUP_NAMES[x], true);

				// Each box has four rows. Pairings beyond four are dropped, and missing ones get a
				// blank caption and value, so text from an earlier prepare() does not remain.
				for(int y = 0; y < NODE_FIELD_NAMES[x].length; y++) {
					if(y < pairingCount) {
						// Pairings must hold CaptionValuePairing objects; anything else throws
						// ClassCastException here.
						CaptionValuePairing cvp = (CaptionValuePairing) ce.pairings.get(y);
						userTaskManager.setCaptionText(NODE_FIELD_NAMES[x][y], 
													   cvp.getCaption().toString());
						// m_nodeOutput is indexed [node][row], in the same order as
						// NODE_FIELD_NAMES and NODE_GROUP_NAMES.
						m_nodeOutput[x][y] = cvp.getValue().toString();
					} 
					else {
						userTaskManager.setCaptionText(NODE_FIELD_NAMES[x][y], 
													   "");
						m_nodeOutput[x][y] = "";
					}
				}
			}
			else { //node data does not exist for this panel
				userTaskManager.setShown(NODE_GROUP_NAMES[x], false);
			}
		}
	}
	
	/**
	 * Loads the problem data
	 */
	protected void loadProblemData() {
		int problemDataContentSize = problemDataContent.size();
		
		// Stops at the shorter of the five field names and the added rows, so extra rows are
		// dropped.
		for(int x = 0; x < OUTPUT_FIELD_NAMES.length && x < problemDataContentSize; x++) {
			CaptionValuePairing cvp = (CaptionValuePairing) problemDataContent.get(x);
			userTaskManager.setCaptionText(OUTPUT_FIELD_NAMES[x], cvp.getCaption().toString());
			m_output[x] = cvp.getValue().toString();
		}
		// The argument reduces to problemDataContentSize. With 3 rows it blanks Output3 and
		// Output4; with 5 or more, start is at or past the end and nothing is blanked.
		clearFields(OUTPUT_FIELD_NAMES.length - (OUTPUT_FIELD_NAMES.length - problemDataContentSize));
	}
	
	/**
	 * Loads the problem description
	 */
	protected void loadProblemDescription() {
		// Each part is followed by one space, so parts "A" and "B" give "A B " with a trailing
		// space. A null description gives an empty field, and a null element throws
		// NullPointerException.
		if(description != null) {
			StringBuffer sb = new StringBuffer(128);
			
			for(int x = 0; x < description.length; x++) {
				sb.append(description[x].toString() + " ");
			}
			m_sProblemOutput = sb.toString();	
		}
		else {
			m_sProblemOutput = "";
		}
	}
	
	/**
	 * Loads the corrective action
	 */
	protected void loadCorrectiveAction() {
		// Built the same way as the description: parts joined with a trailing space, or empty when
		// null.
		if(correctiveAction != null) {
			StringBuffer sb = new StringBuffer(128);
			
			for(int x = 0; x < correctiveAction.length; x++) {
				sb.append(correctiveAction[x].toString() + " ");
			}
			m_sCorrectiveActionOutput = sb.toString();	
		}
		else {
			m_sCorrectiveActionOutput = "";
		}
	}
	
	/**
	 * Blanks captions and values from start up to the end of OUTPUT_FIELD_NAMES. start must not be
	 * negative; a start at or past the length does nothing.
	 */
	protected void clearFields(int start) {
		for(int x = start; x < OUTPUT_FIELD_NAMES.length; x++) {
			userTaskManager.setCaptionText(OUTPUT_FIELD_NAMES[x], "");
			m_output[x] = "";
		}
	}
	
	/**
	 * Handles any available panel actions such as Cancel, Reset, Close, etc
	 *
	 *@param event The triggered TaskActionEvent
	 */
	public void panelAction(TaskActionEvent event) {
		XFramePanelUtils.handleGenericAction(event, this);
	}
}

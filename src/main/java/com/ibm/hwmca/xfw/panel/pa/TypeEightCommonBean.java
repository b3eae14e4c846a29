package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Type-eight problem-analysis panel. It fills three node group boxes and eight problem rows from
 * data added before prepare().
 */
public class TypeEightCommonBean extends TypeEightBean {
  /** An array of the fieldnames in the output file */
  protected final static String[] OUTPUT_FIELD_NAMES = {"Output0", "Output1",
			   			   			  			    "Output2", "Output3",
			   			   			  			    "Output4", "Output5",
			   			   			  			    "Output6", "Output7"};

  /** An array of arrays of the fieldnames for the node data */
  protected final static String[][] NODE_FIELD_NAMES = {{"Node1Output0",
														"Node1Output1",
														"Node1Output2",
														"Node1Output3",
														"Node1Output4"},
														
														{"Node2Output0",
														"Node2Output1",
														"Node2Output2",
														"Node2Output3",
														"Node2Output4"},
														
														{"Node3Output0",
														"Node3Output1",
														"Node3Output2",
														"Node3Output3",
														"Node3Output4"}};
														
  /** An array of fieldnames of the node data */
  protected final static String[] NODE_GROUP_NAMES = {"Node1GB",
													 "Node2GB",
													 "Node3GB"};
  
  /**
   * An inner class to maintain a node title and its corresponding
   * collection of data
   */
  class ContentElement implements Serializable {
  	/** The name of the node */
  	public String nodeName;
  	
  	/** The collection of data for the node */
  	public ArrayList pairings;
  	
  	/**
  	 * Constructs a new ContentElement
  	 */
  	public ContentElement(String nodeName, ArrayList pairings) {
  		this.nodeName = nodeName;
  		this.pairings = pairings;
  	}  	
  }
  
  /** The vector of problem data */
  protected ArrayList problemDataContent = new ArrayList();
	
  /** The vector of node data */
  protected ArrayList nodeContent = new ArrayList();
  
  /**
   * Adds an entry to the vector of problem node data
   *
   *@param title The node title
   *@param pairings The data collection for the node
   */
  public void addNodeData(String title, ArrayList pairings) {
  	// Node order follows call order: first Node1GB, second Node2GB, third Node3GB. Later calls are
  	// kept but never shown.
  	nodeContent.add(new ContentElement(title, pairings));
  }
  
  /**
   * Adds an entry to the vector of problem data
   *
   *@param cvp The data
   */
  public void addProblemData(CaptionValuePairing cvp) {
    // Rows keep their order of addition when handed to loadFieldData in prepare().
    problemDataContent.add(cvp);
  }

	/**
	 * Prepares the panel for display
	 */
  	public void prepare() {
  		System.out.println("{{ServiceInformationOperatorBean}} prepare()");
		userTaskManager.setCaptionText("TypeEightPanel", "Problem Analysis");
		
		//load the node data and the output fields
		loadNodeData();			
		// m_output must already have been allocated by load(), since it is passed in to receive
		// the values.
		XFramePanelUtils.loadFieldData(getMountPrefix(), 
									   problemDataContent,
									   m_output,
									   OUTPUT_FIELD_NAMES,
									   userTaskManager);
  	}
  	
	/**
	 * Loads the node data
	 */
	protected void loadNodeData() {
		int nodeContentSize = nodeContent.size();
		
		//for each node
		for(int x = 0; x < NODE_FIELD_NAMES.length; x++) {
			// Unused node boxes are hidden, and their m_nodeOutput values are left untouched.
			if(x < nodeContentSize) { //node data exists; render it
				ContentElement ce = (ContentElement) nodeContent.get(x);
				int pairingCount = ce.pairings.size();

				userTaskManager.setCaptionText(NODE_GROUP_NAMES[x], ce.nodeName);
				userTaskManager.setShown(NODE_GROUP_NAMES[x], true);

				// Five rows per node, matching the 3 by 5 m_nodeOutput from load(). Missing
				// pairings blank the row, and extra pairings are dropped.
				for(int y = 0; y < NODE_FIELD_NAMES[x].length; y++) {
					if(y < pairingCount) {
						// Pairings must hold CaptionValuePairing objects; anything else throws
						// ClassCastException.
						CaptionValuePairing cvp = (CaptionValuePairing) ce.pairings.get(y);
						userTaskManager.setCaptionText(NODE_FIELD_NAMES[x][y], 
													   cvp.getCaption().toString());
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
	 * Handles any available panel actions such as Cancel, Reset, Close, etc
	 *
	 *@param event The triggered TaskActionEvent
	 */
	public void panelAction(TaskActionEvent event) {
		XFramePanelUtils.handleGenericAction(event, this);
	}
}

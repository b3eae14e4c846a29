package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

/**
 * Base data bean for type-eight panels. It holds eight problem outputs, three nodes of five rows
 * and a service call field, exposed as getter/setter pairs named after the bound fields.
 */
public abstract class TypeEightBean extends PanelBean implements DataBean {
	/** The content field */
	private String m_sSeviceCallOutput;
	
	/** The output array */
	protected String[] m_output;
	
	/** The output array for the nodes */
	protected String[][] m_nodeOutput;
	
	/**
	 * Gets the content field
	 *
	 *@return The field
	 */
	public String getSeviceCallOutput() {
		return m_sSeviceCallOutput;		
	}
	
	/**
	 * Sets the content field
	 *
	 *@param newValue The new value
	 */
	public void setSeviceCallOutput(String newValue) {
		m_sSeviceCallOutput = newValue;
	}

	/**
	 * Gets the Output0 field
	 *
	 *@return The Output0 field
	 */
	public String getOutput0() {
		// m_output is null until load() runs; any OutputN accessor called earlier throws
		// NullPointerException.
		return m_output[0];
	}
	
	/**
	 * Sets the Output0 field
	 *
	 *@param newValue The Output0 field
	 */
	public void setOutput0(String newValue) {
		m_output[0] = newValue;
	}

	/**
	 * Gets the Output1 field
	 *
	 *@return The Output1 field
	 */
	public String getOutput1() {
		return m_output[1];
	}
	
	/**
	 * Sets the Output1 field
	 *
	 *@param newValue The Output1 field
	 */
	public void setOutput1(String newValue) {
		m_output[1] = newValue;
	}

	/**
	 * Gets the Output2 field
	 *
	 *@return The Output2 field
	 */
	public String getOutput2() {
		return m_output[2];
	}
	
	/**
	 * Sets the Output2 field
	 *
	 *@param newValue The Output2 field
	 */
	public void setOutput2(String newValue) {
		m_output[2] = newValue;
	}

	/**
	 * Gets the Output3 field
	 *
	 *@return The Output3 field
	 */
	public String getOutput3() {
		return m_output[3];
	}
	
	/**
	 * Sets the Output3 field
	 *
	 *@param newValue The Output3 field
	 */
	public void setOutput3(String newValue) {
		m_output[3] = newValue;
	}

	/**
	 * Gets the Output4 field
	 *
	 *@return The Output4 field
	 */
	public String getOutput4() {
		return m_output[4];
	}
	
	/**
	 * Sets the Output4 field
	 *
	 *@param newValue The Output4 field
	 */
	public void setOutput4(String newValue) {
		m_output[4] = newValue;
	}

	/**
	 * Gets the Output5 field
	 *
	 *@return The Output5 field
	 */
	public String getOutput5() {
		return m_output[5];
	}
	
	/**
	 * Sets the Output5 field
	 *
	 *@param newValue The Output5 field
	 */
	public void setOutput5(String newValue) {
		m_output[5] = newValue;
	}

	/**
	 * Gets the Output6 field
	 *
	 *@return The Output6 field
	 */
	public String getOutput6() {
		return m_output[6];
	}
	
	/**
	 * Sets the Output6 field
	 *
	 *@param newValue The Output6 field
	 */
	public void setOutput6(String newValue) {
		m_output[6] = newValue;
	}

	/**
	 * Gets the Output7 field
	 *
	 *@return The Output7 field
	 */
	public String getOutput7() {
		return m_output[7];
	}
	
	/**
	 * Sets the Output7 field
	 *
	 *@param newValue The Output7 field
	 */
	public void setOutput7(String newValue) {
		m_output[7] = newValue;
	}

	/**
	 * Gets the Node1Output0 field
	 *
	 *@return The Node1Output0 field
	 */
	public String getNode1Output0() {
		// Node1 is row 0 of m_nodeOutput, Node2 row 1 and Node3 row 2, and the OutputN suffix is
		// the column. The array is null until load() runs.
		return m_nodeOutput[0][0];
	}
	
	/**
	 * Sets the Node1Output0 field
	 *
	 *@param newValue The Node1Output0 field
	 */
	public void setNode1Output0(String newValue) {
		m_nodeOutput[0][0] = newValue;
	}
	
	/**
	 * Gets the Node1Output1 field
	 *
	 *@return The Node1Output1 field
	 */
	public String getNode1Output1() {
		return m_nodeOutput[0][1];
	}
	
	/**
	 * Sets the Node1Output1 field
	 *
	 *@param newValue The Node1Output1 field
	 */
	public void setNode1Output1(String newValue) {
		m_nodeOutput[0][1] = newValue;
	}
	
	/**
	 * Gets the Node1Output2 field
	 *
	 *@return The Node1Output2 field
	 */
	public String getNode1Output2() {
		return m_nodeOutput[0][2];
	}
	
	/**
	 * Sets the Node1Output2 field
	 *
	 *@param newValue The Node1Output2 field
	 */
	public void setNode1Output2(String newValue) {
		m_nodeOutput[0][2] = newValue;
	}
	
	/**
	 * Gets the Node1Output3 field
	 *
	 *@return The Node1Output3 field
	 */
	public String getNode1Output3() {
		return m_nodeOutput[0][3];
	}
	
	/**
	 * Sets the Node1Output3 field
	 *
	 *@param newValue The Node1Output3 field
	 */
	public void setNode1Output3(String newValue) {
		m_nodeOutput[0][3] = newValue;
	}
	
	/**
	 * Gets the Node1Output4 field
	 *
	 *@return The Node1Output4 field
	 */
	public String getNode1Output4() {
		// Column 4 is the last of the five columns load() allocates per node.
		return m_nodeOutput[0][4];
	}
	
	/**
	 * Sets the Node1Output4 field
	 *
	 *@param newValue The Node1Output4 field
	 */
	public void setNode1Output4(String newValue) {
		m_nodeOutput[0][4] = newValue;
	}
	
	/**
	 * Gets the Node2Output0 field
	 *
	 *@return The Node2Output0 field
	 */
	public String getNode2Output0() {
		return m_nodeOutput[1][0];
	}
	
	/**
	 * Sets the Node2Output0 field
	 *
	 *@param newValue The Node2Output0 field
	 */
	public void setNode2Output0(String newValue) {
		m_nodeOutput[1][0] = newValue;
	}
	
	/**
	 * Gets the Node2Output1 field
	 *
	 *@return The Node2Output1 field
	 */
	public String getNode2Output1() {
		return m_nodeOutput[1][1];
	}
	
	/**
	 * Sets the Node2Output1 field
	 *
	 *@param newValue The Node2Output1 field
	 */
	public void setNode2Output1(String newValue) {
		m_nodeOutput[1][1] = newValue;
	}
	
	/**
	 * Gets the Node2Output2 field
	 *
	 *@return The Node2Output2 field
	 */
	public String getNode2Output2() {
		return m_nodeOutput[1][2];
	}
	
	/**
	 * Sets the Node2Output2 field
	 *
	 *@param newValue The Node2Output2 field
	 */
	public void setNode2Output2(String newValue) {
		m_nodeOutput[1][2] = newValue;
	}
	
	/**
	 * Gets the Node2Output3 field
	 *
	 *@return The Node2Output3 field
	 */
	public String getNode2Output3() {
		return m_nodeOutput[1][3];
	}
	
	/**
	 * Sets the Node2Output3 field
	 *
	 *@param newValue The Node2Output3 field
	 */
	public void setNode2Output3(String newValue) {
		m_nodeOutput[1][3] = newValue;
	}
	
	/**
	 * Gets the Node2Output4 field
	 *
	 *@return The Node2Output4 field
	 */
	public String getNode2Output4() {
		return m_nodeOutput[1][4];
	}
	
	/**
	 * Sets the Node2Output4 field
	 *
	 *@param newValue The Node2Output4 field
	 */
	public void setNode2Output4(String newValue) {
		m_nodeOutput[1][4] = newValue;
	}
	
	/**
	 * Gets the Node3Output0 field
	 *
	 *@return The Node3Output0 field
	 */
	public String getNode3Output0() {
		return m_nodeOutput[2][0];
	}
	
	/**
	 * Sets the Node3Output0 field
	 *
	 *@param newValue The Node3Output0 field
	 */
	public void setNode3Output0(String newValue) {
		m_nodeOutput[2][0] = newValue;
	}
	
	/**
	 * Gets the Node3Output1 field
	 *
	 *@return The Node3Output1 field
	 */
	public String getNode3Output1() {
		return m_nodeOutput[2][1];
	}
	
	/**
	 * Sets the Node3Output1 field
	 *
	 *@param newValue The Node3Output1 field
	 */
	public void setNode3Output1(String newValue) {
		m_nodeOutput[2][1] = newValue;
	}
	
	/**
	 * Gets the Node3Output2 field
	 *
	 *@return The Node3Output2 field
	 */
	public String getNode3Output2() {
		return m_nodeOutput[2][2];
	}
	
	/**
	 * Sets the Node3Output2 field
	 *
	 *@param newValue The Node3Output2 field
	 */
	public void setNode3Output2(String newValue) {
		m_nodeOutput[2][2] = newValue;
	}
	
	/**
	 * Gets the Node3Output3 field
	 *
	 *@return The Node3Output3 field
	 */
	public String getNode3Output3() {
		return m_nodeOutput[2][3];
	}
	
	/**
	 * Sets the Node3Output3 field
	 *
	 *@param newValue The Node3Output3 field
	 */
	public void setNode3Output3(String newValue) {
		m_nodeOutput[2][3] = newValue;
	}
	
	/**
	 * Gets the Node3Output4 field
	 *
	 *@return The Node3Output4 field
	 */
	public String getNode3Output4() {
		return m_nodeOutput[2][4];
	}
	
	/**
	 * Sets the Node3Output4 field
	 *
	 *@param newValue The Node3Output4 field
	 */
	public void setNode3Output4(String newValue) {
		m_nodeOutput[2][4] = newValue;
	}

	/**
	 * Returns null: the bean offers no capabilities.
	 */
	public Capabilities getCapabilities() {
		return null;
	}
	
	/**
	 * Empty: changes are neither checked here nor saved by save().
	 */
	public void verifyChanges() {
	}
	
	public void save() {
	}
	
	/**
	 * Reallocates and blanks every field, so a repeated load() discards values set earlier. The
	 * sizes must cover the accessors: Output7 is index 7 and Node3Output4 is [2][4].
	 */
	public void load() {
		// Starts blank, so the getter returns "" rather than null after load().
		m_sSeviceCallOutput = "";
		
		m_output = new String[8];
		for(int x = 0; x < m_output.length; x++) {
			m_output[x] = "";	
		}
		
		// Three nodes by five rows matches NODE_FIELD_NAMES in TypeEightCommonBean. More nodes or
		// rows there would index past these bounds.
		m_nodeOutput = new String[3][5];
		for(int x = 0; x < m_nodeOutput.length; x++) {
			for(int y = 0; y < m_nodeOutput[x].length; y++) {
				m_nodeOutput[x][y] = "";
			}
		}
	}
}

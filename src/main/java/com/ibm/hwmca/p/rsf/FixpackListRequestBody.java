package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

/**
 * The request body to obtain an updated list of available fixpacks.
 */
public class FixpackListRequestBody
extends XFrameRsfRequestBody {
	
	/**
	 * These masks are the same as in FixpackDownloadRequestBody, so one trace setting covers both
	 * requests.
	 */
	private static final String
		TRACE_MASKT = "XRSFIP T",		// Trace method tracing
		TRACE_MASKF = "XRSFIP F",		// Trace failure paths
		TRACE_MASKD = "XRSFIP D";		// Trace data details

	/**
	 * Attribute name for a fixpack model group
	 */
    public static final String FIXPACK_MODEL_GROUP = "Model Group";
    
	/**
	 * Attribute name for a list of fixpack names.
	 */
	public static final String FIXPACK_LIST = "Fixpack List";
	
	/**
	 * There are no fields of its own, so only the parent data is persisted.
	 */
	private static class Persistent implements PersistentData {
		PersistentData parentData;
		int version = 0;
		private static final long serialVersionUID =1L;
	}
	
	/**
	 * Default Constructor.
	 * 
	 */
	public FixpackListRequestBody() {
		// 'D' with function '0' requests the list. Download uses '1'.
		functionUserid = 'D';
		functionId = '0';
	}
	
	/**
	 * Constructs an FixpackListRequestBody from persistent data.
	 * 
	 * @param data The persistent data for this class
	 */
	public FixpackListRequestBody(PersistentData data) {
		super(((Persistent)data).parentData);
	}
	
	
	/**
	 * Gets this instance's persistent data for this class.
	 * 
	 * @return This instance's persistent data
	 */
	public PersistentData getPersistentData() {
		Persistent result = new Persistent();
		result.parentData = super.getPersistentData();
		return (PersistentData)result;
	}
	
	/**
	 * Checks that the fixpack model group is assigned.
	 * 
	 * @return true if the fixpack model group is assigned
	 */
	public boolean isValid() {		
		
		if (!super.isValid())
			return false;
		
		// Only the model group is required. FIXPACK_LIST is not checked here.
		if (getAttribute(FIXPACK_MODEL_GROUP) == null) {
			invalidMessage = "No fixpack model group specified.";
			Trace.trace(TRACE_MASKF,
					"FixpackListRequestBody.isValid: " + invalidMessage);
			return false;
		}
		
		return true;
		
	}
	
	
	/**
	 * Gets the XmlTransferFormat of this instance.
	 * 
	 * @return The String containing the XmlTransferFormat of this instance.
	 */
	public String toXmlTransferFormat () {
		
		// Userid and function come first, followed by the common attributes. No extra data
		// follows.
		StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
		
		// common XFrameDev attributes 
		buffer.append(super.toXmlTransferFormat());
		
		return buffer.toString();
	}
	
	
	/**
	 * Gets a string representation of this instance. Each attribute of this
	 * instance is rendered as an attribute - value pair in the string object
	 * created by this method.
	 * 
	 * @return String representation of this class instance
	 * 
	 **/
	public String toString() {
		
		StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
		
		// common XFrameDev attributes 
		buffer.append(super.toString());
		
		return buffer.toString();
	}
}

package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

	/**
	 * Holds one message string with two parallel lists, refcodes and causes, where the same index
	 * in each list belongs to the same entry.
	 */
	public class MessageRefCodeMatch extends HardwareEventRule {

		private static final String TRACE_MASKT = "XPALRULT";
		private static final String TRACE_MASKF = "XPALRULF";
		private static final String TRACE_MASKD = "XPALRULD";
	    private static final boolean UNIT_TEST = true;

	    private String messages;
		private ArrayList refcodes;
		private ArrayList causes;

	    public MessageRefCodeMatch() {

	        //------------------------------------------------
	        // Trace the request.
	        //------------------------------------------------
	        if (UNIT_TEST)
	            Trace.trace(TRACE_MASKD, "<--> HardwareEventRule.ctor");

	        messages = new String();
			refcodes = new ArrayList();
			causes = new ArrayList();
    	}

		/**
		 * Starts each list with exactly one entry, so this refcode and cause share index 0.
		 */
		public MessageRefCodeMatch(String theMessage, String refcode, String cause) {
			messages = theMessage;
	    	refcodes = new ArrayList();
	    	refcodes.add(refcode);
	    	causes = new ArrayList();
	    	causes.add(cause);
		}

		/**
		 * @return Returns the messages.
		 */
		public String getMessages() {
			return messages;
		}
		/**
		 * @param messages The messages to set.
		 */
		public void setMessages(String messages) {
			this.messages = messages;
		}
		/**
		 * @return Returns the refcodes.
		 */
		public ArrayList getRefcodes() {
			// Returns the live list, so caller changes alter this rule.
			return refcodes;
		}
		/**
		 * @param refcodes The refcodes to set.
		 */
		public void setRefcodes(ArrayList refcodes) {
			// Stores the reference as given, with no copy and no null check.
			this.refcodes = refcodes;
		}
		/**
		 * @return Returns the causes.
		 */
		public ArrayList getCauses() {
			return causes;
		}
		/**
		 * @param causes The causes to set.
		 */
		public void setCauses(ArrayList causes) {
			this.causes = causes;
		}
}

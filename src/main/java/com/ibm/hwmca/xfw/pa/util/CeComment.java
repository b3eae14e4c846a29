package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.Calendar;

import org.w3c.dom.Node;

/**
 * Comment text for a CE name, stamped with its creation time, that can be persisted and encoded to
 * XML.
 */
public class CeComment 
	implements PersistentData, XMLEncodeable {

	private String ceName = null;
	private String ceComment = null;
	private long ceCommentTimeStamp = 0;

	/**
	 * Default constructor.
	 */
	public CeComment() {
		// Defaults are empty strings rather than null, so the getters return "" until set.
		this("","");
	}

	/**
	 * Constructor.
	 * 
	 * @param ceName - The name of the CE.
	 * @param ceComment - The comment text.
	 */
	public CeComment(String ceName, String ceComment) {
		Calendar cal = Calendar.getInstance();
		this.ceName = ceName;
		this.ceComment = ceComment;
		// The timestamp is epoch milliseconds at construction. Neither setter updates it, and
		// there is no setter for it.
		ceCommentTimeStamp = cal.getTimeInMillis();
	}

	/**
	 * Returns the ceComment.
	 * @return String
	 */
	public String getCeComment() {
		return ceComment;
	}

	/**
	 * Returns the ceCommentTimeStamp.
	 * @return long
	 */
	public long getCeCommentTimeStamp() {
		return ceCommentTimeStamp;
	}

	/**
	 * Returns the ceName.
	 * @return String
	 */
	public String getCeName() {
		return ceName;
	}

	/**
	 * Sets the ceComment.
	 * @param string The ceComment to set
	 */
	public void setCeComment(String string) {
		ceComment = string;
	}

	/**
	 * Sets the ceName.
	 * @param string The ceName to set
	 */
	public void setCeName(String string) {
		ceName = string;
	}


	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.XMLEncodeable#toXML(java.lang.StringBuffer)
	 */
	public void toXML(StringBuffer sb) {
		XMLHelper.outToXML( this, sb, this.getClass() );

	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.XMLEncodeable#fromXML(org.w3c.dom.Node)
	 */
	public void fromXML(Node root) {
		XMLHelper.rebuildObject( this, root );
	}

}

package com.ibm.hwmca.fw;

import org.w3c.dom.Node;

/**
 * Interface that should be implemented by any class that can turn itself into
 * XML and be recreated from it.  It is <b>strongly</b>
 * recommended that objects implementing this interface be immutable.
 */
public interface XMLEncodeable
{
	/**
	 * Encodes this object as one or more XML elements and returns them in the
	 * StringBuffer.  NOTE: It is expected that the encoded value of the object
	 * will be a series of XML elements.  To change the name of the encoded
	 * value, the element tag names should be changed from the defaults, not
	 * adding new elements containing the encoded elements.
	 *
	 *
	 * @param xml Buffer to which the XML element(s) should be added.
	 *
	 * @see Encoder
	 */
	void toXML(StringBuffer xml);

	/**
	 * This method parses the XML it was given and creates an object from it.
	 *
	 *
	 * @param thisClassTag DOM tree containing list of XML element(s) for this
	 *     object.
	 */
	public void fromXML(Node thisClassTag);
}

/*
 * Parses an XML document, given as a string system identifier or an InputSource, with the Xerces
 * DOM parser during construction, turning any failure into HException.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.HException;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.InputSource;

public class MCFFileParser extends DOMParser 
{
	public MCFFileParser (String inString) throws HException{
		try
		{
			super.parse(inString);
		}
		catch (Exception e)
		{
			HException hexc = new HException(e);
			throw hexc;
		}
	}

	public MCFFileParser (InputSource inSource) throws HException {
		try
		{
			super.parse(inSource);
		}
		catch (Exception e)
		{
			HException hexc = new HException(e);
			throw hexc;
		}
	}
}

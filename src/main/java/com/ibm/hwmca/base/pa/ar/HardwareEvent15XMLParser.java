package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * <p> The HardwareEvent15XMLParser is used to parse a rulebase file
 *     and return the Rulebase
 */
public class HardwareEvent15XMLParser extends CommonXMLParser
implements ErrorHandler {
	// trace constants
    private static final String TRACE_MASKT = "XPALXMLT";
    private static final String TRACE_MASKF = "XPALXMLF";
    private static final String TRACE_MASKD = "XPALXMLD";
    // tags
    private static final String TAG_HER_RULEBASE = "Hde-rulebase";
    private static final String TAG_HER_RULE     = "Hde-rule";
    private static final String TAG_EXTENSION    = "EXTENSION";
    private static final String TAG_EXTENSION_DATA = "EXTENSION_DATA";
    private static final String TAG_PRIORITY     = "PRIORITY";
    private static final String TAG_SERVICE      = "SERVICE";
    private static final String TAG_TRANSMIT     = "TRANSMIT";
    private static final String TAG_REFCODE      = "REFCODE";
    private static final String TAG_MESSAGES     = "MESSAGES";
    private static final String TAG_TXTFLDS      = "TXTFLDS";
    private static final String TAG_TYPEID       = "TYPEID";
    private static final String TAG_RETURN_CODE  = "RETURN_CODE";
	private static final String TAG_TRUE         = "TRUE";
	// constants for file names
    public static final String RULEBASE_ISC    = "rulebase_isc.xml";
	public static final String RULEBASE_ESCON    = "/home/hmcuser/javahmc/linuxhmc/data/pa/test.xml";

	//##################################################################
	//%CD: HardwareEvent15XMLParser.ctor
	//%PN: ctor()
	//##################################################################
	/**
	 * <p> Constructor for HardwareEvent15XMLParser - just
	 *     create with super
	 */
	public HardwareEvent15XMLParser() throws SAXNotRecognizedException, SAXNotSupportedException  {
	  	super();
	  	Trace.trace(TRACE_MASKD,"HardwareEvent15XMLParser.ctor");
	}

	//##################################################################
	//%CD: HardwareEvent15XMLParser.parseXML
	//%PN: parseXML(rulebase)
	//%MI: rulebase=String filename of rulebase file
	//%RE: HardwareEvent15RuleBase the ruleBase that was read
	//%ED: #Thrown MalformedXMLException when the xml not valid
	//##################################################################
	public static HardwareEvent15RuleBase parseXML(String rulebase) throws MalformedXMLException {
		// The name is only wrapped in a File. A missing or unreadable file is detected in the File
		// overload and reported as a MalformedXMLException.
		Trace.trace(TRACE_MASKT,"HardwareEvent15XMLParser.parseXML("+rulebase+")");
		return parseXML(new File(rulebase));
	}

	//##################################################################
	//%CD: HardwareEvent15XMLParser.parseXML
	//%PN: parseXML(rulebase)
	//%MI: rulebase=File of rulebase
	//%RE: HardwareEvent15RuleBase the ruleBase that was read
	//%ED: #Thrown MalformedXMLException when the xml not valid
	//##################################################################
  	public static HardwareEvent15RuleBase parseXML(File rulebase) throws MalformedXMLException {
  		Trace.trace(TRACE_MASKT,"HardwareEventXMLParser.parseXML("+rulebase+")");
	  	try {
	  		// create the parser
	  		HardwareEvent15XMLParser parser = new HardwareEvent15XMLParser();
	  		if (parser!=null) {
	  		 	Trace.trace(TRACE_MASKD,"acquired parser next open file "+rulebase);
		  	} else {
				Trace.trace(TRACE_MASKD,"could not acquired parser");
			}
	  		// A missing or unreadable file throws FileNotFoundException here. It ends in the
	  		// generic "IOException reading file" message, without the file name or cause.
	  		InputSource in = new InputSource(new FileInputStream(rulebase));
	  		if (in!=null) {
				Trace.trace(TRACE_MASKD,"have a file");
			}  else {
				Trace.trace(TRACE_MASKD,"could not acquired file");
			}
	  		parser.parse(in);
			Trace.trace(TRACE_MASKD,"parser.parse file");
	  		Document doc = parser.getDocument();
			if (doc!=null) {
	  			Trace.trace(TRACE_MASKD,"got the Document");
	  		}  else   {
	   	 		 Trace.trace(TRACE_MASKD,"no Document");
	  		}
	  		// Matching is exact, case-sensitive and at any depth, so a nested Hde-rulebase also
	  		// counts.
	  		NodeList nl = doc.getElementsByTagName(TAG_HER_RULEBASE);
			Trace.trace(TRACE_MASKD,"nodelist length"+nl.getLength());

			// there should be only one Hde-rulebase entry...
			HardwareEvent15RuleBase rv = null;
	  		// Exactly one rulebase element is accepted. Zero and two or more both throw.
	  		if (nl.getLength() == 1) {
	  			rv = parseRulebase(nl.item(0));
	  		}  else {
				Trace.trace(TRACE_MASKD,"too many Nodes");
	  			throw new MalformedXMLException("A single <Hde-rulebase> is expected.");
			}
			return rv;
  		}  catch (IOException ioe) {
  			throw new MalformedXMLException("IOException reading file");
  		}  catch (ClassNotFoundException cnfe) {
  			throw new MalformedXMLException("ClassNotFoundException!");
  		}  catch (SAXParseException spe) {
  			// This catch has to stay before the general SAXException one, because
  			// SAXParseException is its subclass.
  			throw new MalformedXMLException("SaxParseException! "+where(spe));
  		}  catch (SAXException se) {
 			throw new MalformedXMLException("SaxException! "+se);
 		}
  	}

  	//##################################################################
  	//%CD: HardwareEvent15XMLParser.parseRulebase
  	//%PN: parseRulebase()
  	//%MI: node=Node of the Hde-rulebase element
  	//%RE: HardwareEvent15RuleBase the ruleBase that was read
    //%ED: #Thrown MalformedXMLException when an unknown tag is found
  	//##################################################################
  	private static HardwareEvent15RuleBase parseRulebase(Node node) throws ClassNotFoundException, MalformedXMLException {
  		HardwareEvent15RuleBase rulebase = new HardwareEvent15RuleBase();
  		// Only element children are considered; whitespace text and comments are passed over.
  		NodeList tags = node.getChildNodes();
		Trace.trace(TRACE_MASKD,"Children nodelist length = "+tags.getLength());
  		for (int i = 0; i < tags.getLength(); i++) {
	  		Node child = tags.item(i);
			Trace.trace(TRACE_MASKD,"child element node = "+child.getNodeType()+" child value ="+child.getNodeValue()+" child name ="+child.getNodeName());

  			if (child.getNodeType() == child.ELEMENT_NODE) {
  				// The rule tag is compared case-insensitively. Any other element directly under
  				// the rulebase aborts the whole parse.
  				if (child.getNodeName().toLowerCase().equals(TAG_HER_RULE.toLowerCase())) {
  					rulebase.addRule(parseRule(child));
					Trace.trace(TRACE_MASKD,"Added rule");
				} else {
					Trace.trace(TRACE_MASKD,"Error parsing HardwareEventRuleBase");
  					throw new MalformedXMLException("Unknown tag ??? "+child.getNodeName().toLowerCase());
				}
  			}
  		}
  		return rulebase;
   	}

  	//##################################################################
  	//%CD: HardwareEvent15XMLParser.parseRule
  	//%PN: parseRule()
  	//%MI: node=Node - containing the info
  	//%RE: HardwareEvent15Rule i.e. an instance of HardwareEvent15Rule
	//##################################################################
  	private static HardwareEvent15Rule parseRule(Node node) throws ClassNotFoundException, MalformedXMLException {
  		HardwareEvent15Rule rule = new HardwareEvent15Rule();
  		NodeList children = node.getChildNodes();
  		// Tags are matched case-sensitively. Any other tag falls into the last branch and is
  		// passed over.
  		for (int i = 0; i < children.getLength(); i++) {
  			Node child = children.item(i);
  			if (child.getNodeType() == child.ELEMENT_NODE) {
  				if (child.getNodeName().equals(TAG_PRIORITY)) {
					rule.setPriority(gatherTextContents(child));
					Trace.trace(TRACE_MASKD,"set This rule priority with "+gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_SERVICE)) {
					rule.setService(gatherTextContents(child));
					Trace.trace(TRACE_MASKD,"set This rule service with "+gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_MESSAGES)) {
					Trace.trace(TRACE_MASKD,"set messages with "+gatherTextContents(child));
					rule.setMessages(gatherTextContents(child));
	  			} else if (child.getNodeName().equals(TAG_REFCODE)) {
					Trace.trace(TRACE_MASKD,"set RefCode with "+gatherTextContents(child));
					// Each item becomes a pattern for findRule, e.g. "0F.*","null" gives the
					// pattern 0F.* and the fallback marker null.
					rule.setRefCode(getArrayListOfRefCodes(gatherTextContents(child)));
	  			} else if (child.getNodeName().equals(TAG_TRANSMIT)) {
					rule.setTransmit(gatherTextContents(child));
	  			} else if (child.getNodeName().equals(TAG_TYPEID)) {
					rule.setTypeID(gatherTextContents(child));
	  			} else if (child.getNodeName().equals(TAG_EXTENSION)) {
					rule.setExtension(gatherTextContents(child));
	  			} else if (child.getNodeName().equals(TAG_TXTFLDS)) {
					rule.setTxtFields(gatherTextContents(child));
	  			} else if (child.getNodeName().equals(TAG_EXTENSION_DATA)) {
					rule.setExtensionData(gatherTextContents(child));
	  			} else  {
					Trace.trace(TRACE_MASKD,"Unknown tage in rule which is to be expected = ");
				}
			}
		}
		Trace.trace(TRACE_MASKD,"about to set rule.key");
		return rule;
  	}
  	
  	// splits comma separated refcodes, each with one enclosing character stripped at either end
  	private static ArrayList getArrayListOfRefCodes(String messageStr) {
  		// Splits on commas and drops one character at each end of every item. Null input throws
  		// NullPointerException. An empty string or a one-character item throws
  		// StringIndexOutOfBoundsException.
  		Trace.trace(TRACE_MASKD,"-->in getArrayListOfMessages "+messageStr);
  		ArrayList returnList = new ArrayList();
  		boolean finished = false;
  		int startIndex = 0;
  		int nextComma  = 0;
  		// The text is trimmed first so that the enclosing characters sit at the very ends.
  		messageStr     = messageStr.trim();
  		while (!finished) {
  			nextComma = messageStr.indexOf(","  , startIndex);
  			if (nextComma == -1) {
  				finished = true ;
  				Trace.trace(TRACE_MASKD,"refCode Added "+messageStr.trim().substring((startIndex + 1),(messageStr.length() - 1)));
  				returnList.add(messageStr.trim().substring((startIndex + 1),(messageStr.length() - 1)));
  			}  else {
			Trace.trace(TRACE_MASKD,"refCode Being Added "+messageStr.trim().substring((startIndex + 1),(nextComma - 1)));
  				// The item before the comma is trimmed first, so a space there does not keep
  				// the closing character: 'a' ,'b' yields a as the first item.
  				String item = messageStr.substring(startIndex, nextComma).trim();
  				returnList.add(item.substring(1, item.length() - 1));
  				// The remainder is trimmed so that its opening character is at index 0 again, as
  				// startIndex never moves.
  				messageStr = messageStr.substring(nextComma + 1).trim();
  				Trace.trace(TRACE_MASKD,"refCodeStr =  "+messageStr);
	  		}
  		}
  		Trace.trace(TRACE_MASKD,"<-- getArrayListOfMessages "+returnList.size());
  		return returnList;
  	}
}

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
 * Builds a rule base from an XML file whose one Hde-rulebase element holds Hde-rule elements.
 * parseXML creates a fresh instance of this class for each file it reads.
 */
public class HardwareEvent0406XMLParser extends CommonXMLParser implements ErrorHandler {
	
    private static final String TRACE_MASKT = "XPALXMLT";
    private static final String TRACE_MASKF = "XPALXMLF";
    private static final String TRACE_MASKD = "XPALXMLD";

	private static final String TAG_HER_RULEBASE = "Hde-rulebase";
	private static final String TAG_HER_RULE = "Hde-rule";
	private static final String TAG_PRIORITY = "PRIORITY";
	private static final String TAG_SERVICE = "SERVICE";
	private static final String TAG_TRANSMIT = "TRANSMIT";
	private static final String TAG_REFCODE = "REFCODE";
	private static final String TAG_MESSAGES = "MESSAGES";
	private static final String TAG_TXTFLDS = "TXTFLDS";
	private static final String TAG_ERROR_ID = "ERROR_ID";
	private static final String TAG_EXTENSION = "EXTENSION";
	private static final String TAG_TRUE = "TRUE";
	
	
    /** Rule base for ISC */
	public static final String RULEBASE_ISC = "rulebase_isc.xml";
	
	/** Rule base for Escon */
	public static final String RULEBASE_ESCON = "/home/jdoe/javahmc/linuxhmc/data/pa/test.xml";


	/**
	 * Creates the parser.
	 * @exception SAXNotRecognizedException if setting a SAX property is not recognized
	 * @exception SAXNotSupportedException if setting a SAX property is not supported
	 */
	public HardwareEvent0406XMLParser() throws SAXNotRecognizedException, SAXNotSupportedException {
		super();
		Trace.trace(TRACE_MASKD,"HardwareEvent0406XMLParser.ctor");
	}

	/**
	 * Parse the document at given file path
	 * @param filename A String representing the filename of the XML 
	 *    description to parse.  
     * @return The a HardwareEventRuleBase containing the all the rules
	 * described by the specified XML document
	 * @exception MalformedXMLException if the file cannot be read or parsed
	 */
	public static HardwareEvent0406RuleBase parseXML(String filename) throws MalformedXMLException {

		Trace.trace(TRACE_MASKT, "HardwareEvent0406XMLParser.parseXML(" + filename + ")");

		// A relative name resolves against the process working directory, as java.io.File does.
		return parseXML(new File(filename));
	}

	/**
	 * Parse the document in the given file.
	 * @param input A File representing the XML description to parse.
     * @return The a HardwareEventRuleBase containing the all the rules
	 * described by the specified XML document
	 * @exception MalformedXMLException if the file cannot be read or parsed
	 */
	public static HardwareEvent0406RuleBase parseXML(File input) throws MalformedXMLException {
		Trace.trace(TRACE_MASKT, "HardwareEventXMLParser.parseXML(" + input + ")");

		NodeList nodeList;
		HardwareEvent0406RuleBase rb = null;
		
		// open input stream for the parser					
		try {
			
			HardwareEvent0406XMLParser p = new HardwareEvent0406XMLParser();
			
			
			if (p != null) {
				Trace.trace(TRACE_MASKD, "acquired parser next open file " + input );
			} else {
				Trace.trace(TRACE_MASKD, "could not acquired parser");
			}			
							
			// A missing or unreadable file throws FileNotFoundException here, which the
			// IOException handler below reports as MalformedXMLException.
			InputSource inputSource = new InputSource(new FileInputStream( input ));

			
			if (inputSource != null) {
				Trace.trace(TRACE_MASKD, "have a file");
			} else {
				Trace.trace(TRACE_MASKD, "could not acquired file");
			}
	
			p.parse(inputSource);
			Trace.trace(TRACE_MASKD, "parser.parse file");
			
			Document fdom = p.getDocument();
			
			if (fdom != null) {
					Trace.trace(TRACE_MASKD, "got the Document");
			} else {
					Trace.trace(TRACE_MASKD, "no Document");
			}
			
			// getElementsByTagName searches the whole tree and compares case-sensitively. A nested
			// Hde-rulebase also counts, and a root spelled in another case is not found.
			nodeList = fdom.getElementsByTagName(TAG_HER_RULEBASE);
			Trace.trace(TRACE_MASKD,"nodelist length" + nodeList.getLength());
			
			// Zero matches fail here as well as two or more. In both cases no rule base is
			// returned.
			if (nodeList.getLength() != 1) { //only expect one 'Hde-rulebase' per file
				Trace.trace(TRACE_MASKD,"too many Nodes");
				throw new MalformedXMLException(
					"A single <Hde-rulebase> is expected.");
			} else {
				rb = HardwareEvent0406XMLParser.parseRulebase(nodeList.item(0));
			}

		} catch (IOException ioe) {
			// Every failure leaves as MalformedXMLException. Only the SAX cases keep any detail of
			// the cause in the message.
			throw new MalformedXMLException("IOException reading file");
		} catch (ClassNotFoundException cnfe) {
			throw new MalformedXMLException("ClassNotFoundException!");
		} catch (SAXParseException spe) {
			throw new MalformedXMLException("SaxParseException! "
				+ CommonXMLParser.where(spe));
		} catch (SAXException sex) {
			throw new MalformedXMLException("SaxException! " + sex);
		}

		// Not null on a normal return, because the try either assigns the result of parseRulebase
		// or throws.
		return rb;
	}

	/**
	 * Parse a Hde-rulebase XML element to identify and create HardwareEventRule 
	 * objects
	 * @param node whose children represent RULE XML elements
	 * @return a HardwareEventRuleBase object representing the rulebase 
	 */
	private static HardwareEvent0406RuleBase parseRulebase(Node node)
		throws ClassNotFoundException, MalformedXMLException {

		HardwareEvent0406RuleBase rb = new  HardwareEvent0406RuleBase();
				
		Node child;
		NodeList children;

		children = node.getChildNodes();
		Trace.trace(TRACE_MASKD,"Children nodelist length = " + children.getLength());

		// Rules are added in document order.
		for (int read = 0; read < children.getLength(); read++) {
			
			child = children.item(read);
			Trace.trace(TRACE_MASKD,"child element node = " + child.getNodeType()+ " child value =" + child.getNodeValue()+ " child name =" + child.getNodeName());
			
			// Whitespace text, comments and other non-element children are skipped.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				// The rule tag is compared ignoring case, so HDE-RULE and hde-rule both pass. Any
				// other element aborts the whole file rather than being skipped.
				if (!child.getNodeName().toLowerCase().equals(TAG_HER_RULE.toLowerCase())) {
					// Hde-rulebase can only have HDE-RULEs
					Trace.trace(TRACE_MASKD,"Error parsing HardwareEventRuleBase");
					throw new MalformedXMLException(new StringBuffer(
						"Unknown tag ??? ").append(
						child.getNodeName().toLowerCase()).toString());
				} else {
						
						//is a HDE-RULE need to parse the children
						rb.addRule(HardwareEvent0406XMLParser.parseRule(child));
						Trace.trace(TRACE_MASKD,"Added rule");
				}
			}
		}

		return rb;
	}

    /**
     * @param ruleNode Node representing a <HDE-RULE> 
     * @return HardwareEventRule object based on the information specified by
     * the given XML element
     */
    private static HardwareEvent0406Rule
    parseRule(Node ruleNode) throws ClassNotFoundException, MalformedXMLException {
        HardwareEvent0406Rule rule = new HardwareEvent0406Rule();
        Node node;
        NodeList children = ruleNode.getChildNodes();

        // Tags inside a rule are matched case-sensitively, unlike Hde-rule. Unrecognised elements
        // are ignored. A repeated element calls its setter again, so the last one in the file is
        // applied last.
        for (int read = 0; read < children.getLength(); read++) {
            node = children.item(read);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (node.getNodeName().equals(TAG_PRIORITY)) {
					rule.setPriority( CommonXMLParser.gatherTextContents(node));
					Trace.trace(TRACE_MASKD, "set This rule priority with " + CommonXMLParser.gatherTextContents(node));
                } else if (node.getNodeName().equals(TAG_SERVICE)) {
					rule.setService( CommonXMLParser.gatherTextContents(node));
					Trace.trace(TRACE_MASKD, "set This rule service with " + CommonXMLParser.gatherTextContents(node));				
				} else if (node.getNodeName().equals(TAG_TRANSMIT)) {
					rule.setTransmit( CommonXMLParser.gatherTextContents(node));
					Trace.trace(TRACE_MASKD, "set This rule transmit with " + CommonXMLParser.gatherTextContents(node));			
				} else if (node.getNodeName().equals(TAG_MESSAGES)) {
					Trace.trace(TRACE_MASKD, "set messages with " + CommonXMLParser.gatherTextContents(node));
					rule.setMessages(CommonXMLParser.gatherTextContents(node));
				} else if (node.getNodeName().equals(TAG_ERROR_ID)) {
					Trace.trace(TRACE_MASKD, "set ERROR_ID with " + CommonXMLParser.gatherTextContents(node));
					rule.setErrorId(CommonXMLParser.gatherTextContents(node));
				} else if (node.getNodeName().equals(TAG_TRUE)) {
					Trace.trace(TRACE_MASKD, "set TrueValue with " + CommonXMLParser.gatherTextContents(node));	
				        // Integer.parseInt throws NumberFormatException if the gathered text is
				        // empty, not a decimal int, or out of int range. That exception is
				        // unchecked and not among those parseXML converts, so it reaches the
				        // caller unchanged.
				        rule.setTrueValue(Integer.parseInt(CommonXMLParser.gatherTextContents(node)));
				} else if (node.getNodeName().equals(TAG_REFCODE)) {
					Trace.trace(TRACE_MASKD, "set RefCode with " + CommonXMLParser.gatherTextContents(node));
					rule.setRefCode(CommonXMLParser.gatherTextContents(node));					
				} else if (node.getNodeName().equals(TAG_EXTENSION)) {
					Trace.trace(TRACE_MASKD, "set RefCode with " + CommonXMLParser.gatherTextContents(node));
					rule.setExtension(CommonXMLParser.gatherTextContents(node));					
				} else {
				   Trace.trace(TRACE_MASKD,"Unknown tage in rule which is to be expected = " );
				}
            }
        } // for loop on children nodes
		Trace.trace(TRACE_MASKD,"about to set rule.key");

		
		return rule;
    } //end parseRule method
	
	/**
	 * Splits a comma-separated list and drops the first and last character of each item, e.g.
	 * "'12', '34'" gives "12" and "34". The text must not be empty and each item needs at least
	 * two characters, or substring throws StringIndexOutOfBoundsException. Spaces after a comma
	 * are trimmed, but a space before one stays in the cut, so "'12' ,'34'" gives "12'" first.
	 */
	private static ArrayList getArrayListOfMessages(String ListMessages){
		
		Trace.trace(TRACE_MASKD,"-->in getArrayListOfMessages " + ListMessages);
		
		ArrayList returnList = new ArrayList();
		
		boolean bDone = false;
		int beginIndex = 0;
		int endIndex = 0;
		
		ListMessages = ListMessages.trim();
		
		while (bDone == false) {
			
			// beginIndex stays 0 because each consumed item and its comma are cut off the string
			// below.
			endIndex = ListMessages.indexOf(",", beginIndex);
			
			if (endIndex == -1) {
				bDone = true;
				// last (or only) message number in the list
				Trace.trace(TRACE_MASKD,"messageBeing Added " + ListMessages.trim().substring(beginIndex +1, ListMessages.length() -1));
				
				returnList.add(ListMessages.trim().substring(beginIndex +1, ListMessages.length() -1));
				break;
			} else {
				
				Trace.trace(TRACE_MASKD,"messageBeing Added " + ListMessages.trim().substring(beginIndex +1, endIndex -1));
				returnList.add(ListMessages.trim().substring(beginIndex +1, endIndex -1));
				ListMessages = ListMessages.substring(endIndex+1);
				
				ListMessages = ListMessages.trim();
				
				Trace.trace(TRACE_MASKD,"messageStr =  " + ListMessages);
				
			}
		}
		
		Trace.trace(TRACE_MASKD,"<-- getArrayListOfMessages " + returnList.size());
		
		return returnList;
	}
	
	
}

/*
 * Loads a hardware-event rule file into a HardwareEvent040DRuleBase. parseXML opens the file, lets
 * the inherited CommonXMLParser build a DOM Document and requires exactly one Hde-rulebase
 * element. parseRulebase then walks that element's children, each of which must be an Hde-rule,
 * and parseRule copies each recognised child tag's text into a new HardwareEvent040DRule. Rules
 * are added in document order, which matters because the rule base's findRule returns the first
 * match. I/O, SAX and class-loading failures are all rethrown as MalformedXMLException, so callers
 * handle a single exception type.
 */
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

public class HardwareEvent040DXMLParser extends CommonXMLParser implements ErrorHandler {

	private static final String TRACE_MASKT = "XPALXMLT"; // trace methods
	private static final String TRACE_MASKF = "XPALXMLF"; // trace fields
	private static final String TRACE_MASKD = "XPALXMLD"; // trace data

	/**
	 * TAG_TXTFLDS, TAG_RETURN_CODE and TAG_TRUE are not tested in parseRule, so those elements
	 * fall into its ignore branch and the matching rule properties stay empty.
	 */
	private static final String TAG_HER_RULEBASE = "Hde-rulebase";
	private static final String TAG_HER_RULE = "Hde-rule";
	private static final String TAG_EXTENSION = "EXTENSION";
	private static final String TAG_EXTENSION_DATA = "EXTENSION_DATA";
	private static final String TAG_PRIORITY = "PRIORITY";
	private static final String TAG_SERVICE = "SERVICE";
	private static final String TAG_TRANSMIT = "TRANSMIT";
	private static final String TAG_REFCODE = "REFCODE";
	private static final String TAG_MESSAGES = "MESSAGES";
	private static final String TAG_TXTFLDS = "TXTFLDS";
	private static final String TAG_TYPEID = "TYPEID";
	private static final String TAG_RETURN_CODE = "RETURN_CODE";
	private static final String TAG_TRUE = "TRUE";

	public static final String RULEBASE_ISC = "rulebase_isc.xml";
	public static final String RULEBASE_ESCON = "/home/devuser/javahmc/linuxhmc/data/pa/test.xml";

	/**
	 * The declared exceptions both extend SAXException, so parseXML's last catch turns a failure
	 * here into MalformedXMLException.
	 */
	public HardwareEvent040DXMLParser() throws SAXNotRecognizedException, SAXNotSupportedException {
		super();
		Trace.trace(TRACE_MASKD, "HardwareEvent040DXMLParser.ctor");
	}

	/**
	 * The string is used as a file path, and a relative one resolves against the process's current
	 * working directory.
	 */
	public static HardwareEvent040DRuleBase parseXML(String _input)
		throws MalformedXMLException {
		Trace.trace(TRACE_MASKT,
		            "HardwareEvent040DXMLParser.parseXML(" + _input + ")");
		return parseXML(new File(_input));
	}

	public static HardwareEvent040DRuleBase parseXML(File file)
		throws MalformedXMLException {
		Trace.trace(TRACE_MASKT, "HardwareEventXMLParser.parseXML(" + file + ")");
		Document doc;
		try {
			HardwareEvent040DXMLParser parser = new HardwareEvent040DXMLParser();
			if (parser != null) {
				Trace.trace(TRACE_MASKD, "acquired parser next open file " + file);
			} else {
				Trace.trace(TRACE_MASKD, "could not acquired parser");
			}
			// A missing or unreadable file makes FileInputStream throw FileNotFoundException, an
			// IOException, which the first catch reports as "IOException reading file".
			InputSource xmlSource = new InputSource(new FileInputStream(file));
			if (xmlSource != null) {
				Trace.trace(TRACE_MASKD, "have a file");
			} else {
				Trace.trace(TRACE_MASKD, "could not acquired file");
			}

			parser.parse(xmlSource);
			Trace.trace(TRACE_MASKD, "parser.parse file");
			doc = parser.getDocument();
			if (doc != null) {
				Trace.trace(TRACE_MASKD, "got the Document");
			} else {
				Trace.trace(TRACE_MASKD, "no Document");
			}

			// getElementsByTagName searches the whole tree by exact, case-sensitive name, so a
			// file with no rulebase, or with two anywhere in it, fails the check below.
			NodeList root = doc.getElementsByTagName(TAG_HER_RULEBASE);

			Trace.trace(TRACE_MASKD, "nodelist length" + root.getLength());
			HardwareEvent040DRuleBase rb = null;
			if (root.getLength() != 1) {
				Trace.trace(TRACE_MASKD, "too many Nodes");
				throw new MalformedXMLException(
				                                "A single <Hde-rulebase> is expected.");
			}
			rb = parseRulebase(root.item(0));

			return rb;
		} catch (IOException ex) {
			throw new MalformedXMLException("IOException reading file");
		} catch (java.lang.ClassNotFoundException ex) {
			throw new MalformedXMLException("ClassNotFoundException!");
		} catch (SAXParseException ex) {
			throw new MalformedXMLException("SaxParseException! "
				+ CommonXMLParser.where(ex));
		} catch (SAXException ex) {
			throw new MalformedXMLException("SaxException! " + ex);
		}

	}

	/**
	 * Builds the rule base from the rulebase element's children, adding each rule in the order it
	 * appears.
	 */
	private static HardwareEvent040DRuleBase parseRulebase(Node node)
		throws java.lang.ClassNotFoundException,
			MalformedXMLException {

		HardwareEvent040DRuleBase rb = new HardwareEvent040DRuleBase();
		NodeList children = node.getChildNodes();
		Node child;

		Trace.trace(TRACE_MASKD,
		            "Children nodelist length = " + children.getLength());
		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			Trace.trace(TRACE_MASKD,
			            "child element node = "
				+ child.getNodeType()
				+ " child value ="
				+ child.getNodeValue()
				+ " child name ="
				+ child.getNodeName());
			// The element check skips whitespace text and comment nodes between rules. Any element
			// whose name is not Hde-rule, compared ignoring case, aborts the whole load.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (!child.getNodeName().toLowerCase().equals(
				                                              TAG_HER_RULE.toLowerCase())) {
					Trace.trace(TRACE_MASKD, "Error parsing HardwareEventRuleBase");
					throw new MalformedXMLException(
					                                "Unknown tag ??? "
						+ child.getNodeName().toLowerCase());
				}
				rb.addRule(parseRule(child));
				Trace.trace(TRACE_MASKD, "Added rule");
			}
		}

		return rb;
	}

	/**
	 * Parses an individual rule
	 */
	private static HardwareEvent040DRule parseRule(Node node)
		throws java.lang.ClassNotFoundException,
			MalformedXMLException {
		// Tag names here are compared exactly, unlike the case-insensitive rule tag, so an unknown
		// or differently cased tag is ignored. If a tag repeats, the last one wins because each
		// match simply calls the setter again.
		HardwareEvent040DRule rule = new HardwareEvent040DRule();
		NodeList children = node.getChildNodes();
		Node child;

		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals(TAG_PRIORITY)) {
					rule.setPriority(gatherTextContents(child));
					Trace.trace(TRACE_MASKD,
					            "set This rule priority with "
						+ gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_SERVICE)) {
					rule.setService(gatherTextContents(child));
					Trace.trace(TRACE_MASKD,
					            "set This rule service with "
						+ gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_TRANSMIT)) {
					rule.setTransmit(gatherTextContents(child));
					Trace.trace(TRACE_MASKD,
					            "set This rule transmit with "
						+ gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_MESSAGES)) {
					Trace.trace(TRACE_MASKD,
					            "set messages with " + gatherTextContents(child));
					rule.setMessages(gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_TYPEID)) {
					Trace.trace(TRACE_MASKD,
					            "set TYPEID with " + gatherTextContents(child));
					rule.setTypeID(gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_EXTENSION_DATA)) {
					Trace.trace(TRACE_MASKD,
					            "set EXTENSION_DATA with " + gatherTextContents(child));
					rule.setExtensionData(gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_REFCODE)) {
					Trace.trace(TRACE_MASKD,
					            "set RefCode with " + gatherTextContents(child));
					rule.setRefCode(gatherTextContents(child));
				} else if (child.getNodeName().equals(TAG_EXTENSION)) {
					Trace.trace(TRACE_MASKD,
					            "set RefCode with " + gatherTextContents(child));
					rule.setExtension(gatherTextContents(child));
				} else {
					Trace
						.trace(TRACE_MASKD, "Unknown tage in rule which is to be expected = ");
				}
			}
		}
		Trace.trace(TRACE_MASKD, "about to set rule.key");

		return rule;
	}

	/**
	 * Splits a comma separated list of messages, stripping the first and last
	 * character of each entry.
	 */
	private static ArrayList getArrayListOfMessages(String messageStr) {
		// Trims the input, then cuts it at each comma, dropping the first character of each entry
		// and the character just before the comma, or the last character for the final entry. i
		// stays 0, so each cut starts at the front of the shrinking remainder. For "'A','BC'" this
		// gives "A" and then "BC". An empty input, or an entry shorter than two characters, throws
		// StringIndexOutOfBoundsException.
		Trace.trace(TRACE_MASKD, "-->in getArrayListOfMessages " + messageStr);
		ArrayList returnList = new ArrayList();
		boolean finished = false;
		int i = 0, comma = 0;
		messageStr = messageStr.trim();
		while (!finished) {
			comma = messageStr.indexOf(",", i);
			if (comma == -1) {
				finished = true;
				Trace.trace(TRACE_MASKD,
				            "messageBeing Added "
					+ messageStr.trim().substring(i + 1, messageStr.length() - 1));
				returnList.add(messageStr.trim().substring(i + 1, messageStr.length() - 1));
			} else {
				Trace.trace(TRACE_MASKD,
				            "messageBeing Added "
					+ messageStr.trim().substring(i + 1, comma - 1));
				returnList.add(messageStr.trim().substring(i + 1, comma - 1));
				messageStr = messageStr.substring(comma + 1).trim();
				Trace.trace(TRACE_MASKD, "messageStr =  " + messageStr);
			}
		}
		Trace.trace(TRACE_MASKD, "<-- getArrayListOfMessages " + returnList.size());
		return returnList;
	}

}

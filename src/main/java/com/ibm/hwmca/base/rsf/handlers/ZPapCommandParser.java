package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Walks the SAX events through a table-driven state machine and collects the command, attribute
 * pairs and fixpack file names. For the sample input the command is "WritePhoneList" and the
 * attributes are filename=ACTZCRY.TRM, filesize=12048 and bs=4096, all kept as strings.
 */
public class ZPapCommandParser extends DefaultHandler
	implements BaseRsfHandlersErrorIds 
{

	private  static final String TRACE_MASKD = "XSSIQS D";
	private  static final String TRACE_MASKF = "XSSIQS F";
	private static FrameworkClassLogInfo logInfo = 
		new FrameworkClassLogInfo((byte)-44, "ZPapCmdParse");

	private static 	FrameworkLogAttributes
		infoLog = FrameworkLogAttributes.INFO_LOG;

	private final static boolean localDebug = false;
	private String xml;
	private String command = null;
	private HashMap attributes = new HashMap();
	private String attributeName;
	private String data;
	private ArrayList fixFileList = null;


	// Input xml data string
	private static String input = 
		"<cid>WritePhoneList</cid>"+
		"\n"+
		"<al><an>filename</an><av>ACTZCRY.TRM</av><an>filesize</an>"+
		"<av>12048</av><an>bs</an><av>4096</av></al>";


	// Tags
	private final static String fpListTag = "FIXPACKS";
	private final static String fixpackTag = "FP";

	// States:
	//   Some states are for parsing data returned from RETAIN
	//   Some states are for parsing data sent to RETAIN

	private final static int ROOT_STATE = 0; // Not yet processed enclosing tags
	private final static int START_STATE = 1;  // Enclosing tags processed okay
	private final static int COMMAND_STATE = 2;  // Command
	private final static int END_COMMAND_STATE = 3;  // Command end
	private final static int LIST_STATE = 4;  // List start (attribute/value)
	private final static int ATTRIBUTE_NAME_STATE = 5;  // name
	private final static int END_ATTRIBUTE_NAME_STATE = 6;  // /name
	private final static int ATTRIBUTE_VALUE_STATE = 7;  // value
	private final static int END_ATTRIBUTE_LIST_STATE = 8; // /list (attribute/value)
	private final static int FP_LIST_STATE = 9;  // fixpack list  
	private final static int END_FP_LIST_STATE = 10;  // end fixpack list  
	private final static int FP_STATE = 11;  // fixpack
	private final static int NUMBER_OF_STATES = 12;  // count of the states

	/**
	 * Indexed by the state constants, so this order must match their values from 0 to
	 * NUMBER_OF_STATES - 1.
	 */
	private final static String[] stateNames = {  // Names corresponding to the states
		"Root",
		"Start",
		"Command",
		"End Command",
		"List",
		"Attribute Name",
		"End Attribute Name",
		"Attribute Value",
		"End_Attribute_List",
		"Fixpack list",
		"End fixpack list",
		"Fixpack filename"
	};

	// Finite state machine:
	//   Outer key is state
	//   Inner key is valid input text 
	//   Value is state to which we should transition

	private static final HashMap fsm[] = new HashMap[NUMBER_OF_STATES]; 

	// Static initialization

	static {

		// Tag lookup is case-sensitive. Only the exact lowercase or exact uppercase spellings put
		// here are accepted, so a mixed-case tag such as "Cid" is rejected.
		HashMap temp;

		// There should be no more than one (1) new state returned by 
		// the inner HashMap value.

		// State 0: search for a lowercase "root" tag.  If present, 
		// transition to START_STATE.

		fsm[ROOT_STATE] = temp = new HashMap();
		temp.put("root", new Integer(START_STATE));

		// State 1: Look for a "cid" tag in either case.  If present, 
		// transition to COMMAND_STATE.

		fsm[START_STATE] = temp = new HashMap();
		temp.put("cid", new Integer(COMMAND_STATE));
		temp.put("CID", new Integer(COMMAND_STATE));

		// State 2: Look for the end "/cid" tag in either case.  If present, 
		// transition to END_COMMAND_STATE.

		fsm[COMMAND_STATE] = temp = new HashMap();
		temp.put("/cid", new Integer(END_COMMAND_STATE));
		temp.put("/CID", new Integer(END_COMMAND_STATE));

		// State 3:  Look for the lowercase "/root" end tag.
		// If found, just go back to root state.
		// Else look for the "al" tag in either case.  If present, 
		// transition to LIST_STATE.
		// Else look for the STL fixpack list tag.  If present, 
		// transition to FP_LIST_STATE.

		fsm[END_COMMAND_STATE] = temp = new HashMap();
		temp.put("/root", new Integer(ROOT_STATE));
		temp.put("al", new Integer(LIST_STATE));
		temp.put("AL", new Integer(LIST_STATE));
		temp.put(fpListTag, new Integer(FP_LIST_STATE));

		// State 4:  Look for the end "/al" tag in either case.  
		// If present, transition to END_ATTRIBUTE_LIST_STATE.  
		// Else look for an attribute name tag "an" in either case.  
		// If present, transition to ATTRIBUTE_NAME_STATE.

		fsm[LIST_STATE] = temp = new HashMap();
		temp.put("/al", new Integer(END_ATTRIBUTE_LIST_STATE));
		temp.put("/AL", new Integer(END_ATTRIBUTE_LIST_STATE));
		temp.put("an", new Integer(ATTRIBUTE_NAME_STATE));
		temp.put("AN", new Integer(ATTRIBUTE_NAME_STATE));

		// State 5:  Look for the "/an" end attribute name tag 
		// in either case.  If present, transition to 
		// END_ATTRIBUTE_NAME_STATE.

		fsm[ATTRIBUTE_NAME_STATE] = temp = new HashMap();
		temp.put("/an", new Integer(END_ATTRIBUTE_NAME_STATE));
		temp.put("/AN", new Integer(END_ATTRIBUTE_NAME_STATE));

		// State 6:  Look for the attribute value tag "av" 
		// in either case.  If present, transition to 
		// ATTRIBUTE_VALUE_STATE.

		fsm[END_ATTRIBUTE_NAME_STATE] = temp = new HashMap();
		temp.put("av", new Integer(ATTRIBUTE_VALUE_STATE));
		temp.put("AV", new Integer(ATTRIBUTE_VALUE_STATE));

		// State 7:  Look for the "/av" end attribute value tag 
		// in either case.  If present, transition to LIST_STATE.  
		// since there may be more than one attribute value pair.

		fsm[ATTRIBUTE_VALUE_STATE] = temp = new HashMap();
		temp.put("/av", new Integer(LIST_STATE));
		temp.put("/AV", new Integer(LIST_STATE));

		// State 8:  Look for the lowercase end "/root" tag, 
		// indicating this is the last element inside the enclosing tags

		fsm[END_ATTRIBUTE_LIST_STATE] = temp = new HashMap();
		temp.put("/root", new Integer(START_STATE));

		// State 9:  Only state where we allow multiple entries at once.
		// Looking for either a fixpack tag or fixpack list end tag.

		fsm[FP_LIST_STATE] = temp = new HashMap();
		temp.put("/" + fpListTag, new Integer(END_FP_LIST_STATE));
		temp.put(fixpackTag,  new Integer(FP_STATE));

		// State 10:  Looking for end of root or a list

		fsm[END_FP_LIST_STATE] = temp = new HashMap();
		temp.put("/root", new Integer(ROOT_STATE));
		temp.put("al", new Integer(LIST_STATE));
		temp.put("AL", new Integer(LIST_STATE));

		// State 11 :  Looking for end of fixpack

		fsm[FP_STATE] = temp = new HashMap();
		temp.put("/" + fixpackTag, 
				new Integer(FP_LIST_STATE));

	}

	// Finite State Machine's state

	private int state;


	/**
	 * Unit test
	 */

	public static void main(String[] argv) 
	{

		String data;

		if (argv.length <= 0) {
			data = input;
		} else {
			data = argv[0];
		}

		final ZPapCommandParser parser = new ZPapCommandParser(data);

		Trace.trace(TRACE_MASKD, parser.getCommand().toString());
		Trace.trace(TRACE_MASKF, parser.getAttributes().toString());

	}

	/* --------------------------------------------------------------
	 * Class Methods
	 * -------------------------------------------------------------- */

	/** 
	 * Constructor  
	 */

	public ZPapCommandParser(String xmlString) 
	{

		Trace.trace(TRACE_MASKD, "-> ZPapCommandParser(): " + xmlString);

		xml = xmlString;

		// XML allows only one top-level element, and the input carries several siblings such as
		// cid and al, so it is wrapped in a lowercase root tag, which is the only tag ROOT_STATE
		// accepts.
		String convertedString =
			"<root>" + xmlString + "</root>";

		state = ROOT_STATE;

		// Any parse failure is only traced and never rethrown, so callers may see a null command,
		// partial attributes or a null fixpack list.
		try {

			SAXParser saxParser = new SAXParser();
			// External entities and external DTDs are not loaded, so parsing reads nothing beyond
			// the given string.
			saxParser.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			saxParser.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			saxParser.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			saxParser.setContentHandler(this);

			saxParser.parse(new InputSource(new ByteArrayInputStream(
					convertedString.getBytes("UTF-8"))));

		} catch (Throwable t) {
			Trace.trace(TRACE_MASKF,
			"ZPapCommandParser: Error parsing data: " + t.getMessage());
		}

	}

	/**
	 * get Command  (cid)
	 */

	public String getCommand() {
		return command;
	}

	/**
	 * get Attributes (attribute list, "al")
	 */

	public HashMap getAttributes() {
		// Returns the live map. Keys and values are the raw text of the an and av elements.
		return attributes;
	}


	/**
	 * get fixFiles (fixpack list)
	 */

	public ArrayList getFixFiles() 
	{
		Trace.trace(TRACE_MASKD, "<> ZPapCommandParser::getFixFiles()");
		// Returns null when the input had no fixpack list. Otherwise it returns the list itself,
		// not a copy.
		return fixFileList;
	}


	/* --------------------------------------------------------------
	 * SAX Handler Methods
	 * -------------------------------------------------------------- */

	public void characters(char[] buf, int offset, int len) 
	throws SAXException {
		data = data + new String(buf, offset, len);
	}

	public void startElement(
			String namespaceURI,
			String sname,
			String qname,
			org.xml.sax.Attributes attrs)
	throws SAXException {

		// Clearing here means an empty element yields "" instead of the previous element's text.
		// It also drops whitespace between tags, such as the newline in the sample input.
		data = ""; // prepare for possible characters(...)

		String name = sname;

		// Falls back to the qualified name when the parser reports no local name.
		if (name.equals("")) {
			name = qname;
		}

		// Make sure this is valid

		Integer nextState = (Integer)fsm[state].get(name);

		// An unexpected tag is logged, but the state is left unchanged and parsing goes on.
		if (nextState == null) {
			Trace.trace(TRACE_MASKF,
					"Parser: Input <" + name +
					"> not valid in state " + state +
					":" + stateNames[state]);
			HException e = 
				new HException("Retain xml parsing error");
			new FrameworkLog
			(logInfo,
					(short) 28529,
					e).
					log(infoLog);
		} else {

			// Transition to valid state
			state = nextState.intValue();
		}

		// Create the fix file list on first entry to a fixpack list
		
		if (state == FP_LIST_STATE && fixFileList == null) {
			// Stays null until a FIXPACKS tag is reached. Later entries into FP_LIST_STATE from a
			// closing FP tag keep the same list.
			fixFileList = new ArrayList();
		}
	}


	/* --------------------------------------------------------------
	 * SAX EndElement Methods
	 * -------------------------------------------------------------- */

	public void endElement(
			String namespaceURI,
			String sname,
			String qname)
	throws SAXException {

		// Extract parsed data for the current state

		switch (state) {

		// Data is taken before the closing-tag transition, because the state still names the
		// element being closed at this point.
		case COMMAND_STATE:
			addCommand(data);
			break;

		case ATTRIBUTE_NAME_STATE:
			addAttributeName(data);
			break;

		case ATTRIBUTE_VALUE_STATE:
			addAttributeValue(data);
			break;

		case FP_STATE:
			addFixFile(data);
			break;
		
		default:
			break;
		}

		// Process data okay, transition to next state

		String name = sname;

		if (name.equals("")) {
			name = qname;
		}

		// Closing tags are matched in the table under a leading "/", for example "/cid".
		name = "/" + name;

		// Is this okay?  Make sure for validity

		Integer nextState = (Integer)fsm[state].get(name);

		if (nextState == null) {
			Trace.trace(TRACE_MASKF, "Parser: Input <" + name +
					"> not valid in state " + state +
					":" + stateNames[state]);
			HException e = 
				new HException("Retain xml parsing error");
			new FrameworkLog
			(logInfo,
					(short) 28529,
					e).
					log(infoLog);
		} else {

			// Transition to valid state
			state = nextState.intValue();
		}
	}

	/* --------------------------------------------------------------
	 * Private Methods
	 * -------------------------------------------------------------- */

	/**
	 * Set command string
	 */

	private void addCommand(String data) 
	{
		command = data;
	}


	/**
	 * Add to fix filename list
	 */

	private void addFixFile(String data) 
	{
		Trace.trace(TRACE_MASKD, "Parser:addFixFile: " + data);		
		// Only reached in FP_STATE, which is entered through FP_LIST_STATE, so the list exists by
		// then.
		fixFileList.add(data);
		Trace.trace(TRACE_MASKD, "Parser:fixFileList:" + fixFileList);		

	}


	/**
	 * Set attribute name for subsequent addition
	 */

	private void addAttributeName(String data)
	{
		attributeName = data;
	}


	/**
	 * Add the value under the current attribute name
	 */

	private void addAttributeValue(String data) 
	{
		// Pairs the value with the most recent attribute name, so a repeated name keeps only its
		// last value.
		attributes.put(attributeName, data);
	}

}

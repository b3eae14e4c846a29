/*
 * Reads a rule-base XML file into a UniqueRefCodeRuleBase and offers string helpers for that data.
 * parseXML(String) wraps the name in a File. parseXML(File) parses it with the inherited
 * CommonXMLParser machinery, requires exactly one Hde-rulebase element, and hands that element to
 * parseRulebase, which builds one UniqueRefCodeRule per Hde-rule child through parseRule. Every
 * parsing or I/O failure reaches the caller as MalformedXMLException. main runs this on a fixed
 * file path and prints the grouping produced by getUniqueTokens.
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

/**
 * Every entry point is static; an instance is created only inside parseXML(File), once per call.
 */
public class UniqueRefCodeParser
    extends CommonXMLParser
    implements ErrorHandler {

	 private static final String TRACE_MASKT="XPALXMLT";
	    private static final String TRACE_MASKF="XPALXMLF";
	    private static final String TRACE_MASKD="XPALXMLD";
	    private static final String TAG_HER_RULEBASE = "Hde-rulebase";
	    /**
	     * Matched case-insensitively in parseRulebase, while the three child tags below are
	     * matched exactly by parseRule.
	     */
	    private static final String TAG_HER_RULE     = "Hde-rule";
	    private static final String TAG_MESSAGES = "MESSAGES";
	    private static final String TAG_REFCODE = "REFCODE";
	    /**
	     * The text of this element is stored as the rule's cause, not as a separate number field.
	     */
	    private static final String TAG_MESSAGE_NUMBER = "MESSAGE_NUMBER";
	    private static final String TAG_TRUE   = "TRUE";



	    public final static String RULEBASE_ISC = "rulebase_isc.xml";
	    
	    public static final String xmlFile = "/home/hmcuser/javahmc/linuxhmc/data/pa/IQYP33AD.XML";
	  

	    /**
	     * Manual driver that parses xmlFile and then, for each group from getUniqueTokens, prints
	     * its message list followed by each refcode with its cause. Any exception is printed and
	     * swallowed, so the closing line always prints.
	     */
	    public static void main(String args[]) {
	        try {
	            UniqueRefCodeRuleBase          rb = 
	                parseXML(xmlFile);
	            ArrayList allPossibleTokens = rb.getUniqueTokens();
	            System.out.println("Unique message list and it's size is " + allPossibleTokens.size());
	            	for( int i = 0; i<allPossibleTokens.size();i++){
	            		System.out.print("Messages Issued = ");
	            		for ( int y = 0; y < ((MessageRefCodeMatch) allPossibleTokens.get(i)).getMessageList().size(); y++){
	            			System.out.print(((MessageRefCodeMatch) allPossibleTokens.get(i)).getMessageList().get(y) + " ");
	            		}
	            		System.out.println();
	            		// Causes are read at the refcode's index, so this loop depends on
	            		// getUniqueTokens appending a refcode and its cause to a group as a pair.
	            		for( int x = 0; x < ((MessageRefCodeMatch) allPossibleTokens.get(i)).getRefcodes().size(); x++){
	            		System.out.println(" refcode " + ((MessageRefCodeMatch) allPossibleTokens.get(i)).getRefcodes().get(x)); 
	            		System.out.println(" cause " + ((MessageRefCodeMatch) allPossibleTokens.get(i)).getCauses().get(x));
	            		}
	            		System.out.println("**********************************");

	            	}
	        
	            System.out.println("done with rule");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        System.out.println("EXIT STAGE LEFT");
	    }
	    public UniqueRefCodeParser()
	        throws SAXNotRecognizedException, SAXNotSupportedException {
	        super();
	        Trace.trace(TRACE_MASKD, "UniqueRefCodeParser.ctor");
	    }
	    
	    /**
	     * A missing file is detected only when parseXML(File) opens the stream, where the
	     * IOException becomes a MalformedXMLException.
	     */
	    public static UniqueRefCodeRuleBase parseXML(String fileName)
	        throws MalformedXMLException {
	        Trace.trace(TRACE_MASKT, 
	                    "UniqueRefCodeParser.parseXML("+fileName+")");
	        return parseXML(new File(fileName));
	    }


	    /** parse a mca-format hardware event rulebase xml file
	     * @param file           the file to parse
	     * @return               the parsed rule base
	     * @exception            MalformedXMLException - failure
	     * @see UniqueRefCodeRuleBase
	     */
	    public static UniqueRefCodeRuleBase parseXML(File file)
	        throws MalformedXMLException {
	        Trace.trace(TRACE_MASKT, "HardwareEventParser.parseXML("+file+")");
	        try {
	            // The constructor's SAXNotRecognizedException and SAXNotSupportedException are
	            // SAXException subclasses, so the last catch clause converts them too.
	            UniqueRefCodeParser         parser = new UniqueRefCodeParser();
	            if(parser != null){
	            	   Trace.trace(TRACE_MASKD, "acquired parser next open file " + file);
	            }else{
	            	Trace.trace(TRACE_MASKD, "could not acquired parser");
	            }
	            // The stream is opened before parsing, so a missing or unreadable file throws
	            // IOException here and never reaches the parser.
	            InputSource                 xmlSource = new InputSource(new FileInputStream(file));
	            if(xmlSource != null){
	         	   Trace.trace(TRACE_MASKD, "have a file");
	            }else{
	            	Trace.trace(TRACE_MASKD, "could not acquired file");
	            }
	            parser.parse(                xmlSource);
	            Trace.trace(TRACE_MASKD, "parser.parse file");
	            Document doc = parser.getDocument();
	            if(doc != null){
	            	Trace.trace(TRACE_MASKD, "got the Document");
	            }else{
	            	Trace.trace(TRACE_MASKD, "no Document" );
	            	}
	            // getElementsByTagName searches the whole tree, so the check below counts
	            // Hde-rulebase elements at any depth, not just the root. The name match is
	            // case-sensitive here, unlike the Hde-rule check.
	            NodeList root = doc.getElementsByTagName(TAG_HER_RULEBASE);
	            Trace.trace(TRACE_MASKD, "nodelist length" + root.getLength() + " what we looked for=" + TAG_HER_RULEBASE);
	            UniqueRefCodeRuleBase          rb = null;
	            // Zero matches also fail here, so a document whose rulebase tag is missing or
	            // differently cased is rejected just like one with two rulebases.
	            if (root.getLength() != 1) {
	            	Trace.trace(TRACE_MASKD, "too many Nodes");
	                throw new MalformedXMLException("A single <Hde-rulebase> is expected.");
	            }
	            	
	            rb = parseRulebase(root.item(0));

	            return rb;
	        } catch (IOException ioex) {
	            throw new MalformedXMLException("IOException reading file");
	        } catch (ClassNotFoundException cnfex) {
	            throw new MalformedXMLException("ClassNotFoundException!");
	        } catch (SAXParseException spex) {
	            throw new MalformedXMLException("SaxParseException! " +
	                                            where(spex));
	        } catch (SAXException saxex) {
	            throw new MalformedXMLException("SaxException! " + 
	                                            saxex);
	        }
	    }

	    // 
	    // parse methods
	    //

	    /** parse a rulebase (grouping of all rules) into Java objects
	     * @param   node        - the <Hde-rulebase> tag node in the xml
	     * @exception ClassNotFoundException
	     * @exception MalformedXMLException
	     */
	    private static UniqueRefCodeRuleBase parseRulebase(Node node)
	        throws ClassNotFoundException, MalformedXMLException {
	        UniqueRefCodeRuleBase               rb = new UniqueRefCodeRuleBase();
	        NodeList              children = node.getChildNodes();
	        Trace.trace(TRACE_MASKD, "Children nodelist length = " + children.getLength());
	        // each child is a Hde-rule type
	        for (int i=0; i<children.getLength(); i++) {
	            Node               child = children.item(i);
	            // Only element children count; whitespace text and comment nodes between rules are
	            // skipped.
	            if (child.getNodeType() == child.ELEMENT_NODE) {
	                // Any other element at this level aborts the whole parse. parseRule, by
	                // contrast, ignores unknown children.
	                if (child.getNodeName().toLowerCase().equals(TAG_HER_RULE.toLowerCase())) {
	                    // Rules are added in document order, and findRule returns the first match,
	                    // so the earliest rule with a duplicate refcode is the one found.
	                    rb.addRule(parseRule(child));
	                    Trace.trace(TRACE_MASKD, "Added rule");
	                } else {
	                   Trace.trace(TRACE_MASKD, "Error parsing HardwareEventRuleBase");
	                    throw new MalformedXMLException("Unknown tag ??? " + child.getNodeName().toLowerCase());
	                }
	                
	            }
	        }
	        return rb;
	    }


	    /** parse a single rule into a java object
	     * @param node            the Hde-rule node to parse
	     */
	    private static UniqueRefCodeRule parseRule(Node node)
	        throws ClassNotFoundException, MalformedXMLException {
	        // A new rule starts with empty strings, so one missing any of the three elements keeps
	        // an empty value rather than null.
	        UniqueRefCodeRule                 rule = new UniqueRefCodeRule();
	        NodeList              children = node.getChildNodes();
	        
	        for (int i=0; i<children.getLength(); i++) {
	            Node               child = children.item(i);
	            // Unknown child elements are ignored. If a tag repeats, the later element's text
	            // overwrites the earlier one.
	            if (child.getNodeType() == child.ELEMENT_NODE) {
	                if (child.getNodeName().equals(TAG_MESSAGES)) {
	                    rule.setMessages(gatherTextContents(child));
	                
	                } else if (child.getNodeName().equals(TAG_REFCODE)) {
	                	 rule.setRefcode(gatherTextContents(child));
	                }
	                else if (child.getNodeName().equals(TAG_MESSAGE_NUMBER)) {
	                	rule.setCause(gatherTextContents(child));
	                	
	                }
	   }
	        }
	        Trace.trace(TRACE_MASKD,"about to set rule.key");
	       
	        return rule;
	    }
	    
	    /**
	     * Splits a comma-separated list in which each item has one delimiter character on each
	     * side, and drops those characters. For "'A', 'B'" the first comma is at 3 and
	     * substring(1,2) gives A. The rest is trimmed to "'B'", and with no comma left
	     * substring(1,2) gives B. i stays 0, because each consumed prefix is cut off the string
	     * instead.
	     */
	    private static ArrayList getArrayListOfMessages (  String messageStr ){
	    	Trace.trace(TRACE_MASKD,"-->in getArrayListOfMessages " + messageStr);
	    	ArrayList returnList = new ArrayList();
	    	boolean finished = false;
	    	int i = 0;
	    	int comma = 0;
	    	messageStr = messageStr.trim();
	    	while(!finished){
	    		comma = messageStr.indexOf(",",i);
	    		if(comma == -1){
	    			finished  = true;
	    		Trace.trace(TRACE_MASKD,"messageBeing Added " + messageStr.trim().substring(i+1, messageStr.length()-1));
	    			returnList.add(messageStr.trim().substring(i + 1, messageStr.length()-1));
	    			
	    		}else{
	    			Trace.trace(TRACE_MASKD,"messageBeing Added " + messageStr.trim().substring(i+1,comma - 1));
	    			returnList.add(messageStr.trim().substring(i+1,comma - 1));
	    			messageStr = messageStr.substring(comma + 1);
	    			messageStr = messageStr.trim();
	    			Trace.trace(TRACE_MASKD,"messageStr =  " + messageStr);
	    		}
	    	}
	    	
	    	Trace.trace(TRACE_MASKD,"<-- getArrayListOfMessages " + returnList.size());
	    	return returnList;
	    	
	    }
	    /**
	     * Returns each token that occurs anywhere in message as a plain, case-sensitive substring,
	     * in allTokens order, with duplicates kept once. For example, message "fan error on fan 2"
	     * with tokens [fan, disk, fan] gives [fan]. Elements of allTokens must be Strings. Counts
	     * and results are also printed to standard output.
	     */
	    public static ArrayList findTokensInMessage(String message, ArrayList allTokens){
	    	System.out.println("-->findTokensInMessage allTokenCount" + allTokens.size());
	    	ArrayList thisMessagesTokens = new ArrayList();

	    	for ( int i = 0; i < allTokens.size(); i++){
	    		if(message.indexOf((String)allTokens.get(i)) != -1){
	    		
	    		if(!thisMessagesTokens.contains((String)allTokens.get(i))){
	    			thisMessagesTokens.add(allTokens.get(i));	
	    		}
	    	}
	    	}
	    	System.out.println("thisMessagesTokens count=" + thisMessagesTokens.size());
	    	for ( int i = 0; i < thisMessagesTokens.size(); i++){
	    		System.out.println("token=" + thisMessagesTokens.get(i));

	    	}
	    	return thisMessagesTokens;
	    	
	    }
	

}

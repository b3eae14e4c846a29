/*
 * Reads a rulebase XML file into a HardwareEvent0405RuleBase. parseXML(String) wraps the name in a
 * File for parseXML(File), which parses the stream into a DOM Document, requires exactly one
 * Hde-rulebase element and passes it to parseRulebase. parseRulebase builds one rule per Hde-rule
 * child through parseRule, which copies known sub-tag text into the rule and splits the
 * MESSAGE_NUMBER text with getArrayListOfMessages. IOException, ClassNotFoundException and
 * SAXException raised along the way are rethrown as MalformedXMLException.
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
 * Parses the 0405 hardware event rulebase XML file.
 *
 */
public class HardwareEvent0405XMLParser extends CommonXMLParser
                                      implements ErrorHandler
{

  //Trace Constants
  private static final String TRACE_MASKT = "XPALXMLT";
  private static final String TRACE_MASKF = "XPALXMLF";
  private static final String TRACE_MASKD = "XPALXMLD";
  
   //Flat RuleBase XML TAGS
  private static final String TAG_HER_RULEBASE    = "Hde-rulebase";
  /**
   * parseRulebase matches rule elements ignoring case, while parseXML finds the rulebase element
   * with getElementsByTagName, which needs the exact case.
   */
  private static final String TAG_HER_RULE        = "Hde-rule";
  
  //Sub Tags
  private static final String TAG_PRIORITY        = "PRIORITY";
  /**
   * parseRule compares these sub-tag names with equals, so a tag written in another case falls
   * through to the ignored branch.
   */
  private static final String TAG_SERVICE         = "SERVICE";
  private static final String TAG_TRANSMIT        = "TRANSMIT";
  private static final String TAG_REFCODE         = "REFCODE";
  private static final String TAG_MESSAGES        = "MESSAGES";
  private static final String TAG_MESSAGE_NUMBER  = "MESSAGE_NUMBER";
  private static final String TAG_TRUE            = "TRUE";
  
  public static final String RULEBASE_ISC = "rulebase_isc.xml";
  public static final String RULEBASE_ESCON = "/home/devuser/javahmc/linuxhmc/data/pa/test.xml";
 
  public HardwareEvent0405XMLParser()
  throws SAXNotRecognizedException, SAXNotSupportedException
  {
    super();
    Trace.trace(TRACE_MASKD, "HardwareEvent0405XMLParser.ctor");
  }

  public static HardwareEvent0405RuleBase parseXML(String fileName)
  throws MalformedXMLException
  {
     Trace.trace(TRACE_MASKT,
    		  "HardwareEvent0405XMLParser.parseXML(" + fileName + ")");
    return parseXML(new File(fileName));
  }

  public static HardwareEvent0405RuleBase parseXML(File file)
  throws MalformedXMLException
  {
    Trace.trace(TRACE_MASKT,
      "HardwareEventXMLParser.parseXML(" + file + ")");

    try
    {
      // The constructor's SAXNotRecognizedException and SAXNotSupportedException are subclasses of
      // SAXException, so they end in the last catch clause.
      HardwareEvent0405XMLParser parser = new HardwareEvent0405XMLParser();
      if(parser != null)
         Trace.trace(TRACE_MASKD,"acquired parser next open file "+file);
    	        else
    	          Trace.trace(TRACE_MASKD,"could not acquired parser");
      // A missing or unreadable file throws FileNotFoundException here, which the IOException
      // clause turns into MalformedXMLException.
      InputSource xmlSource = new InputSource(new FileInputStream(file));
      if(xmlSource != null)
        Trace.trace(TRACE_MASKD,"have a file");
      else
        Trace.trace(TRACE_MASKD,"could not acquired file");
      parser.parse(xmlSource);
      Trace.trace(TRACE_MASKD,"parser.parse file");

      Document doc = parser.getDocument();
      if(doc != null)
        Trace.trace(TRACE_MASKD,"got the Document");
      else
        Trace.trace(TRACE_MASKD,"no Document");

      // this call to get the list of nodes to identify each rulebase node 
      // so we can get the rule nodes from these rulebase nodes into each 
      // <rulebase> node.    
      NodeList root = doc.getElementsByTagName(TAG_HER_RULEBASE);
      Trace.trace(TRACE_MASKD,"nodelist length" + root.getLength());

      HardwareEvent0405RuleBase rb = null;
      
      // there should be exactly one rulebase node.
      if (root.getLength() != 1)
      {
        // Reached for zero rulebase elements as well as for two or more.
        Trace.trace(TRACE_MASKD,"too many Nodes");
        throw new MalformedXMLException(
          "A single <Hde-rulebase> is expected.");
      }
      rb = parseRulebase(root.item(0));
      
      return rb;
    } catch (IOException e) {
      throw new MalformedXMLException("IOException reading file");
    } catch (ClassNotFoundException e) {
      throw new MalformedXMLException("ClassNotFoundException!");
    } catch (SAXParseException e) {
      // SAXParseException extends SAXException, so this clause must come before the general one to
      // report the parse error through where(e).
      throw new MalformedXMLException(
        "SaxParseException! " + where(e));
    } catch (SAXException e) {
      throw new MalformedXMLException("SaxException! " + e);
    }
  }

  /** 
   * Parses all the rule nodes of the given rulebase node.
   */
  private static HardwareEvent0405RuleBase parseRulebase(Node node)
  throws ClassNotFoundException, MalformedXMLException
  {
    HardwareEvent0405RuleBase rb = new HardwareEvent0405RuleBase();

    // getChildNodes returns only direct children, including whitespace text nodes between rules,
    // which the element check below skips.
    NodeList children = node.getChildNodes();
    Trace.trace(TRACE_MASKD,"Children nodelist length = " + children.getLength());
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      Trace.trace(TRACE_MASKD,
                      "child element node = " + child.getNodeType() +
                      " child value =" + child.getNodeValue() + 
                      " child name =" + child.getNodeName());
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        if (child.getNodeName().toLowerCase().equals(
        		TAG_HER_RULE.toLowerCase()))
        {
          // Rules are added in document order, which findRule relies on: the first matching rule
          // wins and the last rule with the entry none is the fallback.
          rb.addRule(parseRule(child));
          Trace.trace(TRACE_MASKD,"Added rule");
        }
        else
        {
        	Trace.trace(TRACE_MASKD,"Error parsing HardwareEventRuleBase");
          // Any other element aborts the whole parse, so one stray tag discards every rule already
          // read.
          throw new MalformedXMLException("Unknown tag ??? " + 
                  child.getNodeName().toLowerCase());
        }
      }
    }

    return rb;
  }

  
  /**
   * The transmit and message-number fields keep their empty defaults unless their tags appear; a
   * repeated tag overwrites the earlier value, so the last one wins.
   */
  private static HardwareEvent0405Rule parseRule(Node node)
  throws ClassNotFoundException, MalformedXMLException
  {
     HardwareEvent0405Rule rule = new HardwareEvent0405Rule();

    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        if (child.getNodeName().equals(TAG_PRIORITY))
          {
            rule.setPriority(gatherTextContents(child));
           Trace.trace(TRACE_MASKD,"set This rule priority with "
                                     + gatherTextContents(child));
          }
          
        else if (child.getNodeName().equals(TAG_SERVICE))
        {
            rule.setService(gatherTextContents(child));
          Trace.trace(TRACE_MASKD,"set This rule service with " 
                                   + gatherTextContents(child));
        }
        else if (child.getNodeName().equals(TAG_TRANSMIT))
        {
            // Stored as given; isTransmit later accepts only the exact text Y.
            rule.setTransmit(gatherTextContents(child));
          Trace.trace(TRACE_MASKD,"set This rule transmit with " 
                                     + gatherTextContents(child));
        }
        
        else if (child.getNodeName().equals(TAG_MESSAGES))
        {
         Trace.trace(TRACE_MASKD,"set messages with " 
                                      + gatherTextContents(child));
          rule.setMessages(gatherTextContents(child));
        }
        
         else if (child.getNodeName().equals(TAG_MESSAGE_NUMBER))
        {
          Trace.trace(TRACE_MASKD,"set Message_Number with " 
                                      + gatherTextContents(child));
          // The list entries become regular expressions in findRule, where an entry equal to none
          // marks a fallback rule.
          rule.setMessageNumber(
              getArrayListOfMessages(gatherTextContents(child)));
        
        }
        else 
        {
         // Unlike parseRulebase, unknown tags inside a rule are ignored rather than rejected.
         Trace.trace(TRACE_MASKD, 
             "Unknown tage in rule which is to be expected = ");
       }
      }

    }

    Trace.trace(TRACE_MASKD,"about to set rule.key");
    
    return rule;
  }

  
  // Splits a comma separated list of quoted entries, dropping the first and
  // last character of each entry.
  private static ArrayList getArrayListOfMessages(String messageStr)
    
  {
    Trace.trace(TRACE_MASKD,"-->in getArrayListOfMessages " + messageStr); 
    int comma = 0;
    ArrayList returnList = new ArrayList();
    boolean finished = false;
    // i is never advanced, so each pass cuts from index 1 of the shortened string; the consumed
    // prefix is removed at the end of the loop instead.
    int i = 0;
    
    // Leading or trailing whitespace would otherwise be taken as the delimiter characters that get
    // dropped.
    messageStr = messageStr.trim();
    while (finished == false)
    {
      comma = messageStr.indexOf(",", i);
      
      // The last or only entry runs to the end of the string; an empty or one-character string
      // makes substring throw StringIndexOutOfBoundsException, which no catch clause in parseXML
      // handles.
      if(comma == -1)
      {
       finished = true; 
       Trace.trace(TRACE_MASKD,"messageBeing Added " + 
           messageStr.trim().substring(i+1,messageStr.length() - 1)); 
       
       returnList.add(messageStr.trim().substring(i + 1,messageStr.length() - 1));
      }
      else
      {
      Trace.trace(TRACE_MASKD,"messageBeing Added " + 
             messageStr.trim().substring(i+1,(comma - 1))); 
      
      // Example: for "0949","1656" the comma is at index 6, so substring(1, 5) gives 0949 and the
      // rest becomes "1656", whose final pass yields 1656; unquoted 0949,1656 would yield 94 and
      // 65.
      returnList.add(messageStr.trim().substring(i + 1, comma - 1));
      
      // Whitespace after a comma is trimmed here, but whitespace before a comma stays, so the
      // character dropped there is a space rather than the closing quote.
      messageStr = messageStr.substring(comma+1).trim();
      Trace.trace(TRACE_MASKD,"messageStr =  " +messageStr ); 
      }
      
    }
Trace.trace(TRACE_MASKD,"<-- getArrayListOfMessages " + returnList.size());     
return returnList;
  }

  
}

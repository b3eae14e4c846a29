/*
 * Parses a refcode rule-base XML file and turns its problem entries into refcode-to-priority
 * pairs. parseXML opens the file and runs a fresh parser over it. It returns every rioErrors
 * element of the resulting document and converts I/O and SAX failures into MalformedXMLException.
 * getRefCodePriorities takes a node list and pairs each problem node's refcode attribute with its
 * priority parsed as a Float.
 */
package com.ibm.hwmca.p.pa.ar;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.KeyValuePairing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * Parser used through its static methods; it inherits document building from CommonXMLParser and
 * is declared as a SAX ErrorHandler.
 */
public class RioRefCodeParser extends CommonXMLParser implements ErrorHandler
{
    //  ---------------
    //	-- Constants --
    //  ---------------
        private static final String TRACE_MASKT = "XPALXMLT";
        private static final String TRACE_MASKF = "XPALXMLF";
        private static final String TRACE_MASKD = "XPALXMLD";
    
        /**
         * Tag name of the elements parseXML returns.
         */
        private static final String TAG_HER_RULEBASE = "rioErrors";

	
    //  --------------------
    //  -- Public Methods --
    //  --------------------
     
    /**
     * Constructs a new rio refcode XML parser.
     * 
     */
        public RioRefCodeParser() throws SAXNotRecognizedException, SAXNotSupportedException
        {
            Trace.trace(TRACE_MASKD, "RioRefCodeParser.ctor");
        }
        
        /**
         * Wraps the name in a File and delegates, so both overloads behave the same.
         */
        static public NodeList parseXML(String fileName) throws MalformedXMLException
        {
            Trace.trace(TRACE_MASKT, "RioRefCodeParser.parseXML(" + fileName + ")");
    
            return parseXML(new File(fileName));
        }
            
        /**
         * Each call builds its own parser, so no parser state is shared between calls.
         */
        static public NodeList parseXML(File file) throws MalformedXMLException
        {
            Trace.trace(TRACE_MASKT, "RioRefCodeParser.parseXML(" + file + ")");

            try
            {
                RioRefCodeParser parser = new RioRefCodeParser();
                
                if(parser != null)
                {
                    Trace.trace(TRACE_MASKD,"acquired parser next open file " + file );
                }
                else
                {
                    Trace.trace(TRACE_MASKD,"could not acquired parser");
                }
                
                InputSource thisFile = new InputSource(new FileInputStream(file));
                
                if(thisFile != null)
                {
                    Trace.trace(TRACE_MASKD,"have a file" );
                }
                else
                {
                    Trace.trace(TRACE_MASKD,"could not acquired file");                    
                }
                
                // The parse must finish before getDocument is called, since the document is read
                // from the parser afterwards.
                parser.parse(thisFile);
                
                Trace.trace(TRACE_MASKD, "parser.parse file");
                
                Document doc = parser.getDocument();
                
                
                if(doc != null)
                {
                    Trace.trace(TRACE_MASKD,"got the Document");
                }
                else
                {
                    Trace.trace(TRACE_MASKD,"no Document" );
                }        
                    //get the rule base list
                
                NodeList root = doc.getElementsByTagName(TAG_HER_RULEBASE);
                // The list holds the rioErrors elements themselves, in document order; a file
                // without that tag gives an empty list.
                Trace.trace(TRACE_MASKD, "nodelist length" + root.getLength());
                
                return root;
            }
            catch (IOException e)
            {
                // Only a fixed message is kept; the IOException's own detail is not passed on.
                throw new MalformedXMLException("IOException reading file");
            }
            catch (SAXParseException pe)
            {
                // Parse errors add the text that where builds from the exception.
                throw new MalformedXMLException("SaxParseException! " + where(pe));
            }
            catch (SAXException e)
            {
                throw new MalformedXMLException("SaxException! " + e);
            }    
        }
        
        /**
         * Extract the SRC priorities
         * @param ourList
         * @return refcode to priority pairs
         */
        static public KeyValuePairing getRefCodePriorities(NodeList ourList)
        {
            // Only nodes named problem are paired; other nodes in the list are ignored. A missing
            // or non-numeric priority makes the Float constructor throw, which is not caught here,
            // and a null list throws before the loop.
            KeyValuePairing rpKVP = new KeyValuePairing();
            for( int i=0; i<ourList.getLength(); i++ )
            {
            	if(ourList.item(i).getNodeName().equals( "problem" ))
            	{
            		rpKVP.add(XMLHelper.getAttributeValue(ourList.item(i), "refcode"), 
            			new Float(XMLHelper.getAttributeValue(ourList.item(i), "priority")));
            	}
            }
            
            return rpKVP;
        }
        
    }

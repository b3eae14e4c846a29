/*
 * Finds CIM class definitions in the XML files of the plugins "xml" directory. discoverXml lists
 * the directory and hands each entry to processXml. processXml parses each ".xml" file and walks
 * the node tree from the root through declaration, declaration-group and value-object elements
 * down to class elements. Each class element becomes a CIMClass whose methods and properties are
 * stamped with the class name as origin, and it is added to the instance's set. That set is never
 * cleared, so repeated discoverXml calls on one instance keep adding to it.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbemcmd.xml.XMLNode;
import org.snia.wbemcmd.xml.XMLParse;

public class CimXmlParser {
	private static final String PLUGINS_PATH = "plugins";
    private static final String TRACE_MASKT = "XFRMCXPT";

    private static final String TRACE_MASKF = "XFRMCXPF";

    private static final String TRACE_MASKD = "XFRMCXPD";
    
    /**
     * Collects the parsed CIMClass objects of every processed file. discoverXml returns this same
     * set, not a copy, and being a HashSet it keeps no file or document order.
     */
    private HashSet classes = new HashSet();

    public CimXmlParser() {
    }
    
    public Set discoverXml() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> CimXmlParser.discoverXml");
        
        String xmlPluginsPath = BaseFileControl.getFilePath(PLUGINS_PATH) + "xml/";
        File dir = new File(xmlPluginsPath);
        dir.list();
        // listFiles returns null when the directory does not exist or cannot be read. ixLimit then
        // becomes 0 and an empty set is returned.
        File[] files = dir.listFiles();
        
        int ix;
        int ixLimit = (files != null) ? files.length : 0;

        for (ix = 0; ix < ixLimit; ix++)
        {
            // Every entry is passed on, including subdirectories and non-XML files, and processXml
            // filters them. A CIMException thrown for one file ends the loop, but classes from
            // files already processed stay in the set.
            this.processXml(files[ix].getPath());
        }
        Trace.trace(TRACE_MASKT, "<- CimXmlParser.discoverXml");
        return this.classes;       
        
    }
    
    private void processXml(String fileName) throws HException
    {
        Trace.trace(TRACE_MASKF, "-> processXml(fileName=" + fileName + ")");

        try {

            // The suffix test is case-sensitive, so a file named "A.XML" is silently skipped.
            if (fileName.endsWith(".xml")) {
            
                FileInputStream fis = new FileInputStream(fileName);
                try {
                    XMLParse parser = new XMLParse(fis);
                    XMLNode node = parser.parse(fileName);
                    this.processCimNode (node);
                } finally {
                    try {
                        fis.close();
                    } catch (IOException ioexc) {
                        Trace.trace(TRACE_MASKT, ioexc);
                    }
                }

            }

        } catch (CIMException cimexc) {

            // Wraps the CIM error with the file name as context and rethrows it, which aborts the
            // whole discovery.
            HException hexc = new HException(cimexc);
            String text = "Exception caught while processing CIM XML file [" + fileName + "]";
            hexc.add(text);
            Trace.trace(TRACE_MASKT, hexc);
            
            //------------------------------------------------
            // CIM errors are passed on to the caller
            //------------------------------------------------
            throw hexc;

        } catch (Exception exc) {

            // Another type of exception was thrown; trace it and go on
            String text = "Exception caught while processing XML file [" + fileName + "]";
            // Any other failure, such as a missing file or a runtime error, is traced and only
            // this file is skipped.
            Trace.trace(TRACE_MASKT, text);
            Trace.trace (TRACE_MASKT, exc);
        }

        Trace.trace(TRACE_MASKF, "<- processXml()");
    }
    
    private void processCimNode(XMLNode cimNode)
    throws CIMException
    {
        // Each level descends only into children carrying the expected token. A class element at
        // any other depth is therefore never reached.
        for (XMLNode child = cimNode.getChild(); child != null; child = child.getNext())
        {
            // Pre-check the child for type
            if (child.getToken () == XMLNode.XML_ELEMENT_DECLARATION)
            {
                processDeclarationNode (child);
            }
        }
    }
    
    private void processDeclarationNode (XMLNode declarationNode)
    throws CIMException
    {
        for (XMLNode child = declarationNode.getChild();
            child != null;
            child = child.getNext())
        {
            // Pre-check the child for type
            if (child.getToken () == XMLNode.XML_ELEMENT_DECLGROUP)
            {
                processDeclGroupNode (child);
            }
        }
    }
    
    private void processDeclGroupNode (XMLNode declGroupNode)
    throws CIMException
    {
        for (XMLNode child = declGroupNode.getChild();
            child != null;
            child = child.getNext())
        {
            // Pre-check the child for type
            if (child.getToken () == XMLNode.XML_ELEMENT_VALUE_OBJECT)
            {
                processValueObjectNode (child);
            }
        }
    }
    
    private void processValueObjectNode (XMLNode valueObjectNode)
    throws CIMException
    {
        for (XMLNode child = valueObjectNode.getChild();
            child != null;
            child = child.getNext())
        {
            // Pre-check the child for type
            if (child.getToken () == XMLNode.XML_ELEMENT_CLASS)
            {
                processClassNode (child);
            }
        }
    }

    private void processClassNode (XMLNode classNode)
    throws CIMException
    {
        CIMClass cimClass = new CIMClass (classNode);
        String cimClassName = cimClass.getName ();

        // label each method and property with the name of its parent class
        for (Iterator i = cimClass.getAllMethods ().iterator ();
            i.hasNext (); )
        {
            // Every method and property gets this class's name as its origin class before the
            // class is stored.
            CIMMethod method = (CIMMethod)i.next ();
            method.setOriginClass (cimClassName);
        }

        for (Iterator i = cimClass.getAllProperties ().iterator ();
            i.hasNext (); )
        {
            CIMProperty property = (CIMProperty)i.next ();
            property.setOriginClass (cimClassName);
        }
        Trace.trace(TRACE_MASKF, "Adding class: " + cimClass.getName() + " with value: " + cimClass.toString());
        classes.add(cimClass);
    }

}

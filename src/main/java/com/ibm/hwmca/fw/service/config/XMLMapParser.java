/*
 * Abstract CommonXMLParser base that turns one XML file, given by path or File, into a Map.
 * DirParseUtils merges these with putAll, so later files and override subdirectories replace
 * earlier keys.
 */
package com.ibm.hwmca.fw.service.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.XMLParsingException;

import java.io.File;
import java.util.Map;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * XMLMapParser
 *
 */
public abstract class XMLMapParser extends CommonXMLParser {

    /**
     * Default constructor
     */
    public XMLMapParser() throws SAXNotRecognizedException, SAXNotSupportedException{
    };

    public abstract Map parseXML(String fileLocation) throws XMLParsingException;

    public abstract Map parseXML(File file) throws XMLParsingException;
}

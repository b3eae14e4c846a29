/*
 * Abstract CommonXMLParser base that turns one XML file, given by path or File, into a List.
 * DirParseUtils.parseDir appends the lists from every .xml file in a directory.
 */
package com.ibm.hwmca.fw.service.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.XMLParsingException;

import java.io.File;
import java.util.List;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * XMLListParser
 *
 */
public abstract class XMLListParser extends CommonXMLParser{

    /**
     * Default constructor
     */
    public XMLListParser() throws SAXNotRecognizedException, SAXNotSupportedException{
    };

    public abstract List parseXML(String fileLocation) throws XMLParsingException;

    public abstract List parseXML(File file) throws XMLParsingException;
}

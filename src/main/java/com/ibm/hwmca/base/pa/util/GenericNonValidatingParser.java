package com.ibm.hwmca.base.pa.util;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/*
 * Non Validating XML parser
 */
public class GenericNonValidatingParser extends CommonXMLParser implements org.xml.sax.ErrorHandler
{
	/** tracing masks */
	private static final String TRACE_MASKT = "XPAGNVPT";
	private static final String TRACE_MASKF = "XPAGNVPF";
	private static final String TRACE_MASKD = "XPAGNVPD";

	public GenericNonValidatingParser() throws  SAXNotRecognizedException, SAXNotSupportedException
	{	
		Trace.trace(TRACE_MASKD, "GenericNonValidatingParser.ctor");
	}

	/* parses an XML source from an InputSource returns a NodeList
	 */
	public static NodeList parseXML(InputSource src, String rootTag) throws MalformedXMLException
	{
		Trace.trace(TRACE_MASKT,
					"GenericNonValidatingParser.parseXML(InputSource," +rootTag+" )");
		Document d;
		GenericNonValidatingParser p;
		NodeList everything;

		try
		{
			// A new parser is built on every call, so concurrent calls never share a parser
			// instance.
			p = new GenericNonValidatingParser();
			   /*
				* declare parser non-validating
				*/
			p.setFeature("http://xml.org/sax/features/validation", false);
			if(p != null)
			{ Trace.trace(TRACE_MASKD,
						  "acquired parser");
			}
			else
			{ Trace.trace(TRACE_MASKD,
						  "could not acquire parser");
			}

			// Validation is switched off above, so the source is parsed for well-formedness only
			// and no DTD is enforced.
			p.parse(src);
			
			d = p.getDocument();

			if(d != null)
			{
				Trace.trace(TRACE_MASKD,
							"got the Document");
			}
			else
			{
				Trace.trace(TRACE_MASKD,
							"no Document");
			}
			// Matches elements with this tag name at any depth, in document order; an absent tag
			// yields an empty list, not null.
			everything = d.getElementsByTagName(rootTag);
			Trace.trace(TRACE_MASKD,
						"nodelist length"+everything.getLength()+
						" what we looked for="+rootTag);
		}
		catch (IOException e)
		{
			throw new MalformedXMLException("IOException! " + e);
		}
		catch (SAXParseException e)
		{
			// Parse errors carry the where(e) text in the message; every checked failure leaves
			// this method as MalformedXMLException.
			throw new MalformedXMLException("SaxParseException! " + where(e));
		}
		catch (SAXException e)
		{
			throw new MalformedXMLException("SaxException! " + e);
		}

		return everything;
	}

	/* parse an XML source from a File and return a NodeList
	 */
	public static NodeList parseXML(File f, String rootTag) throws MalformedXMLException
	{
		Trace.trace(TRACE_MASKT,
				"GenericNonValidatingParser.parseXML(" + f + ")");
		NodeList nodeList;

		try (FileInputStream in = new FileInputStream(f))
		{
			InputSource src = new InputSource(in);
			nodeList = parseXML(src, rootTag);
		}
		catch (IOException e)
		{
			// A missing or unreadable file surfaces as MalformedXMLException as well.
			throw new MalformedXMLException("IOException! " + e);
		}

		return nodeList;
	}

	/* parse an XML source from a String consisting of XML and return a NodeList
	 */
	public static NodeList parseXML(String xmlText, String rootTag) throws MalformedXMLException
	{
		// The whole XML text is traced, so large documents produce equally large trace entries.
		Trace.trace(TRACE_MASKT,
					"GenericNonValidatingParser.parseXML(" + xmlText + ")");
		InputSource src = new InputSource(new StringReader(xmlText));
		return parseXML(src, rootTag);
	}

	/* parse an XML source from a StringBuffer consisting of XML and return a NodeList
	 */
	public static NodeList parseXML(StringBuffer xmlText, String rootTag) throws MalformedXMLException
	{
		// A null buffer throws NullPointerException here before any parsing starts.
		return(parseXML(xmlText.toString(), rootTag));	
	}

	/**
	 * parse an XML source from a  file consisting of XML and return a NodeList
	 */
	public static NodeList parseXMLFileNameForTag(String fileName, String rootTag) throws MalformedXMLException
	{
		Trace.trace(TRACE_MASKT,
					"GenericNonValidatingParser.parseXMLFileNameForTag(" + fileName + "," + rootTag + ")");
		// A relative fileName is resolved against the working directory.
		return(parseXML(new File(fileName), rootTag));	
	}
}

/*
 * Extends the Xerces DOM parser so that every instance has validation set by the caller and
 * external general entities switched off. The stream, reader and byte-array constructors first run
 * the boolean constructor to set these features, then wrap their input in an InputSource and parse
 * it at once. The resulting tree is therefore ready as soon as the constructor returns. getValue
 * is a static helper that reads the text of a single element.
 */
package com.ibm.hwmca.fw;

import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class HwmcaParser extends DOMParser
{
	private static final String TRACE_MASKT = "XFRMPART";
	private static final String TRACE_MASKF = "XFRMPARF";

	private InputSource _inputSource;

	public HwmcaParser(boolean validate)
	{
		Trace.trace(TRACE_MASKT,
			"-> HwmcaParser.HwmcaParser()");

		try
		{
			// The validate flag turns DTD validation on or off, and turning off
			// external-general-entities stops the parser from fetching entity references that
			// point outside the document.
			setFeature("http://xml.org/sax/features/validation", validate);
			// do not resolve external general entities
			setFeature("http://xml.org/sax/features/external-general-entities", false);
		}
		catch (SAXNotRecognizedException ex)
		{
			// Both catches only trace the exception, so parsing then continues with the parser's
			// default settings for any feature that could not be set.
			Trace.trace(TRACE_MASKT,
				"SAXNotRecognizedException caught...this should not happen.");
		}
		catch (SAXNotSupportedException ex)
		{
			Trace.trace(TRACE_MASKT,
				"SAXNotSupportedException caught...this should not happen.");
		}

		Trace.trace(TRACE_MASKT,
			"<- HwmcaParser.HwmcaParser()");
	}

	public HwmcaParser(InputStream in, boolean validate)
		throws SAXException, IOException
	{
		this(validate);

		Trace.trace(TRACE_MASKT,
			"-> HwmcaParser.HwmcaParser(InputStream, boolean)");

		_inputSource = new InputSource(in);
		// A parse failure throws SAXException or IOException out of the constructor, so the caller
		// never receives a half-built parser.
		parse(_inputSource);

		Trace.trace(TRACE_MASKT,
			"<- HwmcaParser.HwmcaParser(InputStream, boolean)");
	}

	public HwmcaParser(Reader in, boolean validate)
		throws SAXException, IOException
	{
		this(validate);

		Trace.trace(TRACE_MASKT,
			"-> HwmcaParser.HwmcaParser(Reader, boolean)");

		_inputSource = new InputSource(in);
		parse(_inputSource);

		Trace.trace(TRACE_MASKT,
			"<- HwmcaParser.HwmcaParser(Reader, boolean)");
	}

	public HwmcaParser(byte[] xml, boolean validate)
		throws SAXException, IOException
	{
		this(validate);

		Trace.trace(TRACE_MASKT,
			"-> HwmcaParser.HwmcaParser(byte[], boolean)");

		// Giving the parser raw bytes lets it find the character encoding from the XML declaration
		// itself.
		_inputSource = new InputSource(new ByteArrayInputStream(xml));
		parse(_inputSource);

		Trace.trace(TRACE_MASKT,
			"<- HwmcaParser.HwmcaParser(byte[], boolean)");
	}

	public InputSource getInputSource()
	{
		Trace.trace(TRACE_MASKT,
			"-> HwmcaParser.getInputSource()");
		Trace.trace(TRACE_MASKT,
			"<- HwmcaParser.getInputSource()");

		// This is null when the object was built with the boolean-only constructor.
		return _inputSource;
	}

	public String asString()
	{
		String s = super.toString() +
			"_inputSource=" + _inputSource + ";";
		return s;
	}

	public String toString()
	{
		return asString();
	}

	public static String getValue(Node node)
	{
		String value = "";

		NodeList nodes = node.getChildNodes();

		// Only the first child node is read. For example, <name>abc</name> gives "abc" and <name/>
		// gives "". Text after a leading comment, or text split into several nodes, is not
		// returned.
		if (nodes.getLength() > 0)
		{
			Node nextNode = nodes.item(0); // get first Text node
			value = nextNode.getNodeValue();
		}

		return value;
	}
}

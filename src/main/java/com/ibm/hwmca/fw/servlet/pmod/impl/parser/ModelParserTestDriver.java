/*
 * Runs the parser from the factory over one file named on the command line. main checks for
 * exactly one argument, builds a driver and calls test. test wraps a handler whose callbacks all
 * do nothing in a TracingHandler, sets it on the parser and parses the whole file through a
 * ModelParserSourceImpl. Any exception is only printed.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.util.TracingHandler;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * A simple driver class to exercise a ModelParser implementation.
 * 
 */

public class ModelParserTestDriver {

	private String fileName;
	
	public static void main(String[] args) {
		try {
			// Any argument count other than one throws here, so the catch below prints the message
			// and stack trace, and nothing is parsed.
			if (args.length != 1) {
				throw new RuntimeException("Single argument (filename) not provided");
			}
			ModelParserTestDriver ModelParserTestDriver = new ModelParserTestDriver(args[0]);
			ModelParserTestDriver.test();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}
	
	public ModelParserTestDriver(String fileName) {
		this.fileName = fileName;
	}
	
	public void test() throws IOException {
		ModelParser parser = ModelParserFactory.getParser();
		// Every callback of the inner handler does nothing, and both element callbacks return 0,
		// so the wrapping TracingHandler is the handler that receives each event.
		ModelContentHandler handler = new TracingHandler(
			new ModelContentHandler() {
				public void catchElement(String tagPrefix, String tagName, ModelContentTCFException x) throws PanelModelException {
				}
				public void endDocument() throws PanelModelException {
				}
				public void startDocument() throws PanelModelException {
				}
				public void characters(char[] ch, int start, int length) throws PanelModelException {
				}
				public void error(PanelModelException x, String location) {
				}
				public int startElement(String tagPrefix, String tagName, Properties attributes,
						boolean bodyIsEmpty)
							throws PanelModelException {
					return 0;
				}
				public int endElement(String tagPrefix, String tagName) throws PanelModelException {
					return 0;
				}
				public void startIgnoredConstruct(String prefix) throws PanelModelException {
				}
				public void endIgnoredConstruct(String suffix) throws PanelModelException {
				}
				public void jspELExpression(char[] ch, int start, int length) throws PanelModelException {
				}
				public void jspDirective(char[] ch, int start, int length) throws PanelModelException {
				}
			}, false);
		parser.setHandler(handler);
		// The handler must be set before parse is called; the buffered file stream is read in full
		// and closed by the source constructor before parsing starts.
		parser.parse(new ModelParserSourceImpl(new BufferedInputStream(new FileInputStream(fileName))));
	}
	
}

package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParser;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserFactory;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSourceImpl;

import java.io.IOException;
import java.io.InputStream;

/** 
 * Class to fetch an arbitrary document, without it being a whole document. 
 */
public class SubdocumentLoader {

    private static final String TRACE_MASKT = "XPMNUSDT";
    private static final String TRACE_MASKD = "XPMNUSDD";

    private String traceId = null;
    private InputStream inputStream = null;

    /**
     * Class constructor.
     *
     * @param inputStream a stream to the document that is to be loaded.
     * @param traceId the trace identifier to be used to identify interactions with the calling source in trace messages.
     */
    public SubdocumentLoader(InputStream inputStream, String traceId) {
        this.traceId = traceId;
        this.inputStream = inputStream;
    }

    /**
     * This parses the stream into a standalone node tree. The stream is consumed, so a second call
     * reads from where the first stopped.
     */
    public Node parse()
        throws RuntimeException, IOException {

        Node ret = null;

        // Get a parser for the XML file.
        ModelParser parser = ModelParserFactory.getParser();

        // Construct a sequential stream based parser source using the provided input stream.
        ModelParserSource source = new ModelParserSourceImpl(inputStream, 0);

        // Construct a handler to receive and process the parse events and pass it to the parser.
        SubdocumentLoaderHandler handler = new SubdocumentLoaderHandler(source, traceId);
        // The handler must be set before parse so it receives every event.
        parser.setHandler(handler);

        // Tell the parser to parse.
        parser.parse(source);

        // Ask the handler to hand over any errors encountered.
        handler.checkError();

        // If no errors were encountered return the resulting tree.
        ret = handler.getRoot();

        return(ret);
    }
}

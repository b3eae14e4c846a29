package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ModelResources;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/******************************************************************************/
/* COMPONENT_NAME: Panel Model Library                                        */
/*                                                                            */
/* DESCRIPTION: Parser implementation                                         */
/*                                                                            */
/* FUNCTION: Provides the parser interface to the Panel Model Tag Library.    */
/*           It is used internally by the library and does not provide any    */
/*           useful access to a developer.  It obtains it's instance from the */
/*           model parser factory.                                            */
/******************************************************************************/

//----------------------------------------------------------------------------

public class ModelParserImpl
    implements ModelParser, ModelConstants
{

    public static final String TRACE_MASK = "XPMPMPI";
    private static final boolean DEBUG = false;

    //-------------------------------------------------------------------
    // decode quotes
    //
    // Returns the substring passed in with quote sequences decoded as
    // follows:
    //
    // input:                   output:
    //   \"                        "
    //   \\"                       \"
    //   \\\"                      \\"
    //
    public static String decodeQuotes(char[] buffer, int start, int end)
    {
	// end is exclusive. Only a backslash directly before a double quote is dropped, so a\"b with
	// start 0 and end 4 yields a"b. sb is made only on the first such pair; other input is copied
	// straight into a new String.
	StringBuffer sb = null;
	int unHarvested = start; // fence

	for (int i = start; i <= end; i++) {
	    if (i < buffer.length) {
		// Look for backslash
		if (buffer[i] == '\\') {
		    // look ahead
		    if (i+1 < buffer.length) {
			if (buffer[i+1] == '\"') {
			    if (sb == null) {
				sb = new StringBuffer(65); // init
			    }
			    sb.append(buffer,unHarvested,i-unHarvested);
			    unHarvested = i+1;
			}
		    }
		}
	    }
	}
	if (sb == null) {
	    return new String(buffer,start,end-start);
	}
	else {
	    // no point in doing a zero length append.
	    if (end-unHarvested > 0) {
		sb.append(buffer,unHarvested,end-unHarvested);
	    }
	    return sb.toString();
	}
    }


    /**
     * Fully decodes quoted strings including quote processing.
     *
     *@param raw typically a string that may or may not have quotes
     *    that have a backslash header char.
     *@return the decoded string.
     */
    public static String decodeQuotes(String raw)
    {
	if (raw.indexOf('\\') >= 0) {
	    char[] buffer = new char[raw.length()]; // init
	    raw.getChars(0,buffer.length,buffer,0); // init
	    return decodeQuotes(buffer,0,buffer.length);
	}
	else {
	    return raw;
	}
    }


    private static final char MARKER_NOT_QUOTE = 0x0020;

    // XML / jsp patterns...
    private static final char[] PATTREN_XML = { 0x0078, 0x006D, 0x006C }; // xml
    private static final char[] PATTREN_DOCTYPE =
	{ 0x0044, 0x004F, 0x0043, 0x0054, 0x0059, 0x0050, 0x0045 }; // DOCTYPE
    private static final char[] PATTREN_CDATA =
	{ 0x005B, 0x0043, 0x0044, 0x0041, 0x0054, 0x0041, 0x005B }; // [CDATA[
    private static final char[] PATTREN_SCRIPT =
	{ 0x0073, 0x0063, 0x0072, 0x0069, 0x0070, 0x0074 }; // script
    private static final char[] PATTREN_END_SCRIPT =
	{ 0x002F, 0x0073, 0x0063, 0x0072, 0x0069, 0x0070, 0x0074 }; // /script
    private static final char[] PATTREN_DASHDASH =
	{ 0x002D, 0x002D }; // --
    private static final char[] PATTREN_END_XML_DECL =
	{ 0x003F, 0x003E }; // ?>
    private static final char[] PATTREN_END_CDATA =
	{ 0x005D, 0x005D, 0x003E }; // ]]>
    private static final char[] PATTREN_END_XML_COMMENT =
	{ 0x002D, 0x002D, 0x003E }; // -->
    private static final char[] PATTREN_END_JSP_COMMENT =
	{ 0x002D, 0x002D, 0x0025, 0x003E }; // --%>
    private static final char[] PATTREN_END_JSP_PAGEDIR =
	{ 0x0025, 0x003E }; // %>
    private static final char[] PATTREN_END_JSP_EL_EXPR =
	{ 0x007D }; // }
    private static final char[] PATTREN_END_EMPTYTAG =
	{ 0x002F, 0x003E }; // />
    /**
     * Used with seekToAny, so this array and the attribute and EL arrays are sets of single
     * characters, not sequences: here either '<' or '$'.
     */
    private static final char[] PATTREN_CONSTRUCT_START =
	{ 0x003C, 0x0024 }; // <$

    private static final char[] PATTREN_SINGLE_QUOTED_ATTRIB =
	{ 0x005C, 0x0027, 0x0024 }; // \'$
    private static final char[] PATTREN_DOUBLE_QUOTED_ATTRIB =
	{ 0x005C, 0x0022, 0x0024 }; // \"$
    private static final char[] PATTREN_INTRA_EL_EXPR_CHARS =
	{ 0x005C, 0x007D, 0x0022, 0x0027 }; // \}, ", '
    private static final char[] PATTREN_NEXT_TOKEN_DELIMS =
	{ 0x0020, 0x002F, 0x003E, 0x000A, 0x000D, 0x0009, 0x000C };
    private static final char[] PATTREN_GENERAL_TAG_END =
        { 0x003E }; // >

    /**
     * Built once from valid.tag.namespaces, a whitespace-separated list of prefixes, each giving
     * an open and a close entry. For example, "pm hmc" gives pm:, /pm:, hmc:, /hmc:. It stays null
     * when the key is absent, and tags inside scripts then cannot be matched.
     */
    private static char[][] validNamespaces = null;

    static {
        try {
            ResourceBundle rb = ModelResources.getModelResources();
            Enumeration e = rb.getKeys();
            boolean done = false;
            // Keys are scanned instead of fetched with getString, so an absent key leaves
            // validNamespaces null without throwing.
            while (e.hasMoreElements() && !done) {
                String key = (String)e.nextElement();
                if ("valid.tag.namespaces".equals(key)) {
                    String nameSpaces = rb.getString(key);
                    done = true;
                    StringTokenizer st = new StringTokenizer(nameSpaces);
                    validNamespaces = new char[st.countTokens()*2][]; // open + closed pairs.
                    int i = 0;
                    while (st.hasMoreTokens()) {
                        String ns = st.nextToken().concat(":");
                        validNamespaces[i] = new char[ns.length()];
                        ns.getChars(0,validNamespaces[i].length,validNamespaces[i],0);
                        i++;
                        ns = "/".concat(ns);
                        validNamespaces[i] = new char[ns.length()];
                        ns.getChars(0,validNamespaces[i].length,validNamespaces[i],0);
                        i++;
                    }
                }
            }
        }
        catch (MissingResourceException e) {
            e.printStackTrace();
        }
    }


    private ModelContentHandler handler;
    public void setHandler(ModelContentHandler handler) {
	this.handler = handler;
    }


    // instance parser vars
    private FastStack tagStack = new FastStack();
    private ModelParserSource input = null;
    /**
     * start is the first buffer index not yet passed to the handler; end is where the construct
     * being handled begins. Each process method flushes start..end as characters before its own
     * event, then moves start past the construct.
     */
    private int start = 0; // of current saved bytes
    private int end = 0;   // of current saved bytes
    /**
     * Set by a tag beginning with script and cleared by one beginning with /script. The match is
     * case-sensitive, so <SCRIPT> does not switch it.
     */
    private boolean scriptMode = false; // used to distinguish the scripting language from the markup language elements.


    public void parse(ModelParserSource input)
    {
	// Checked before the try, so this reaches the caller instead of a handler.
	if (handler == null) {
	    throw new RuntimeException("No handler set in parser impl");
	}

	try {
	    this.handler.startDocument();

            // processing loop below looks for constructs starting with:
            //     '<'   -- an XML, XHTML or JSPX tag (likely)
            //     '$'   -- a JSP / ELExpression
            boolean done = false;
            this.input = input;
            this.start = input.mark();
	    while (!done) {
		// The cursor stays on the '<' or '$' found, so getChar below consumes it.
		end = input.seekToAny(PATTREN_CONSTRUCT_START);
		if (end == -1) {
		    // no more
                    done = true;
		    // this code is smart enough to handle zero length.
		    int length = input.getBuffer().length - start;
		    if (length > 0) {
			handler.characters(input.getBuffer(), start, length);
		    }
		}
		else {
		    switch (input.getChar()) {
			case '$':
			    // A '$' without '{' is plain text. start is unchanged, so it is flushed with the
			    // next span.
			    if (input.ifNextConsume('{')) {
				// JSP ELExpression
				input.adjustCursor(-2);
				// The cursor was stepped back 2 onto '$', so processELExpression marks the start
				// of ${.
				processELExpression();
			    }
			    break;
			case '<':
			    switch (input.peekChar()) {
				case '!':
				    if (!scriptMode) {
					// XML comment, cdata, or doctype
					input.adjustCursor(1); // jump past '<!'
					if (input.ifNextConsume(PATTREN_DOCTYPE)) {
					    processIgnoredConstruct(
						"<!DOCTYPE",
						">",
						PATTREN_GENERAL_TAG_END);
					}
					else if (input.ifNextConsume(PATTREN_DASHDASH)) {
					    processIgnoredConstruct(
						"<!--",
						"-->",
						PATTREN_END_XML_COMMENT);
					}
					else if (input.ifNextConsume(PATTREN_CDATA)) {
					    processIgnoredConstruct(
						"<![CDATA[",
						"]]>",
						PATTREN_END_CDATA);
					}
					else {
					    throw new ModelParserException("'<!' found in inappropriate context.  "+input.currentLocation());
					}
				    }
				    break;
				case '?':
				    if (!scriptMode) {
					// XML declaration
					input.adjustCursor(1); // jump past '<?'
					if (input.ifNextConsume(PATTREN_XML)) {
					    processIgnoredConstruct(
						"<?xml",
						"?>",
						PATTREN_END_XML_DECL);
					}
					else {
					    throw new ModelParserException("'<?' found in inappropriate context.  "+input.currentLocation());
					}
				    }
				    break;
				case '%':
				    // JSP construct
				    input.adjustCursor(1); // jump past '<%'

				    if (scriptMode == true) {
					// Scripting language.  Only comments are processed,
					// anything else is passed through as characters.
					if (input.ifNextConsume(PATTREN_DASHDASH)) {
					    // JSP(X) comment definitely
					    processIgnoredConstruct(
						"<%--",
						"--%>",
						PATTREN_END_JSP_COMMENT);
					}
				    }
				    else {
					// definately markup
					if (input.ifNextConsume(PATTREN_DASHDASH)) {
					    // JSP(X) comment definately
					    processIgnoredConstruct(
						"<%--",
						"--%>",
						PATTREN_END_JSP_COMMENT);
					}
					else if (input.ifNextConsume('@')) {
					    // Directive
					    processJSPDirective();
					}
					else if (input.ifNextConsume('!')) {
					    throw new ModelParserException("JSP declaration is not supported.  "+input.currentLocation());
					}
					else if (input.ifNextConsume('=')) {
					    throw new ModelParserException("JSP expression is not supported.  "+input.currentLocation());
					}
					else {
					    throw new ModelParserException("JSP scriptlet is not supported.  "+input.currentLocation());
					}
				    }
				    break;
				default:
				    // script start and end tags toggle script mode
				    if (input.ifNext(PATTREN_SCRIPT)) {
					// ifNext does not consume, so processStandardTag still reads the full name.
					// Any name beginning with script matches, not only script itself.
					this.scriptMode = true;
                                        processStandardTag();
				    }
				    else if (input.ifNext(PATTREN_END_SCRIPT)) {
					this.scriptMode = false;
                                        processStandardTag();
				    }
				    else {
					if (scriptMode == true) {
					    // Inside a script only tags of a valid
					    // namespace are processed as markup.
					    for (int i = 0; i < validNamespaces.length; i++) {
					    	if (input.ifNext(validNamespaces[i])) {
                                                    processStandardTag();
					    	    break;
					    	}
					    }
					}
					else {
                                            // definitely markup
                                            processStandardTag();
					}
				    }
				    break;
			    }
			    break;
			default:
			    throw new ModelParserException("Internal error, not '<' or '$'... "+input.currentLocation());
		    }
		}
	    }
            handler.endDocument();
	}
	catch (PanelModelException pmE) {
	    // input here is the parameter, so a null source gives an empty location. Every failure
	    // ends in one of these handlers, and endDocument is skipped.
	    handler.error(pmE,(input!=null)?input.currentLocation():"");
	}
	catch (MalformedNodeException mfnE) {
	    String location = (input!=null)?input.currentLocation():null;
	    ModelParserException exception = new ModelParserException(
		"Malformed node exception during parser processing loop. (" +
		((location!=null)?location:"Location unavailable")+")");
	    exception.initCause(mfnE);
	    handler.error(exception,(location!=null)?location:"");
	}
	catch (Exception e) {
	    String location = (input!=null)?input.currentLocation():null;
	    ModelParserException exception = new ModelParserException(
		"Exception during parser processing loop. (" +
		((location!=null)?location:"Location unavailable")+")");
	    exception.initCause(e);
	    handler.error(exception,(location!=null)?location:"");
	}
    }


    // -------------------------------------------------------------------
    //  JSP 
    //

    private void processELExpression() throws PanelModelException {
	// pass through from start to mark using handler
	int length = end - start;
	if (length > 0) {
	    handler.characters(input.getBuffer(), start, length);
	}

	start = input.mark();

	// find closing
	end = findElExpressionEnd();
	if (end == -1) {
 	    throw new ModelParserException("JSP ELExpression unterminated.  "+
 					   input.currentLocation());
	}
	// end is the index of '}', which is counted in. For example, ${a} starting at 10 gives end 13
	// and length 4.
	length = end - start + 1;
	if (length > 0) {
	    handler.jspELExpression(input.getBuffer(), start, length);
	}

	// findElExpressionEnd leaves the cursor on '}', so +1 keeps it out of the next text span.
	start = input.mark()+1; // skip passed close
    }


    private void processJSPDirective() throws PanelModelException
    {
	// The cursor is past '<%@': '<' by getChar, '%' by the step, '@' by ifNextConsume. Going back
	// three puts it on '<'.
	input.adjustCursor(-3); // step back

	int length = end - start;
	if (length > 0) {
	    handler.characters(input.getBuffer(), start, length);
	}
	// Jump to starting '<%'
	start = input.mark();

	// find closing
	end = input.seekTo(PATTREN_END_JSP_PAGEDIR);
	if (end == -1) {
 	    throw new ModelParserException("Unbalanced, unable to locate '%>' terminating a JSP Directive construct.");
	}
	// seekTo leaves the cursor on the '%' of '%>', so +2 reports the directive through its closing
	// '%>'.
	length = end - start +2;
	if (length > 0) {
	    handler.jspDirective(input.getBuffer(), start, length);
	}

	start = input.mark()+2; // skip passed closing '%>'
    }

    //
    //  JSP
    // -------------------------------------------------------------------


    // -------------------------------------------------------------------
    //  Standard Tag Processing (HTML and XML complient)
    //

    private void processStandardTag() throws PanelModelException
    {
	boolean endTagOnly = false;

	int length = end - start;
	if (length > 0) {
	    handler.characters(input.getBuffer(), this.start, length);
	}

	// while we are on the '<'
	if (input.peekChar() == '/') {
	    endTagOnly = true;
	    input.adjustCursor(1); // step passed slash
	}

	// The raw name keeps its prefix and is what the tag stack stores. The handler gets prefix and
	// local name apart: pm:panel gives pm and panel, and a name without ':' gives an empty prefix.
	String rawTagName = input.nextToken(PATTREN_NEXT_TOKEN_DELIMS);
	String tagName = rawTagName;
	String prefixName = "";
	int colonIndex = tagName.indexOf(":");
	if (colonIndex != -1) {
	    prefixName = tagName.substring(0,colonIndex);
	    tagName = tagName.substring(colonIndex+1);
	}

	if (endTagOnly) {
	    // Check against stack
            String endTag = (String)tagStack.pop();
            // An end tag must close the most recently opened tag with the identical raw name. The
            // entry is popped before the check.
            if (! rawTagName.equals(endTag)) {
                throw new ModelParserException("End tag mismatch.  Expected '"+endTag+"' but found '"+rawTagName+"'.  "+input.currentLocation());
            }
	    handler.endElement(prefixName,tagName);
	    if (input.seekTo('>') == -1) {
		throw new ModelParserException("Incomplete end tag?.  "+input.currentLocation());
	    }
	    input.adjustCursor(1); // Step passed >
	}
	else {
	    // startTag
	    handler.startElement(prefixName,tagName,parseTagAttributes(),false);
					 
	    // startElement has already been sent. An empty tag gets its endElement at once and is
	    // never pushed. Every tag closed with '>', including HTML void tags such as br, needs a
	    // matching end tag.
	    if (input.ifNextConsume(PATTREN_END_EMPTYTAG)) {
		// empty tag
                handler.endElement(prefixName,tagName);
	    }
	    else if (input.ifNextConsume('>')) {
		tagStack.push(rawTagName);
	    }
	    else {
		throw new ModelParserException("Internal error, expected '>'.  "+input.currentLocation());
	    }
	}
	start = input.mark();
    }

    private Properties parseTagAttributes() throws PanelModelException
    {
	// Tags without attributes share PM_EMPTY_PROPERTIES, so handlers must not change the
	// properties they receive.
	Properties attributes = PM_EMPTY_PROPERTIES;

	String name = parseName(); // null when no further attribute name follows

	while (name != null) {
	    // check for reappearing, this is an error
	    if (attributes.containsKey(name)) {
		throw new ModelParserException("Duplicate specification of attribute name '"+name+"'.  "+input.currentLocation());
	    }

	    // must be '=' following attribute
	    input.skipWhitespace();
	    if (!input.ifNextConsume('=')) {
		throw new ModelParserException("No equal sign following attribute "+
					       name+" "+input.currentLocation());
	    }
	    // must be a quote following attribute and '='
	    input.skipWhitespace();
	    char quote = input.getChar();
	    if (quote == '\"' || quote == '\'') {
		// Do nothing
	    }
	    else {
		throw new ModelParserException("No quote on attribute value.  "+
					       input.currentLocation());
	    }

	    if (attributes instanceof PmEmptyProperties) {
		attributes = new Properties(); // init
	    }
	    String value = parseAttributeValue(quote);
	    attributes.put(name,value); // don't have to worry about trim this time.

	    // check for another attribute (keep it in the loop to bypass funny spaces)
            name = parseName();
	}

	return attributes;
    }

    /**
     * Reads a name that starts with a letter, '_' or ':' and may go on with digits, '.' and '-'.
     * Returns null at anything else, such as '/' or '>', which ends the attribute list; the cursor
     * stays on that character.
     */
    private String parseName() throws PanelModelException
    {
	input.skipWhitespace();
	char ch = input.peekChar();
	if (Character.isLetter(ch) || ch == '_' || ch == ':') {
	    StringBuffer buf = new StringBuffer();
	    buf.append(ch);
	    input.getChar(); // pull the one ahead of the loop
	    ch = input.peekChar();
	    while (Character.isLetter(ch) || Character.isDigit(ch) ||
		   ch == '.' || ch == '_' || ch == '-' || ch == ':') {
		buf.append(ch);
		input.getChar();
		ch = input.peekChar();
	    }
	    return buf.toString();
	}
	else {
	    return null;
	}
    }

    private String parseAttributeValue(char watch) throws PanelModelException
    {
	int end = -1, start = input.mark();
	char[] pattren = (watch=='\"')?PATTREN_DOUBLE_QUOTED_ATTRIB:
	    PATTREN_SINGLE_QUOTED_ATTRIB;
	boolean done = false;
	while (!done) {
	    // Stops on a backslash, this value's own quote, or '$'. A backslash skips the next
	    // character, so an escaped quote does not end the value, and ${...} is skipped whole so
	    // quotes inside it do not either.
	    end = input.seekToAny(pattren);
	    if (end == -1) {
		throw new ModelParserException("No ending quote on attribute.  "+
					       input.currentLocation());
	    }
	    else {
		char tripper = input.getChar();
		if ('$' == tripper) {
		    // Special case for JSP EL expression starter.  Skip the
		    // EL bits and then keep looking for the attribute ending bits
		    if (input.ifNextConsume('{')) {
			end = findElExpressionEnd();
			if (end == -1) {
			    throw new ModelParserException("Unterminated ELExpression in attribute.  "+
							   input.currentLocation());
			}
			input.adjustCursor(1);
		    }
		}
		else if ('\\' == tripper) {
		    // step past the escaped char
		    input.adjustCursor(1);
		}
		else {
		    done = true;
		}
	    }
	}
	// end is the closing quote and is excluded. Only a backslash before a double quote is removed,
	// so in a single-quoted value \' keeps its backslash.
	return decodeQuotes(input.getBuffer(), start, end);
    }
    
    /**
     * Returns the index of the '}' that closes an EL expression, with the cursor on it, or -1 when
     * input ends first. A '}' counts only when no quoted string is open; a backslash skips itself
     * and the next character.
     */
    private int findElExpressionEnd()
    {
	boolean done = false;
	char quote = MARKER_NOT_QUOTE;
	while (!done) {
	    if (-1 == input.seekToAny(PATTREN_INTRA_EL_EXPR_CHARS)) {
		return -1;
	    }
	    else {
		char current = input.peekChar();
		switch (current) {
		    case '"':
		    case '\'':
			// double and single quotes
			if (quote == MARKER_NOT_QUOTE) {
			    // not in quotes...
			    quote = input.getChar(); // we are starting ...
			}
			else {
			    // closing quote, or the other quote kind inside the string
			    quote = (quote == current) ? MARKER_NOT_QUOTE : quote;
			    input.adjustCursor(1);
			}
			break;
		    case '\\':
			// '\'
			input.adjustCursor(2); // '\x'
			break;
		    case '}':
			// '}'
			// Found close ELExpression
			done = (quote == MARKER_NOT_QUOTE);
			if (!done) {
			    input.adjustCursor(1);
			}
			break;
		}
	    }
	}
	return input.mark();
    }

    //
    //  Standard Tag Processing
    // -------------------------------------------------------------------


    // -------------------------------------------------------------------
    //  Generic Ignored Construct Processing
    //

    private void processIgnoredConstruct(String prefix, String suffix, char[] pattren) throws PanelModelException
    {
	// pass through preceding characters
	int length = end - start;
	// Flushes the preceding text, then reports the body as characters between
	// startIgnoredConstruct and endIgnoredConstruct. Prefix and suffix are not part of those
	// characters, and the first end pattern found closes the construct.
	if (length > 0) {
	    handler.characters(input.getBuffer(), this.start, length);
	}

	handler.startIgnoredConstruct(prefix);
    
	int piCstart = input.mark();

	// find closing
	int piCend = input.seekTo(pattren);
	if (piCend == -1) {
 	    throw new ModelParserException("Unbalanced, unable to locate "+
					   new String(pattren)+
					   " construct.");
	}
	length = piCend - piCstart;
	if (length > 0) {
	    handler.characters(input.getBuffer(), piCstart, length);
	}

	// position on the end char, so jump pattren length
	input.adjustCursor(pattren.length);

	handler.endIgnoredConstruct(suffix);
	start = input.mark();
    }

}


// ---  End Of Source File  -----------------------------------------------------

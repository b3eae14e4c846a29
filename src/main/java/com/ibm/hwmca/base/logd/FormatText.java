/*
 * Turns plain text into an HTML string wrapped in a pre block through one static method that keeps
 * no state between calls. The method splits the input on a fixed set of special characters and
 * replaces each with an entity, a break or a space, while the text between them is copied
 * unchanged.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.Trace;

import java.util.StringTokenizer;

/**
 * This class is used to translate a specific 'plain' text 
 * to HTML in order to show it in the swing panel. 
 */
public class FormatText {

	//
	// Trace
	//
	private static final String TRACE_MASKT = "XLOGDETT";
	private static final String TRACE_MASKD = "XLOGDETD";
	private static final String TRACE_MASKF = "XLOGDETF";

	// The following are HTML escape sequences
	private static final String HTML_START = "<html> <pre>";
	private static final String HTML_END = "</pre> </html>";
	/**
	 * Replaces both newline and NUL in the output; because the body sits inside a pre block, this
	 * gives one visible line break per input newline.
	 */
	private static final String HTML_BREAK = "<br>";
	private static final String HTML_LESS_THAN = "&lt;";
	/**
	 * Numeric character references cover the characters that have no named entity here, for
	 * example "%" becomes "&#37;" and "#" becomes "&#35;".
	 */
	private static final String HTML_PERCENT = "&#37;";
	private static final String HTML_LEFT_CURLEY_BRACE = "&#123;";
	private static final String HTML_GREATER_THAN = "&gt;";
	private static final String HTML_LEFT_PAR = "&#40;";
	private static final String HTML_RIGHT_PAR = "&#41;";
	private static final String HTML_POUND_SIGN = "&#35;";
	private static final String HTML_AMP = "&amp;";
	private static final String HTML_SINGLE_QUOTE = "&#39;";
	private static final String HTML_DOUBLE_QUOTE = "&#34;";

	/**
	 * Every delimiter listed here must also be added to the tokenizer's delimiter string in
	 * createText; a character missing from that string would arrive inside a text token and be
	 * copied without escaping.
	 */
	private static final String DELIMETER_NEW_LINE = "\n";
	private static final String DELIMETER_TAB = "\t";
	private static final String DELIMETER_CC = "\r";
	private static final String DELIMETER_END_OF_STRING = "\0";
	private static final String DELIMETER_LESS_THAN = "<";
	private static final String DELIMETER_GREATER_THAN = ">";
	private static final String DELIMETER_LEFT_PAR = "(";
	private static final String DELIMETER_RIGHT_PAR = ")";
	private static final String DELIMETER_POUND_SIGN = "#";
	private static final String DELIMETER_AMP = "&";
	private static final String DELIMETER_SINGLE_QUOTE = "'";
	private static final String DELIMETER_DOUBLE_QUOTE = "\"";
	private static final String DELIMETER_PERCENT = "%";
	private static final String DELIMETER_LEFT_CURLEY_BRACE = "{";

	/**
	 * Converts plain text into HTML for display.
	 * @param data the plain text to convert
	 * @return the text as an HTML string
     */
	public static String createText(String data) {

 	    Trace.trace(TRACE_MASKT, "-> FormatText.createText()");
 	    
 	    // A null data throws NullPointerException here; an empty string yields no tokens, so the
 	    // result is just "<html> <pre></pre> </html>".
 	    String _textData = new String(data);
 	    int textDataLen = _textData.length();
 	    Trace.trace(TRACE_MASKF, "Text string len=" + textDataLen);
 	    
 	    String token = "";
 	    // The final true makes every delimiter come back as its own one-character token, so each
 	    // special character is replaced while the text between them is copied unchanged. For
 	    // example, "a<b\n" becomes "<html> <pre>a&lt;b<br></pre> </html>".
 	    StringTokenizer parser = new StringTokenizer( _textData,
 	    		DELIMETER_NEW_LINE +
 	    		DELIMETER_END_OF_STRING +
 	    		DELIMETER_LESS_THAN +
 	    		DELIMETER_TAB +
 	    		DELIMETER_CC +
 	    		DELIMETER_PERCENT +
 	    		DELIMETER_LEFT_CURLEY_BRACE +
 	    		DELIMETER_GREATER_THAN +
 	    		DELIMETER_LEFT_PAR +
 	    		DELIMETER_RIGHT_PAR +
 	    		DELIMETER_POUND_SIGN +
 	    		DELIMETER_AMP +
 	    		DELIMETER_SINGLE_QUOTE +
 	    		DELIMETER_DOUBLE_QUOTE, true);
 	    
 	    // The input length is only a starting capacity; the markers and multi-character escapes
 	    // make the output longer, and the buffer grows as needed.
 	    StringBuffer strBuf = new StringBuffer( textDataLen );
 	    strBuf.append( HTML_START );
 	    	    
 	    while (parser.hasMoreTokens()) {
 	    	
 	    	token = parser.nextToken();

 	    	// A Windows line end "\r\n" produces a space (from the carriage-return branch below)
 	    	// followed by "<br>".
 	    	if ( token.equals(DELIMETER_NEW_LINE) || token.equals(DELIMETER_END_OF_STRING) ) {
 	    		
 	    		strBuf.append(HTML_BREAK);
    	    
 	    	} else if ( token.equals(DELIMETER_LESS_THAN) ) {
 	    		
 	    		strBuf.append(HTML_LESS_THAN);

 	    	} else if ( token.equals(DELIMETER_GREATER_THAN) ) {
			
 	    		strBuf.append(HTML_GREATER_THAN);
			
 	    	} else if ( token.equals(DELIMETER_PERCENT) ) {
			
 	    		strBuf.append(HTML_PERCENT);
			
 	    	} else if ( token.equals(DELIMETER_LEFT_CURLEY_BRACE) ) {
			
 	    		strBuf.append(HTML_LEFT_CURLEY_BRACE);
			
 	    	} else if ( token.equals(DELIMETER_LEFT_PAR) ) {
				
 	    		strBuf.append(HTML_LEFT_PAR);
			
 	    	} else if ( token.equals(DELIMETER_RIGHT_PAR) ) {
				
 	    		strBuf.append(HTML_RIGHT_PAR);
			
 	    	} else if ( token.equals(DELIMETER_POUND_SIGN) ) {
				
 	    		strBuf.append(HTML_POUND_SIGN);
			
 	    	} else if ( token.equals(DELIMETER_AMP) ) {
				
 	    		strBuf.append(HTML_AMP);
			
 	    	} else if ( token.equals(DELIMETER_SINGLE_QUOTE) ) {
				
 	    		strBuf.append(HTML_SINGLE_QUOTE);
			
 	    	} else if ( token.equals(DELIMETER_DOUBLE_QUOTE) ) {
				
 	    		strBuf.append(HTML_DOUBLE_QUOTE);
			
 	    	} else if ( token.equals(DELIMETER_TAB) || token.equals(DELIMETER_CC) ) {
				
 	    		// Each tab or carriage return becomes exactly one space, so tab-based column
 	    		// alignment in the source text is not preserved.
 	    		strBuf.append(" ");			

 	    	} else {
				
 	    		// A token that matches no delimiter is a run of ordinary characters and is
 	    		// appended as is.
 	    		strBuf.append(token);

 	    	}

		}

 	    strBuf.append(HTML_END);
 	    
 	    Trace.trace(TRACE_MASKT, "<- FormatText.createText()");
		return strBuf.toString();
	}
}

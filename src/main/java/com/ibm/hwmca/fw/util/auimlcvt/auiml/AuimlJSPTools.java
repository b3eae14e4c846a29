/*
 * Rewrites resource text so it can be placed in JSP pages and in JavaScript string literals. It
 * escapes unescaped double quotes, turns <br> into <br/>, drops html and body tags, and removes a
 * % placed before a word character. The public cleanupResource methods use regular expressions:
 * fullReplace applies one combined pattern in a single pass, and replace applies one pattern per
 * fix when only some fixes are wanted. A second, character-by-character method does the same work
 * by repeatedly finding the earliest token, and main times the two against each other. The only
 * shared state is the static compiled patterns and test strings, which are only read.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuimlJSPTools
{
    /**
     * Every member is static, so no instance is created from outside.
     */
    private AuimlJSPTools() {}


	/**
	 * Applies all four fixes in one regex pass; null gives an empty string rather than an
	 * exception. Example: "E%xit <BR>" becomes "Exit <br/>".
	 */
	public static String cleanupResource( String inString )
	{
	    if ( inString == null )
	    {
	        return "";
	    }
	    
	    //Cleanup Invalid JSP/HTML strings:
	    //<br> to <br/>
	    //remove <html><body></body></html> tags
	    //remove % mnemonics in front of word characters
	    //make all unescaped " into \" for javascript

		return fullReplace(inString);
	}
	
	/**
	 * Applies only the chosen fixes, each on the result of the one before, in the order quotes,
	 * br, mnemonics, html, whatever the parameter order.
	 */
	public static String cleanupResource( String inString,
	                                      boolean fixQuotes,
	                                      boolean fixBRTags,
	                                      boolean stripHTML,
	                                      boolean stripSwing )
	                                    
	{
	    if ( inString == null )
	    {
	        return "";
	    }

	    // With every fix requested, the combined pattern scans the text once instead of four
	    // times.
	    if ( fixQuotes && fixBRTags && stripHTML && stripSwing )
	    {
	        return cleanupResource( inString );
	    }

        // Quotes are escaped before html is stripped, so <body bgcolor="black"> first becomes
        // <body bgcolor=\"black\"> and is then removed whole, because <body.*?> stops at the first
        // '>'.
        if ( fixQuotes )
        {
            // After Java unescaping the replacement is \\\" and appendReplacement reads \\ as one
            // literal backslash, so each bare quote becomes \". A quote already preceded by a
            // backslash is skipped by the lookbehind in QUOTE_PATTERN.
            inString = replace(inString, QUOTE_PATTERN, "\\\\\"");
        }

        if ( fixBRTags )
        {
            inString = replace(inString, BR_PATTERN, "<br/>");
        }

        if ( stripSwing )
        {
            // Only a % followed by a letter, digit or underscore is removed, so "E%xit" gives
            // "Exit" while "100%" keeps its percent sign.
            inString = replace(inString, SWING_PATTERN, "");
        }

        if ( stripHTML )
        {
            inString = replace(inString, HTML_PATTERN, "");
        }

	    return inString;
	    
	}	

	//Character by character implementation, kept for timing comparison in main()
	private static String paulCleanupResource( String inString,
	                                           boolean fixQuotes,
	                                           boolean fixBRTag,
	                                           boolean removeHTML,
	                                           boolean removeSwingMnemonics )
	{
	    
	    if ( inString == null )
	    {
	        return "";
	    }
	    
	    // Each next value holds the index of its token in the remaining text. Integer.MAX_VALUE
	    // means the fix is off or not yet searched, and -1 means indexOf found none. Because the
	    // BR and HTML searches are skipped once they hold -1, a tag missing from the rest of the
	    // text is not searched for again.
	    int nextQuote = Integer.MAX_VALUE;	//"
	    int nextBR = Integer.MAX_VALUE;		//<br>
	    int nextPercent = Integer.MAX_VALUE;
	    int nextStartHTML = Integer.MAX_VALUE;
	    int nextEndHTML = Integer.MAX_VALUE;
	    
	    int nextStartBODY = Integer.MAX_VALUE;
	    int nextEndBODY = Integer.MAX_VALUE;
	    
	    // Output builds up here while inString is cut from the front on each pass; the loop ends
	    // when inString is empty.
	    StringBuffer returnBuffer = new StringBuffer( inString.length() );
	    
	    String tmpString = null;
	    
	    while ( inString.length() > 0 )
	    {
	        //Start out the letter cleanups:
	        
    	    if ( fixQuotes )
    	    {
    	        nextQuote = inString.indexOf( "\"" );
    	    }
    	    
    	    if ( fixBRTag )
    	    {
    	        //Check to see if we need to recompute the uppercase string or not:
    	        if ( null == tmpString || tmpString.length() != inString.length() )
    	        {
    	            // The upper-case copy lets <br>, <BR> and <Br> all match the same index. It is
    	            // rebuilt only when the length differs, which holds after every pass because
    	            // each branch below consumes at least one character. The BR and HTML blocks
    	            // share this copy.
    	            tmpString = inString.toUpperCase();
    	        }

    	        //Once a tag was not found, don't search for it again
    	        if ( nextBR >= 0 )
    	        {
    	            nextBR = tmpString.indexOf( "<BR>" );
    	        }
    	    }
    	    
    	    if ( removeSwingMnemonics )
    	    {
    	        //Look for %
    	        nextPercent = inString.indexOf( "%" );
    	    }
    	    
    	    if ( removeHTML )
    	    {
    	        //Check to see if we need to recompute the uppercase string or not:
    	        if ( null == tmpString || tmpString.length() != inString.length() )
    	        {
    	            tmpString = inString.toUpperCase();
    	        }
    	    
    	        //Once a tag was not found, don't search for it again
                if ( nextStartHTML >= 0 )
                {
                    nextStartHTML = tmpString.indexOf( "<HTML>" );
                }

                if ( nextEndHTML >= 0 )
                {
                    nextEndHTML = tmpString.indexOf( "</HTML>" );
                }
                
                if ( nextStartBODY >= 0 )
                {
                    nextStartBODY = tmpString.indexOf( "<BODY" );
                }
                
                if ( nextEndBODY >= 0 )
                {
                    nextEndBODY = tmpString.indexOf( "</BODY>" );
                }
    	    }
    	    
    	    // The smallest valid index among the enabled tokens wins, so fixes are applied left to
    	    // right. For "T<html>est", nextStartHTML is 1 and is picked.
    	    int nextCleanup = Integer.MAX_VALUE;
    	    
    	    //Now find which condition comes first:
    	    
    	    if ( ( nextQuote != -1 && nextQuote != Integer.MAX_VALUE ) &&
    	         nextQuote < nextCleanup )
    	    {
    	        nextCleanup = nextQuote;
    	    }
    	        	    
    	    if ( ( nextBR != -1 && nextBR != Integer.MAX_VALUE ) &&
    	         nextBR < nextCleanup )
    	    {
    	        nextCleanup = nextBR;
    	    }

    	    if ( ( nextPercent != -1 && nextPercent != Integer.MAX_VALUE ) &&
		         nextPercent < nextCleanup )
    	    {
    	        nextCleanup = nextPercent;
    	    }
    	    
    	    if ( ( nextStartHTML != -1 && nextStartHTML != Integer.MAX_VALUE ) &&
		         nextStartHTML < nextCleanup )
    	    {
    	        nextCleanup = nextStartHTML;
    	    }
    	        
    	    if ( ( nextEndHTML != -1 && nextEndHTML != Integer.MAX_VALUE ) &&
		          nextEndHTML < nextCleanup )
    		{
    		    nextCleanup = nextEndHTML;
    		}

    	    if ( ( ( nextStartBODY != -1 ) && 
    	           ( nextStartBODY != Integer.MAX_VALUE ) ) &&
    	           nextStartBODY < nextCleanup )
    	    {
    	        nextCleanup = nextStartBODY;
    	    }

    	    if ( ( ( nextEndBODY != -1 ) && 
    	           ( nextEndBODY != Integer.MAX_VALUE ) ) &&
    	           nextEndBODY < nextCleanup )
    	    {
    	        nextCleanup = nextEndBODY;
    	    }
    	    
    	    // No token remains, so the rest is copied unchanged and the loop ends.
    	    if ( nextCleanup == Integer.MAX_VALUE )
    	    {
    	        returnBuffer.append( inString );
    	        inString = "";
    	    }
    	    else if ( nextCleanup == nextQuote )
    	    {
    	        // A quote not preceded by a backslash is written as \". Index 0 is handled
    	        // separately because charAt(-1) would throw. For Hm"mm, nextQuote is 2, so Hm\" is
    	        // appended and mm remains.
    	        if ( nextQuote > 0 && 
    	             inString.charAt( nextQuote - 1 ) != '\\')
    	        {
    	            returnBuffer.append( inString.substring(0,nextQuote) + 
    	            					"\\\"" );
    	        }
    	        else if ( nextQuote == 0 )
    	        {
    	            returnBuffer.append( "\\\"" );
    	        }
    	        else
    	        {
    	            //We found an escaped quote, just output through current position:
    	            returnBuffer.append( inString.substring( 0, nextQuote + 1 ) );
    	        }

    	    	//Remove the processed portion from whatever is left to process:
    	        inString = inString.substring( nextQuote + 1 );
    	        
    	    }
    	    else if ( nextCleanup == nextBR )
    	    {
                returnBuffer.append( inString.substring(0,nextBR) + 
                					 "<br/>" );

                // Skips the four characters of <br>, so "Foo <br>bar" yields "Foo <br/>", and
                // "bar" is handled on the next pass.
                inString = inString.substring( nextBR + 4 );
                
    	    }
            else if ( nextCleanup == nextPercent )
            {
                // A % as the last character cannot precede a mnemonic, so "100%" is kept whole.
                if ( inString.length() == nextPercent + 1 )
                {
                    //Percent char is at very end of string, keep the rest as it is
                    returnBuffer.append( inString );
                    inString = "";
                }
                else
                {
                    //A % has been found
                    char nextChar = inString.charAt( nextPercent + 1 );
                    // Here a mnemonic means a letter or digit; the regex patterns use \w, which
                    // also accepts underscore.
                    if ( Character.isLetter( nextChar ) || Character.isDigit( nextChar ) )
                    {
                        //A % before a letter or digit is assumed to be a mnemonic, pull it out
                        returnBuffer.append( inString.substring(0,nextPercent) );
                        inString = inString.substring(nextPercent+1);
                    }
                    else
                    {
                        //Pull off up to and including % and then loop around again...
                        returnBuffer.append( inString.substring(0,nextPercent+1) );
                        inString = inString.substring(nextPercent+1);
                    }
                }
            }
    	    else if ( nextCleanup == nextStartHTML )
            {
                returnBuffer.append( inString.substring(0,nextStartHTML) );
                // 6 is the length of "<html>"; the end-tag branches below use 7 for "</html>" and
                // "</body>".
                if ( inString.length() == (nextStartHTML+6) )
                {
                    inString = "";
                }
                else
                {
                    inString = inString.substring(nextStartHTML+6);
                }
            }
    	    else if ( nextCleanup == nextEndHTML )
            {
                returnBuffer.append( inString.substring(0,nextEndHTML) );
                if ( inString.length() == (nextEndHTML+7) )
                {
                    inString = "";
                }
                else
                {
                    inString = inString.substring(nextEndHTML+7);
                }
            }
    	    else if ( nextCleanup == nextStartBODY )
            {
                returnBuffer.append( inString.substring(0,nextStartBODY) );
                
                // The opening body tag may carry attributes, so the search runs to the next '>'
                // after the tag start. For example, T<body  bgcolor="black">est 1 gives T followed
                // by est 1.
                int insertPoint = inString.indexOf( ">", nextStartBODY );
                if ( insertPoint < 0 )
                {
                    //No closing '>', drop the rest of the string
                    insertPoint = inString.length() - 1;
                }
                
                if ( inString.length() == (insertPoint+1) )
                {
                    inString = "";
                }
                else
                {
                    inString = inString.substring(insertPoint + 1);
                }
            }
    	    else if ( nextCleanup == nextEndBODY )
            {
                returnBuffer.append( inString.substring(0,nextEndBODY) );
                if ( inString.length() == (nextEndBODY+7) )
                {
                    inString = "";
                }
                else
                {
                    inString = inString.substring(nextEndBODY+7);
                }
            }

    	}
	    
	    return returnBuffer.toString();
	}
    
    /**
     * The groups decide the replacement in fullReplace: group 1 is <br>, group 2 an unescaped
     * quote, and group 3 everything that is deleted. CASE_INSENSITIVE also lets <BR> and <HTML>
     * match.
     */
    private static final Pattern FULL_PATTERN = Pattern.compile("(<br>)|((?<!\\\\)\")|(%(?=\\w)|<html>|</html>|<body.*?>|</body>)", Pattern.CASE_INSENSITIVE);
    private static final Pattern BR_PATTERN = Pattern.compile("(<br>)", Pattern.CASE_INSENSITIVE);
    private static final Pattern QUOTE_PATTERN = Pattern.compile("((?<!\\\\)\")", Pattern.CASE_INSENSITIVE);
    private static final Pattern SWING_PATTERN = Pattern.compile("(%(?=\\w))", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_PATTERN = Pattern.compile("(<html>|</html>|<body.*?>|</body>)", Pattern.CASE_INSENSITIVE);
    
    private static String fullReplace(String inString)
    {
	    Matcher m = FULL_PATTERN.matcher(inString);
	    StringBuffer newString = new StringBuffer(inString.length()+10);
	    
	    //Replace each match depending on which group matched
	    while(m.find())
	    {
	    	// Alternatives are tried left to right at each position. At <body bgcolor="x">, group
	    	// 3 consumes the whole tag, so its quotes are dropped rather than escaped.
	    	if (m.group(1) != null)
	    	{
	    		m.appendReplacement(newString, "<br/>");
	    	}
	    	else if (m.group(2) != null)
	    	{
	    		// Same escaping as with QUOTE_PATTERN: the text written is a backslash followed by
	    		// a quote.
	    		m.appendReplacement(newString, "\\\\\"");
	    	}
	    	else
	    	{
	    		m.appendReplacement(newString, "");
	    	}
	    }
	    
	    //Append the rest of the text
	    m.appendTail(newString);
	    
	    //Return the message string
	    return newString.toString();  
    }
    
    /**
     * Single-pattern form of fullReplace. The replacement goes through appendReplacement, so a
     * backslash or $ in it must be escaped, as the callers do.
     */
    private static String replace(String inString, Pattern p, String replacement)
    {
	    Matcher m = p.matcher(inString);
	    StringBuffer newString = new StringBuffer(inString.length()+10);
	    
	    //Replace each match
	    while(m.find())
	    {
    		m.appendReplacement(newString, replacement);
	    }
	    
	    //Append the rest of the text
	    m.appendTail(newString);
	    
	    //Return the message string
	    return newString.toString();  
    }
    
    /**
     * Cases put each token at the start, middle and end of the text, and add escaped quotes, a
     * trailing % and body tags with attributes.
     */
    private static final String[] TEST_STRINGS = new String[]
            {"", "Foo <br>bar", "Foo bar<br>", "<br>Foo bar",  
                 "100%", "E%xit", "%Exit", "\"Howdy\"", "\\\"Howdy\\\"", "Hm\"mm",
            	 "<html>Test", "T<html>est", "Test<html>", "</html>End Test", "E</html>nd Test", "End Test</html>",
            	 "<body>Test 1", "T<body>est 1", "Test<body> 1", "<body bgcolor=\"black\">Test 1", "T<body  bgcolor=\"black\">est 1", "Test<body  bgcolor=\"black\"> 1",
            	 "</body>End Test", "E</body>nd Test", "End Test</body>"
            };
	    
    
	public static void main(String[] args)
	{
	    String myString = new String();
	    // Builds a long input of 5000 segments, each ending in <br>, to time the two
	    // implementations.
	    for ( int i = 0; i < 5000; i++ )
	    {
	       myString += "1234567890 1234567890 1234567890 1234567890 1234567890 1234567890 <br>";
	    }
	    
	    long startTime = System.currentTimeMillis();
	    
	    paulCleanupResource( myString, true, true, true, true );
	    
	    long paulTime = System.currentTimeMillis()-startTime;
	    
	    long startTime1 = System.currentTimeMillis();
	    
	    fullReplace(myString);
	    
	    long jimTime = System.currentTimeMillis()-startTime1;
	    
	    // The first elapsed time is divided by 1000 and printed in whole seconds; the second is
	    // printed in milliseconds.
	    System.out.println("Mara Long test Elasped time: " + (paulTime/1000) + "sec");
	    
	    System.out.println("Theo Long test Elasped time: " + jimTime + "msec");
	    
	    startTime = System.currentTimeMillis();
	    
	    // The second round times each implementation over the short TEST_STRINGS; the results are
	    // discarded and only the durations are printed.
	    for ( int i = 0; i < TEST_STRINGS.length; i++ )
	    {
	    	paulCleanupResource( TEST_STRINGS[i], true, true, true, true );
	    }
	    
	    paulTime = System.currentTimeMillis() - startTime;
	    
	    startTime1 = System.currentTimeMillis();
	    
	    for ( int i = 0; i < TEST_STRINGS.length; i++ )
	    {
	    	fullReplace(TEST_STRINGS[i]);
	    }

	    jimTime = System.currentTimeMillis() - startTime1;
	    
	    System.out.println( "Mara Short tests Elasped time: " + paulTime + "msec" );
	    System.out.println( "Theo Short tests Elasped time: " + jimTime + "msec" );
	}
}

package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

/******************************************************************************/
/* COMPONENT_NAME: Panel Model XML Parser/Framework                           */
/*                                                                            */
/* DESCRIPTION: Model parser source                                           */
/*                                                                            */
/* FUNCTION: Holds resource-specific information for parsing.  Typically      */
/*           that means something similar to a PushbackReader.  The           */
/*           interface defines the API required by the parser impl.           */
/******************************************************************************/

//----------------------------------------------------------------------------

public interface ModelParserSource {

    public int mark();
    public void toMark(int mark);

    public char getChar();
    public char peekChar();

    public void skipWhitespace();

    public String currentLocation();
    public void currentLocation(int[] numbers);

    public boolean ifNextConsume(char[] pattren);
    public boolean ifNextConsume(char ch);
    public boolean ifNext(char[] pattren);
    public boolean ifNext(char ch);

    public int seekTo(char[] pattren);
    public int seekTo(char ch);

    public int seekToAny(char[] pattren);

    public char[] getBuffer();

    public void adjustCursor(int i);
    public String nextToken();
    public String nextToken(char[] delims);

}

// ---  End Of Source File  -----------------------------------------------------

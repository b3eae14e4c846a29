package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;

/******************************************************************************/
/* COMPONENT_NAME: Panel Model Library                                        */
/*                                                                            */
/* DESCRIPTION: Model parser interface                                        */
/*                                                                            */
/* FUNCTION: Defined here is the model parser interface.  It is used as       */
/*           follows:                                                         */
/*                                                                            */
/*               ModelParser parser = ModelParserFactory.getParser();         */
/*               parser.setHandler(handlerInstance);                          */
/*               // parse the new model called "input"                        */
/*               parser.parse(input);                                         */
/******************************************************************************/

//----------------------------------------------------------------------------

public interface ModelParser {

    //------------------------------------------------------------------------
    // ModelParser
    //
    // Parses the page passed to it.
    //
    // Developer Notes:
    //
    // Parser resources are only loaded one time.

    public void setHandler(ModelContentHandler handler);

    /**
     * The handler must be set first; ModelParserImpl throws RuntimeException without one. Failures
     * while parsing go to the handler's error method instead of being thrown, and endDocument is
     * then not called. Parsing runs from the source's current mark to the end of its buffer.
     */
    public void parse(ModelParserSource input);


}

// ---  End Of Source File  -----------------------------------------------------

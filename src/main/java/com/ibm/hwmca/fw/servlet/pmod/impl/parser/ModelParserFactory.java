package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

/******************************************************************************/
/* COMPONENT_NAME: Panel Model Library                                        */
/*                                                                            */
/* DESCRIPTION: Model parser factory                                          */
/*                                                                            */
/* FUNCTION: Defined here is the model parser factory used to construct       */
/*           a parser.  Sample use:                                           */
/*                                                                            */
/*               ModelParser parser = ModelParserFactory.getParser();         */
/*               parser.setHandler(handlerInstance);                          */
/*               // parse the new model called "input"                        */
/*               parser.parse(input);                                         */
/******************************************************************************/

//----------------------------------------------------------------------------

public class ModelParserFactory {

    public static final String TRACE_MASK = "XPMPMPF";

    /**
     * Not instantiable; use getParser.
     */
    private ModelParserFactory() { }

    /**
     * Returns a new ModelParserImpl on every call. A parser keeps per-parse state such as its tag
     * stack and cursor positions, so one instance should not serve two parses at once.
     */
    public static ModelParser getParser() {
	return new ModelParserImpl();
    }
}

// ---  End Of Source File  -----------------------------------------------------

package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

/*
 * FUNCTION: A class to provide root for various exceptions that can be thrown
 *           by the Model Parser impls.
 */

//----------------------------------------------------------------------------

public class ModelParserException extends PanelModelException {

    public static final String TRACE_MASK = "XPMPMPE";


    /**
     * Package-private, so only classes in this parser package can create one; others can only
     * catch it.
     */
    ModelParserException() { }
    ModelParserException(String msg) { super(msg); }

}

//----------------------------------------------------------------------------

package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

/**
 * Holds the node, SAC and modifier of an error action.
 *
 * A '-' (or "--" for the SAC) marks a value that has not been set.
 * 
 */
public final class ErrorAction {

    private static final String TRACE_MASKT = "XPAEACTT";
    private static final String TRACE_MASKF = "XPAEACTF";
    private static final String TRACE_MASKD = "XPAEACTD";
    
    private static final boolean UNIT_TEST = true;
    
    /**
     * These defaults hold until a setter or the three-argument constructor replaces them.
     */
    private char node = '-';
    private String sac = new String("--");
    private char modifier = '-';
    
    public ErrorAction()
    {
        Trace.trace(TRACE_MASKD, "<--> ErrorAction.ctor");
    }
    
    public ErrorAction (char _node, String _sac, char _modifier )
    {
        Trace.trace(TRACE_MASKD, "<--> ErrorAction.ctor");
        
        // Values are stored exactly as given, with no check on length or characters.
        setNode(_node);
        setSAC(_sac);
        setModifier(_modifier);
    }

    /**
     * Sets the Node
     */
    public void setNode(char _input) {
        this.node = _input;
    }

    /**
     * Gets the Node character for the event
     * @return Returns the node.
     */
    public char getNode()
    {
        return this.node;
    }
    
    /**
     * Sets the SAC
     */
    public void setSAC(String _input) {
        // A null or any other string replaces the "--" default without a check.
        this.sac = _input;
    }

    /**
     * Gets the SAC string for the event
     * @return Returns the sac.
     */
    public String getSAC()
    {
        return this.sac;
    }
    
    /**
     * Sets the Modifier
     */
    public void setModifier(char _input) {
        this.modifier = _input;
    }

    /**
     * Gets the Modifier character for the event
     * @return Returns the modifier.
     */
    public char getModifier()
    {
        return this.modifier;
    }
    
  
}

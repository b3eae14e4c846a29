package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * This node serves as an agent node for serailization of the Format
 * process during parseComplete phase of the PanelModel loading process.
 * The format process requires three seperate components:
 *      <ol>
 *      <li>Attribute presense around the <code>value</code> attribute of this tag.
 *      <li>Body of the <code>value</code> tag beneath this tag.
 *      <li>The <code>specifier</code> attribute for this tag.
 *      </ol>
 * Components (1) and (2) require parseComplete processing of the
 * local tag. See {@link Hmc_FormatNode Hmc_FormatNode's} 
 * <code>parseComplete</code> method for more details. 
 * Component (3) requires that the <code>value</code> attribute be known
 * up front. The <code>value</code> must be known as the first 
 * argument to the <code>fmt_Format</code> function call. Actually, it must
 * be known during the initial parse.
 * 
 */
public class Hmc_FormatImplNode extends Node implements ModelConstants {

    private static final String TRACE_MASKT = "XPMNCVIT";
    private static final String TRACE_MASKF = "XPMNCVIF";
    private static final String TRACE_MASKD = "XPMNCVID";

    /**
     * Hmc_FormatNode.parseComplete builds this node when the hmc:Format tag carries a 'value'
     * attribute. It is added to that tag's parent, built from the tag's attributes, and carries
     * the class name under hmc:className.
     */
    public Hmc_FormatImplNode(Node parent, String prefix, String name, Properties attributes) {
        super(parent, prefix, name, attributes);
    }

    /**
     * The call is dispatched to the visitor's overload for Hmc_FormatImplNode, not to the one used
     * for Hmc_FormatNode.
     */
    public void visit(Visitor visitor) throws PanelModelException {
        visitor.visit(this);
    }
    
}

package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatterWithProperties;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;

import java.util.Properties;

/**
 *
 * Hmc_FormatNode represents the &lt;hmc:Format&gt; tag in the XML panel
 * model specification. This tag is a form of &lt;DataValue&gt; and is
 * and outer tag to an internal implementation specific &lt;value&gt;
 * tag. THe purpose of the tag is to allow the model to specify a 
 * message format instance to be applied to the data contained within the
 * &lt;value&gt; tag at some later point in time. Also, since the format
 * capabilities of MessageFormat are so powerful, we expect that this
 * expression type will be used if achieving internationalization involving
 * string format manipulations.
 * 
 */
public class Hmc_FormatNode extends Node implements ModelConstants, NodeControlBoundryNode{

    public static final String TRACE_MASK = "XPMNCFN";


    public Hmc_FormatNode(Node parent, String prefix, String name, Properties attributes) {
        super(parent, prefix, name, attributes);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#visit(com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor)
     */
    public void visit(Visitor visitor) throws PanelModelException {
        visitor.visit(this);
    }
    
    /**
     * Parse this information at the end of PanelModel parsing to validate
     * formatter format specifications. Most validation required prior
     * formatter creation is done via an associated parser object. Node
     * presense relationships checked now.
     */            
    public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
        /*
         * If this Format node does NOT provide a 'value' attribute, then it needs
         * an associated PmDataFormatter object, which is set onto the parent node.
         */
        String value = fetchAttribute("hmc", "value", false);
        // Without 'value', the tag must name a PmDataFormatter class in hmc:class. That class is
        // instantiated now and handed to the enclosing CommonFunctions node.
        if (value == null) {        /* if value attribute is not found */
            Wcl_CommonFunctionsNode parentNode = null;

            /*
             * Tag must be child of CommonFunctions tag.
             */
            if (!(parent instanceof Wcl_CommonFunctionsNode)) {
                // The context is checked before hmc:class is read, so a misplaced tag reports the
                // context error and not a missing class.
                String msg = 
                        new StringBuffer().append("<").append(fullName).
                        append("> tag found in inappropriate context.").
                        toString();
                throw new MalformedNodeException(msg);
            }
            
            /*
             * Cast parent for later use.
             */
            parentNode = (Wcl_CommonFunctionsNode)parent;
            
            /*
             * Attempt to create the marked PmDataFormatter instance.
             */
            String className = fetchAttribute("hmc", "class", true);

            // The named class needs a public no-argument constructor. Without one, newInstance
            // throws InstantiationException or IllegalAccessException, which are caught below.
            try {
                Class theClass = Class.forName(className);
                Object theFormat = theClass.newInstance();
                
                /*
                 * Assert that fetched object is of type PmDataFormatter.
                 */
                if (!(theFormat instanceof PmDataFormatter)) {
                    // A class that loads but is not a PmDataFormatter is rejected with a
                    // MalformedNodeException, just like one that cannot be loaded.
                    throw new MalformedNodeException(
                            new StringBuffer().
                                append("The 'class' attribute on <").
                                append(fullName).
                                append("> tag does not ").
                                append("reference an instance of PmDataFormat.").
                                append(errorLocationMessage()).
                                toString());
                }
                
                // A formatter that takes properties receives every attribute of this tag,
                // hmc:class included. Extra attributes on the tag therefore act as formatter
                // settings.
                if (theFormat instanceof PmDataFormatterWithProperties) {
                    /*
                     * set the properties found within the tag.
                     */
                    ((PmDataFormatterWithProperties)theFormat).setProperties(attributes);
                }
                
                /*
                 * Set the instantiated formatter onto the parent WCL object's
                 * intermediated translation space.
                 */
                parentNode.setDataFormatter((PmDataFormatter)theFormat);
                
            } catch (ClassNotFoundException e) {
                // The caught exception is not chained; the message carries only the tag name and
                // the error location.
                throw new MalformedNodeException(
                        new StringBuffer().
                            append("ClassNotFoundException when creating class specified on the <").
                            append(fullName).
                            append("> tag. ").
                            append(errorLocationMessage()).
                            toString());
                
            } catch (InstantiationException e) {
                throw new MalformedNodeException(
                        new StringBuffer().
                            append("InstantiationException when creating class specified on the <").
                            append(fullName).
                            append("> tag. ").
                            append(errorLocationMessage()).
                            toString());
                    
            } catch (IllegalAccessException e) {
                throw new MalformedNodeException(
                        new StringBuffer().
                            append("IllegalAccessException when creating class specified on the <").
                            append(fullName).
                            append("> tag. ").
                            append(errorLocationMessage()).
                            toString());

            }
        } else {        /* else - value attribute was provided. */
            /*
             * Create instance of implementation specific format node
             * sharing this node's attributes, with the class attribute
             * also stored as className.
             */
            setAttribute("hmc", "className", fetchAttribute("hmc", "class", true, false));
            // hmc:className is set first, before the impl node is built from these attributes. The
            // impl node is added to the parent, as a sibling of this tag, not beneath it.
            parent.addChild(new Hmc_FormatImplNode(parent, "hmc", "Format", attributes));
        }
    }
}

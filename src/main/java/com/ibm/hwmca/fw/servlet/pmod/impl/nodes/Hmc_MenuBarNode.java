package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This node acts as a serialization agent to manage the serialization
 * of application specific menu syntax. The desired application layover
 * is a long row of items that are left justified. This differs from
 * other menu handled conveniences that are formatted as a table
 * with forced sub-menu drop downs on the right hand side of the table.
 * 
 */
public class Hmc_MenuBarNode extends Node implements ModelConstants {

    public static final String TRACE_MASK = "XPMNCMB";


    public Hmc_MenuBarNode(Node parent, String prefix, String name,
            Properties attributes) {
        super(parent, prefix, name, attributes);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#visit(com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor)
     */
    public void visit(Visitor visitor) throws PanelModelException {
        visitor.visit(this);
    }

    /** A menu bar the panel marks hidden (isVisible="false") is not drawn until it is shown. */
    public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
        setShown(!"false".equalsIgnoreCase(fetchAttribute("hmc", "isVisible", false)));
    }
    
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#tagSpecificSerialize(com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler, com.ibm.hwmca.fw.util.FastStack, com.ibm.hwmca.fw.util.FastStack)
     */
    public void tagSpecificSerialize(ModelContentHandler handler,
            FastStack history, FastStack tryCatch) throws PanelModelException {

        Properties tableProperties = new Properties();
        tableProperties.put("class", "menubar");
        // The handler returns 0 on success. Any other response aborts serialization with a
        // RuntimeException, not a PanelModelException.
        int resp = handler.startElement("", "table", tableProperties,false);
        if (resp != 0) {
            throw new RuntimeException(
                    new StringBuffer().append("Unexpected response from handler ").
                        append("during serialization on tag: <").
                        append(fullName).
                        append(">").
                        toString()
                );
        }
        
        // Unlike the table and cell starts, which pass false, the last argument here is whether
        // this node has no children.
        resp = handler.startElement("", "tr", ModelConstants.PM_EMPTY_PROPERTIES, children.isEmpty());
        if (resp != 0) {
            throw new RuntimeException(
                    new StringBuffer().append("Unexpected response from handler ").
                        append("during serialization on tag: <").
                        append(fullName).
                        append(">").
                        toString()
                );
        }
        
        // The overridden serializeChildren below wraps each menu in its own cell. It also removes
        // transient children once the row is written.
        serializeChildren(handler, history, tryCatch);

        resp = handler.endElement("", "tr");
        if (resp != 0) {
            throw new RuntimeException(
                    new StringBuffer().append("Unexpected response from handler ").
                        append("during serialization on tag: <").
                        append(fullName).
                        append(">").
                        toString()
                );
        }

        // The end tags close in reverse order of the start tags: tr before table.
        resp = handler.endElement("", "table");
        if (resp != 0) {
            throw new RuntimeException(
                    new StringBuffer().append("Unexpected response from handler ").
                        append("during serialization on tag: <").
                        append(fullName).
                        append(">").
                        toString()
                );
        }
    }

    /**
     * The following code supports some neet nuances of the layhover
     * method presently employed.
     * 
     * The applied layover requies that a forced table cell be
     * placed around each nested Hmc_MenuNode.
     * 
     * Further, it is required that the serialization logic skip
     * nodes that are flagged as boundary nodes
     * (see NodeControlBoundryNode).
     * 
     * Lastly, the post serialization disposition of transient child
     * tags found in this node is handled within this node's
     * serializeChildren method.
     */
    protected void serializeChildren(ModelContentHandler handler,
            FastStack history, FastStack tryCatch) throws PanelModelException {
        
        // This list is created lazily. It stays null when no child is transient, and the removal
        // pass is then skipped.
        List removeCandidates = null;
        Iterator iterator = children.iterator();
        Properties tableItemProperties = new Properties();
        tableItemProperties.put("class","menuitem");
        while(iterator.hasNext()) {
            // Serialization conditioning is based on the node's serializability.
            // As the serialize method is abstracted out from the node, we
            // must be more intrusive in detecting conditions to handle a serialization
            // niche situation.
            // So, emit standard start and end td tags to fascilitate the new layout type.
            Node next = (Node)iterator.next();
            // Hidden nodes and boundary nodes (such as hmc:Format) emit nothing. They are still
            // checked for removal below.
            if (next.shown) {
                if (!(next instanceof NodeControlBoundryNode)) {
                    if (next instanceof Hmc_MenuNode) {
                        // Only Hmc_MenuNode children get a td; other shown children are serialized
                        // straight into the row.
                        int resp = handler.startElement("", "td", tableItemProperties,false);
                        if (resp != 0) {
                            throw new RuntimeException(
                                    new StringBuffer().append("Unexpected response from handler ").
                                        append("during serialization on tag: <").
                                        append(fullName).
                                        append(">").
                                        toString()
                                );
                        }
                        // getText is called before the cell content is written, so a null text
                        // throws NullPointerException here.
                        String text = ((Hmc_MenuNode)next).getText();
                        char[] chars = new char[text.length()];
                        text.getChars(0 , chars.length, chars, 0);
                        
                        // The pre-serialize hook runs inside the open cell, immediately before the
                        // menu serializes.
                        if (next instanceof PreSerializeAction) {
                            ((PreSerializeAction)next).preSerializeAction();
                        }
                        next.serialize(handler, history, tryCatch);

                        resp = handler.endElement("", "td");
                        if (resp != 0) {
                            throw new RuntimeException(
                                    new StringBuffer().append("Unexpected response from handler ").
                                        append("during serialization on tag: <").
                                        append(fullName).
                                        append(">").
                                        toString()
                                );
                        }

                    } else {
                        next.serialize(handler, history, tryCatch);
                    }
                }
            }
            
            // Transient children are collected whether or not they were shown. They are removed
            // only after the loop, because removing them inside it would change the list being
            // iterated.
            if (next instanceof NodeControlTransientNode) {
                if (removeCandidates == null) {
                    removeCandidates = new ArrayList();
                }
                removeCandidates.add(next);
            }
            
        }
        if (removeCandidates != null) {
            iterator = removeCandidates.iterator();
            while (iterator.hasNext()) {
                // Every node in the list returned by removeChild is disposed.
                List decendents = removeChild((Node)iterator.next());
                Iterator decendentIterator = decendents.iterator();
                while(decendentIterator.hasNext()) {
                    ((Node)decendentIterator.next()).dispose();
                }
            }
         }
    }
}

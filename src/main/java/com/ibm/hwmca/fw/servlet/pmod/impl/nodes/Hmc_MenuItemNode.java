/*
 * Hmc_MenuItemNode turns a menu item tag inside an hmc:Menu into a MenuItemInfo, which
 * registerWclObjects creates and adds to the parent Hmc_MenuNode's model. Until that object
 * exists, enablement is kept in the hmc:isEnabled attribute; afterwards it is read from and
 * written to the MenuItemInfo. Commands carry a metadata header built by adornCommand, which
 * stripMeta and isCancel read back. The item's text is bound through an ExpressionEnabled scope
 * entry and a child Hmc_ModelExpressionNode. dispose takes the item back out of the parent model.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.menu.MenuItemInfo;

import java.util.Properties;

public class Hmc_MenuItemNode extends Node implements ModelConstants, NodeControlTransparentNode {

    public static final String TRACE_MASK = "XPMNCMI";

    private static final String META_LEADER = "startmetadata";
    private static final String META_TRAILER = "endmetadata";
    private static final String META_CANCEL = "TypCancel";
    
    /**
     * Stays null until registerWclObjects runs, which is what isEnabled, setEnabled and setText
     * test to choose their path; transient, so it is not carried along when the node is
     * serialized.
     */
    private transient MenuItemInfo menuItem = null;
    
    /**
     * constructor for the menuItem
     * @param parent
     * @param prefix
     * @param name
     * @param attributes
     */
    public Hmc_MenuItemNode(Node parent, String prefix, String name, Properties attributes) {
        super(parent, prefix, name, attributes);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#visit(com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor)
     */
    public void visit(Visitor visitor) throws PanelModelException {
        visitor.visit(this);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WCL_EnableExpression#isEnableEnabled()
     */
    public boolean isEnableEnabled() {
        return true;
    }
        
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WCL_EnableExpression#isEnabled()
     */
    public boolean isEnabled() {
        /*
         * Return enablement value of the underlying MenuItemInfo instance, or the value held
         * in hmc:isEnabled while no MenuItemInfo exists yet.
         */
        if (menuItem == null) {
            try {
                // Only the exact, case-sensitive string "false" disables the item, so a missing
                // attribute (null) or "False" gives true; an exception from the lookup also yields
                // true.
                return ! "false".equals(fetchAttribute("hmc", "isEnabled", false));
            } catch (Exception e) {
                return true;
            }
        }
        return menuItem.isEnabled();
    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WCL_EnableExpression#setEnabled(boolean)
     */
    public void setEnabled(boolean value) {
        /*
         * Apply enablement state to underlying MenuItemInfo instance.
         */
        if (menuItem != null) {
            menuItem.setEnabled(value);
        } else {
            // Keeping the state in the attribute lets registerWclObjects hand it on to the
            // MenuItemInfo once that object is created.
            setAttribute("hmc","isEnabled",(value)?"true":"false");
        }
    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#registerWclObjects(com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager)
     */
    public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
        super.registerWclObjects(proxy);
        
        /* Verify that we have a proper parent context.
         */
        if (!(parent instanceof Hmc_MenuNode)) {
            // The check comes after super.registerWclObjects, and everything below casts parent to
            // Hmc_MenuNode, so it must not be skipped.
            throw new PanelModelException(
                    new StringBuffer().
                        append("<").
                        append(fullName).
                        append("> tag found out of appropriate context. ").
                        append("It must be contained within a <hmc:Menu> tag.").
                        append(errorLocationMessage()).
                        toString()
                );
        }
        Hmc_MenuNode menuNode = (Hmc_MenuNode)parent;
        menuNode.addBoundActionListener(
                fetchAttribute("acvt", "actionBinding", false, true)
           );
        String command = fetchAttribute("hmc", "command", true);
        
        String sType = fetchAttribute("hmc", "type", false, true);
        String text = fetchAttribute("hmc", "text", true);

        Trace.trace("XPMMODCD", 
                new StringBuffer().
                append("registerWCLObjects() command='").
                append(command).
                append("' type='").
                append(sType).
                append("'").
                toString()
            );

        // For a help item the command is fetched but not used; the click runs the window.open
        // script instead. formHelpOnClickScript expects helpset to begin with "jar:file:" and
        // contain "help.jar!", and component to use dots for path separators.
        if ("help".equalsIgnoreCase(sType)) {
            /* If we have a help type, generate an on-the-fly
             * string surrogate of the command so that we can
             * effect a popup window to launch the help.
             */
            menuItem = new MenuItemInfo(text);
            menuItem.setOnClick(Hmc_HelpButtonNode.formHelpOnClickScript(
                    fetchAttribute("hmc","helpset", false, true), 
                    fetchAttribute("hmc", "component", false, true)
                )
            );

        } else {
            // A type of "cancel" (any case) adds the cancel marker, so command "save" becomes
            // "startmetadataTypCancelendmetadatasave"; any other type gives
            // "startmetadataendmetadatasave".
            menuItem = new MenuItemInfo(adornCommand(command, "cancel".equalsIgnoreCase(sType)), text);
        }

        // This must follow the creation of menuItem so that setEnabled applies the stored
        // attribute value to the MenuItemInfo rather than writing it back to the attribute.
        setEnabled( ! "false".equals(fetchAttribute("hmc", "isEnabled", false)));

        menuNode.model.addChild(menuItem);
        
        /* set up modelID for text --
         * get the modelID
         * register a MenuScope based ExpressionEnabled item for this menuItem
         * create an ExpressionNode to bind the text item
         * add the ExpressionNode to the children of this object
         */
        String modelId = getPanelModel().getImplAccess().getObjectScopeId();
        // The anonymous ExpressionEnabled ignores the index and forwards every expression result
        // to the menu item's text; the child node created below finds it through the same modelID
        // with index 0.
        getPanelModel().getImplAccess().getScope().setAttribute(modelId,
           new ExpressionEnabled() {
               public Hmc_ModelExpressionNode[] getExpressionNodes() {return null;}

               public void setExpression (String text, int index){
                  menuItem.setText(text);
               }
           });

        Properties childAttributes = new Properties();
        childAttributes.setProperty("text", text);
        childAttributes.setProperty("modelType", "menu");
        childAttributes.setProperty("modelID", modelId);
        childAttributes.setProperty("index", "0");

        Node childNode = new Hmc_ModelExpressionNode(this, childAttributes);
        addChild(childNode);
    }

    /**
     * set text in the underlying menu item modelclass
     * @param text
     */
    public void setText(String text) {
        Trace.trace("XPMMODCD", 
            new StringBuffer().
                append("Hmc_MenuItemNode.setText('").append(text).append("').").
                toString());

        if ( menuItem != null ) {
           menuItem.setText(text);
        }
    }

    /**
     * 
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#dispose()
     */
    public void dispose() {
        // Relies on parent being an Hmc_MenuNode, which registerWclObjects enforces; any other
        // parent makes the cast throw ClassCastException.
        if(((Hmc_MenuNode)parent).model != null) {
            ((Hmc_MenuNode)parent).model.removeChild(menuItem);
        }
    }
    
    static String adornCommand(String rawCmd, boolean cancel) {
        Trace.trace("XPMMODCD", 
            new StringBuffer().
                append("Hmc_MenuItemNode.adornCommand(").append(rawCmd).
                append(", ").append(cancel).
                append(") returning: ").
                append(META_LEADER).
                append(cancel?META_CANCEL:"").
                append(META_TRAILER).
                append(rawCmd).
                toString());
        return new StringBuffer().
                    append(META_LEADER).
                    append(cancel?META_CANCEL:"").
                    append(META_TRAILER).
                    append(rawCmd).
                    toString();
    }
    
    static String stripMeta(String command) {
        // Returns everything after the first "endmetadata", so "startmetadataendmetadatasave"
        // yields "save"; a command without the trailer comes back unchanged.
        int trailer = command.indexOf(META_TRAILER);
        if (trailer != -1) {
            return command.substring(trailer+META_TRAILER.length());
        } else {
            return command;
        }
    }
    
    static boolean isCancel(String command) {
        int trailer = command.indexOf(META_TRAILER);
        if (trailer != -1) {
            // Only the header, up to and including the first trailer, is searched, so
            // "startmetadataendmetadataTypCancel" is not a cancel while
            // "startmetadataTypCancelendmetadatasave" is.
            return command.substring(0,trailer+META_TRAILER.length()).indexOf(META_CANCEL) > -1;
        } else {
            return false;
        }
    }

}

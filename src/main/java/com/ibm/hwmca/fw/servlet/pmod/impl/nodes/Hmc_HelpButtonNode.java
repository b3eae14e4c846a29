package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.servlet.util.WindowOptions;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hmc_HelpButtonNode represents the &lt;hmc:HelpButton&gt; tag.
 * The purpose of this node is to derive very specific javascript
 * for driving a javascript contect sensitive help scheme.
 * As this creates a javascript script, it must be generated
 * differently from the serialization generated for other nodes in
 * the base WCL bundle.
 * 
 */
public class Hmc_HelpButtonNode extends Wcl_CommonFunctionsNode {

    public static final String TRACE_MASKF = "XPMNHBNF";
    /**
     * Matches a literal '.' (hex 2E). It turns a dotted component name into a path.
     */
    private static final Pattern DOT_PATTERN = Pattern.compile("\\x2E");          /* \\. */
    private static final String HELPSET_PREFIX = "jar:file:";
    private static final String HELPSET_SUFFIX = "help.jar!";
    /**
     * The length of "jar:file:", which is 9. The short help name starts at this index of the
     * helpset string.
     */
    private static final int PREFIX_PARSE_INDEX = 
        Hmc_HelpButtonNode.HELPSET_PREFIX.length();

    /**
     * @param parent
     * @param prefix
     * @param name
     * @param attributes
     */
    public Hmc_HelpButtonNode(Node parent, String prefix, String name, Properties attributes) {
        super(parent, prefix, name, attributes);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#parseComplete(com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor)
     */
    public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) 
            throws PanelModelException {
        /* generate wcl:WButton nodes and associated attributes from
         * hmc:HelpButton specific attributes.
         * 
         */
        try {
            // Each wcl: attribute is copied to the unprefixed name only when present and
            // non-empty. An empty value on the tag never overwrites the unprefixed attribute.
            String fdaText = fetchAttribute("wcl", "fdaText", false, true);
            String fdaTitle = fetchAttribute("wcl", "fdaTitle", false, true);
            String tabIndex = fetchAttribute("wcl", "tabIndex", false, true);
            String isEnabled = fetchAttribute("wcl", "isEnabled", false, true);
            String isVisible = fetchAttribute("wcl", "isVisible", false, true);
            String text = fetchAttribute("wcl", "text", false, true);
            
            if ((fdaText != null) && (!fdaText.equals(""))) {
                setAttribute("fdaText", fdaText);
            }
            
            if ((fdaTitle != null) && (!fdaTitle.equals(""))) {
                setAttribute("fdaTitle", fdaTitle);
            }

            if ((tabIndex != null) && (!tabIndex.equals(""))) {
                setAttribute("tabIndex", tabIndex);
            }

            if ((isEnabled != null) && (!isEnabled.equals(""))) {
                setAttribute("isEnabled", isEnabled);
            }
            
            if ((isVisible != null) && (!isVisible.equals(""))) {
                setAttribute("isVisible", isVisible);
            }

            if ((text != null) && (!text.equals(""))) {
                setAttribute("text", text);
            }

            // hmc:HelpButton sourced WButtons always MUST NOT be submit buttons.
            setAttribute("isSubmit", "false");
    
            // The onClick script is built from hmc:helpset and hmc:component.
            setAttribute("onClick", 
                    formHelpOnClickScript(
                            fetchAttribute("hmc", "helpset", true, true),
                            fetchAttribute("hmc", "component", true, true)
                        )
                );
        } finally {
            // Regardless of what happens above, ensure that this tag gets
            // switched into the wcl:WButton.
            prefix = "wcl";
            // This runs in the finally block, so the tag becomes wcl:WButton even when an
            // attribute fetch above throws. Later phases then handle it as a plain button.
            name = "WButton";
            fullName = "wcl:WButton";
        }
    }

    /**
     * Deduce the javascript necessary to force the WebHelp engine
     * to open up a pre-specified panel and form the expected 
     * containing window w/r/t sizing characteristics.
     * 
     * @param helpset   Resolution to source URL (jar file) for the
     *                  helpset hosting the desired topic html.
     * @param component Keyword representing the topic (html file).
     * 
     * @return The javascript code necessary to execute this process.
     */
    static String formHelpOnClickScript( String helpset, String component ) {
        Trace.trace(TRACE_MASKF, 
                new StringBuffer().
                        append("formHelpOnClickButton( '").
                        append(helpset).
                        append("', '").
                        append(component).
                        append("' )").
                        toString());
        WindowOptions helpWindowOptions = 
            (WindowOptions) TaskControllerQueue.DEFAULT_WINDOW_OPTIONS.clone();
        // The help window opens at 900 by 600. The defaults are cloned so that sizing it does not
        // alter the shared default options.
        helpWindowOptions.setWidth(900);
        helpWindowOptions.setHeight(600);
        
        Matcher matcher = Hmc_HelpButtonNode.DOT_PATTERN.matcher(component);
        // Every dot becomes a slash: component "a.b.c" gives topic path "a/b/c".
        String topicName = matcher.replaceAll("/");
        /*
         * Lop off the leading jar/prefix portion of the
         * helpset file name.
         */
        String shortHelpName = helpset.substring( 
                Hmc_HelpButtonNode.PREFIX_PARSE_INDEX, 
                helpset.indexOf(Hmc_HelpButtonNode.HELPSET_SUFFIX)
            );
        // helpset must begin with "jar:file:" and contain "help.jar!"; if "help.jar!" is missing,
        // substring gets -1 and throws. Example: "jar:file:abchelp.jar!" and "a.b" give
        // "/help/topic/abc/a/b.html".
        String helpURL = 
            new StringBuffer().
                append("/help/topic/").
                append(shortHelpName).
                append("/").
                append(topicName).
                append(".html").
                toString();
        
        // The window options are appended through toString as the features argument. The generated
        // script then focuses the new window.
        return new StringBuffer().
            append("window.open('"). 
                append(helpURL).
                append("', 'help', '").
                append(helpWindowOptions).
                append("', 'true').focus();").
            toString();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#visit(com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor)
     */
    public void visit(Visitor visitor) throws PanelModelException {
        visitor.visit(this);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#registerWCLObjects(com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WCLEventProxyManager)
     */
    public void registerWclObjects(WclEventProxyManager proxy)
        throws PanelModelException {

        Trace.trace(TRACE_MASKF, "Hmc_HelpButtonNode.registerWclObjects()");
        
        super.registerWclObjects(proxy);
    }
    
}

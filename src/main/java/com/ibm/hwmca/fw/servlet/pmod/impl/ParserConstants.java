/*
 * Holds the parser's internal constants: a trace mask, and a table from markup element names to
 * the fully qualified class names of their node implementations. Each class name is built by
 * joining a package prefix, STD_PATH or CVT_PATH, with a simple class name, so the table holds
 * strings rather than Class objects. The table is filled in a static initializer when the class is
 * first initialized. Because STD_PATH and CVT_PATH are public and non-final, changing them later
 * does not alter CVT_PATH or any entry already stored.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * internal constants for the panel model impl package
 */
final public class ParserConstants implements ModelConstants {
    /**
     * Tag passed to Trace to select this package's trace output.
     */
    final public static String TRACE_MASK = "XPMIPCC";

    /**
     * Private constructor, so the class is never instantiated and every member is reached
     * statically.
     */
    private ParserConstants() {
    }

    /**
     * Has an empty body. Calling it still makes the JVM initialize the class, which runs the
     * static block below and fills ElementClasses.
     */
    public static void loadThyself() {

    }


    /**
     * Package prefix with a trailing dot, so a simple class name can be appended directly.
     */
    public static String STD_PATH = "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.";
    /**
     * Computed once at class initialization from the value STD_PATH has then. For example, it
     * becomes STD_PATH followed by "auiml.", which names a subpackage of the standard node
     * package.
     */
    public static String CVT_PATH = STD_PATH + "auiml.";

    /** maps element names to the class names of their node implementations */
    public static Map ElementClasses = new HashMap(71);
    static {
        // If any put threw, the empty catch would drop the rest of the entries silently and leave
        // the map only partly filled.
        try {
            ElementClasses.put("head", STD_PATH + "Html_HeadNode");
            ElementClasses.put("body", STD_PATH + "Html_BodyNode");
            ElementClasses.put("script", STD_PATH + "Html_ScriptNode");
            ElementClasses.put("pre", STD_PATH + "Html_PreNode");
            ElementClasses.put("xmp", STD_PATH + "Html_XmpNode");
            ElementClasses.put("html", STD_PATH + "Html_HtmlNode");
            ElementClasses.put("title", STD_PATH + "Html_TitleNode");
            ElementClasses.put("label", STD_PATH + "Html_LabelNode");
            // Several listener, validator and action names under the wcl prefix all map to the
            // same ForbiddenNode class, so one implementation serves more than one key.
            ElementClasses.put("wcl:CommandListener", STD_PATH + "ForbiddenNode");
            ElementClasses.put("wcl:PropertyChangeListener", STD_PATH + "ForbiddenNode");
            ElementClasses.put("wcl:Validator", STD_PATH + "ForbiddenNode");
            ElementClasses.put("wcl:ChangeListener", STD_PATH + "ForbiddenNode");
            ElementClasses.put("wcl:UserAction", STD_PATH + "ForbiddenNode");
            ElementClasses.put("wcl:ListSelectionListener", STD_PATH + "ForbiddenNode");
            ElementClasses.put("wcl:WFDALayout", STD_PATH + "Wcl_WFDALayoutNode");
            ElementClasses.put("wcl:FDAToggler", STD_PATH + "Wcl_FDATogglerNode");
            ElementClasses.put("wcl:Foundation", STD_PATH + "Wcl_FoundationNode");
            ElementClasses.put("wcl:WButton", STD_PATH + "Wcl_WButtonNode");
            ElementClasses.put("wcl:WCheckBox", STD_PATH + "Wcl_WCheckBoxNode");
            ElementClasses.put("wcl:WComboBox", STD_PATH + "Wcl_WComboBoxNode");
            ElementClasses.put("wcl:WForm", STD_PATH + "Wcl_WFormNode");
            ElementClasses.put("wcl:WRadioButtonGroup", STD_PATH + "Wcl_WRadioButtonGroupNode");
            ElementClasses.put("wcl:WSelectionBox", STD_PATH + "Wcl_WSelectionBoxNode");
            ElementClasses.put("wcl:WTable", STD_PATH + "Wcl_WTableNode");
            ElementClasses.put("wcl:WTree", STD_PATH + "Wcl_WTreeNode");
            ElementClasses.put("wcl:WTextArea", STD_PATH + "Wcl_WTextAreaNode");
            ElementClasses.put("wcl:WTextEntry", STD_PATH + "Wcl_WTextEntryNode");
            ElementClasses.put("wcl:WTextEntry", STD_PATH + "Wcl_WTextEntryNode");
            ElementClasses.put("wcl:WNotebook", STD_PATH + "Wcl_WNotebookNode");
            ElementClasses.put("wcl:WContainer", STD_PATH + "Wcl_WContainerNode");
            ElementClasses.put("wcl:WNotebookPage", STD_PATH + "Wcl_WNotebookPageNode");
            ElementClasses.put("wcl:WDateChooser", STD_PATH + "Wcl_WDateChooserNode");
            ElementClasses.put("wcl:WTimeChooser", STD_PATH + "Wcl_WTimeChooserNode");
            // Keys are matched on the full prefixed string, so "hmc:Validator" reaches its own
            // class while "wcl:Validator" goes to ForbiddenNode.
            ElementClasses.put("hmc:DataModel", STD_PATH + "Hmc_DataModelNode");
            ElementClasses.put("hmc:DataItem", STD_PATH + "Hmc_DataItemNode");
            ElementClasses.put("hmc:Validator", STD_PATH + "Hmc_ValidatorNode");
            ElementClasses.put("hmc:Format", STD_PATH + "Hmc_FormatNode");
            ElementClasses.put("hmc:RadioButton", STD_PATH + "Hmc_RadioButtonNode");
            ElementClasses.put("hmc:OnSelection", STD_PATH + "Hmc_OnSelectionNode");
            ElementClasses.put("hmc:ChangeState", STD_PATH + "Hmc_ChangeStateNode");
            ElementClasses.put("hmc:FloatingLabel", STD_PATH + "Hmc_FloatingLabelNode");
            ElementClasses.put("hmc:Menu", STD_PATH + "Hmc_MenuNode");
            ElementClasses.put("hmc:MenuItem", STD_PATH + "Hmc_MenuItemNode");
            ElementClasses.put("hmc:MenuSeparator", STD_PATH + "Hmc_MenuSeparatorNode");
            ElementClasses.put("hmc:HelpButton", STD_PATH + "Hmc_HelpButtonNode");
            // HashMap String keys are case-sensitive, so this entry matches only the lowercase
            // "hmc:context", and the same holds for "hmc:titledArea" and "hmc:panel".
            ElementClasses.put("hmc:context", STD_PATH + "Hmc_ContextNode");
            ElementClasses.put("hmc:UserAction", STD_PATH + "Hmc_UserActionNode");
            ElementClasses.put("hmc:MenuBar", STD_PATH + "Hmc_MenuBarNode");
            ElementClasses.put("hmc:CardLayout", STD_PATH + "Hmc_CardLayoutNode");
            ElementClasses.put("hmc:Card", STD_PATH + "Hmc_CardNode");
            ElementClasses.put("hmc:titledArea", STD_PATH + "Hmc_TitledAreaNode");
            ElementClasses.put("hmc:panel", STD_PATH + "Hmc_PanelNode");
            ElementClasses.put("fmt:bundle", STD_PATH + "Fmt_BundleNode");
            ElementClasses.put("fmt:message", STD_PATH + "Fmt_MessageNode");
            // The acvt entries use CVT_PATH, so their classes resolve inside the auiml subpackage
            // rather than the standard node package.
            ElementClasses.put("acvt:TableModel", CVT_PATH + "Acvt_TableModelNode");
            ElementClasses.put("acvt:Structure", CVT_PATH + "Acvt_StructureNode");
            ElementClasses.put("acvt:Row", CVT_PATH + "Acvt_RowNode");
            ElementClasses.put("acvt:Column", CVT_PATH + "Acvt_ColumnNode");
            ElementClasses.put("acvt:ComboBoxEntry", CVT_PATH + "Acvt_ComboBoxEntryNode");
            ElementClasses.put("acvt:CheckBox", CVT_PATH + "Acvt_CheckBoxNode");
            ElementClasses.put("acvt:RadioButton", CVT_PATH + "Acvt_RadioButtonNode");
            ElementClasses.put("acvt:DataModel", CVT_PATH + "Acvt_DataModelNode");
            ElementClasses.put("acvt:DocStructure", CVT_PATH + "Acvt_DocStructureNode");
            ElementClasses.put("acvt:Meta", CVT_PATH + "Acvt_MetaNode");
            ElementClasses.put("acvt:Node", CVT_PATH + "Acvt_NodeNode");
            // The jsp and pmod entries go back to the standard node package.
            ElementClasses.put("jsp:ELExpression", STD_PATH + "Jsp_ELExpressionNode");
            ElementClasses.put("jsp:Directive", STD_PATH + "Jsp_DirectiveNode");
            ElementClasses.put("pmod:ObligFrontMatter", STD_PATH + "Pmod_ObligFrontMatterNode");
            ElementClasses.put("pmod:FDAInitiator", STD_PATH + "Pmod_FDAInitiatorNode");
            ElementClasses.put("pmod:BannerTitle", STD_PATH + "Pmod_BannerTitleNode");
            ElementClasses.put("pmod:BannerTitleIcon", STD_PATH + "Pmod_BannerTitleIconNode");

        } catch(Exception ignore) {;}
    }



}

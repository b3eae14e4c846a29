package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_CheckBoxNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_ColumnNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_ComboBoxEntryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_DocStructureNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_MetaNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_NodeNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_RadioButtonNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_RowNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_StructureNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_TableModelNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The descendants implement the Visitor pattern for the p-xml DOM nodes.
 * This is the class that knows all of the concrete node subclasses.
 * Visitor descendants exist to employ polymorphism to implement recursive
 * searches of the tree without the use of instance checks and/or downcasts.
 */
public abstract class Visitor {

/**
 * Traverses the DOM, visiting every node and its children.
 *
 * Note: the children list is cloned before iteration because visitors
 * are allowed to remove children during traversal, which would otherwise
 * cause a ConcurrentModificationException.
 * @param node     the node to visit
 * @param visitor  the visitor
 * @throws PanelModelException for syntax errors.
 */
  public static void visit(Node node, Visitor visitor) 
      throws PanelModelException {
    // Double dispatch: the node calls back the overload matching the static type it passes in its
    // own visit(Visitor). The node is handled before its children (pre-order). A
    // StopVisitException thrown here skips this node's children. The parent's loop catches it, or
    // it reaches the caller when this is the top-level node.
    node.visit(visitor);
    // Read after the node's own visit, so children the visitor added to or removed from this node
    // are already reflected in the list.
    List objects = node.getChildren();
    // The empty-list marker is skipped and never cloned. Any other child list must be an
    // ArrayList, or the cast below throws ClassCastException.
    if (!(objects instanceof ModelConstants.PmEmptyList)) {
      //-----------------------------------------------------------------------
      // Whether a child gets visited can change DURING the processing loop.
      // Thus clone the list of children to prevent concurrent
      // modification exceptions during the node visitation recursion.
      //-----------------------------------------------------------------------
      objects = (List)((ArrayList)objects).clone();
      // The loop walks the snapshot. A child removed while an earlier sibling is visited is still
      // visited, and a child added during the loop is not.
      for (Iterator itr=objects.iterator(); itr.hasNext(); ) {
        try {
          // Each recursive call applies its own StopVisitException catch, so a stop inside a
          // grandchild skips only that grandchild's subtree. Any PanelModelException ends the
          // whole traversal.
          visit((Node)itr.next(), visitor);
        }
        catch (StopVisitException sve) {
          // Stops only the visited subtree; continue with the next sibling.
        }
      }
    }
  }

/**
 * A template method to implement common visitation functionality.
 *
 * @param object  the node to visit
 */
  public void common(Node object) 
      throws PanelModelException {
  }

/**
 * Visit the Node.
 *
 * @param object  the node to visit
 */
  public void visit(Node object) 
      throws PanelModelException {
    // Every typed overload forwards to common(), so a visitor can act on all node types by
    // overriding common() alone. Overriding a typed overload without calling super skips common()
    // for that type.
    common(object);
  }

/**
 * Visit a Hmc_Panel.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_PanelNode object) 
      throws PanelModelException {
    // The overload is chosen at compile time from the static type a node passes in visit(Visitor).
    // A node class that does not redefine visit(Visitor) lands in the overload of its nearest
    // ancestor that does.
    common(object);
  }

/**
 * Visit a IgnoredConstruct.  While these should not actually exist in
 * the DOM, this is here on the off chance that the visitors should
 * never encounter ignored content.
 *
 * @param object  the node to visit
 */
  public void visit(IgnoredConstructNode object) 
      throws PanelModelException {
    // Forwarding to common() keeps such nodes visible to visitors that act on every node instead
    // of dropping them silently.
    common(object);
  }
  
/**
 * Visit a Hmc_CardLayout.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_CardLayoutNode object) 
      throws PanelModelException {
    common(object);
  }
  
/**
 * Visit a Hmc_Card.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_CardNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WFDALayout.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WFDALayoutNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_FDAToggler.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_FDATogglerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a CommonDisplayableComponent.
 *
 * @param object  the node to visit
 */
  public void visit(CommonDisplayableComponentNode object) 
      throws PanelModelException {
    common(object);
  }
  
/**
 * Visit a DocumentRoot.
 *
 * @param object  the node to visit
 */
  public void visit(DocumentRootNode object) 
      throws PanelModelException {
    common(object);
  }
  
/**
 * Visit a Fmt_Bundle.
 *
 * @param object  the node to visit
 */
  public void visit(Fmt_BundleNode object) 
      throws PanelModelException {
    common(object);
  }
  
/**
 * Visit a Fmt_Message.
 *
 * @param object  the node to visit
 */
  public void visit(Fmt_MessageNode object) 
      throws PanelModelException {
    common(object);
  }
  
/**
 * Visit a ForbiddenNode. These should not appear in the DOM but
 * this this safety valve is provided to get around an inadvertent
 * validator default/forbidden configuration.
 *
 * @param object  the node to visit
 */
  public void visit(ForbiddenNode object) 
      throws PanelModelException {
    // Like ignored constructs, forbidden nodes reach common(), so a visitor acting on every node
    // sees them too.
    common(object);
  }
  
/**
 * Visit a Hmc_ChangeStateNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_ChangeStateNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_Context.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_ContextNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_DataItemNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_DataItemNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_DataModelNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_DataModelNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_FloatingLabelNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_FloatingLabelNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Hmc_FormatNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_FormatNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_FormatImplNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_FormatImplNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_MenuBarNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_MenuBarNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_MenuItemNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_MenuItemNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_MenuNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_MenuNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_MenuSeparatorNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_MenuSeparatorNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_HelpButtonNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_HelpButtonNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_OnSelectionNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_OnSelectionNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_RadioButtonNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_RadioButtonNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_TitledAreaNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_TitledAreaNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_UserActionNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_UserActionNode object) 
      throws PanelModelException {
    common(object);
  }
   
/**
 * Visit a Hmc_ValidatorNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_ValidatorNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Hmc_ValidatorImplNode.
 *
 * @param object  the node to visit
 */
  public void visit(Hmc_ValidatorImplNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_BodyNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_BodyNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_HeadNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_HeadNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_HtmlNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_HtmlNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_LabelNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_LabelNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_PreNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_PreNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_ScriptNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_ScriptNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_TitleNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_TitleNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Html_XmpNode.
 *
 * @param object  the node to visit
 */
  public void visit(Html_XmpNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Jsp_Construct Node.
 *
 * @param object  the node to visit
 */
  public void visit(Jsp_Construct object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Jsp_DirectiveNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Jsp_DirectiveNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Jsp_ELExpressionNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Jsp_ELExpressionNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a PanelModelNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(PanelModelNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Pmod_ObligFrontMatterNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Pmod_ObligFrontMatterNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Pmod_FDAInitiatorNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Pmod_FDAInitiatorNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Pmod_BannerTitleNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Pmod_BannerTitleNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a TextNode  Node.
 *
 * @param object  the node to visit
 */
  public void visit(TextNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_ChangeListenerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_ChangeListenerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_CommandListenerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_CommandListenerNode object) 
      throws PanelModelException {
    // Command-listener children are added by Wcl_CommonActionEnabledNode during registration or
    // setNotifySelect(true), and are visited here. setNotifySelect(false) after registration
    // removes them from the tree, so later traversals skip them.
    common(object);
  }

/**
 * Visit a Wcl_CommonActionEnabledNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_CommonActionEnabledNode object) 
      throws PanelModelException {
    // Wcl_CommonActionEnabledNode is abstract but defines visit(Visitor), so its subclasses land
    // here only when they do not redefine visit(Visitor).
    common(object);
  }

/**
 * Visit a Wcl_ColumnCustomizerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_ColumnCustomizerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_CommonFunctionsNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_CommonFunctionsNode object) 
      throws PanelModelException {
    // Wcl_ColumnCustomizerNode extends Wcl_CommonFunctionsNode but defines its own visit(Visitor),
    // so overriding this overload does not catch it.
    common(object);
  }

/**
 * Visit a Wcl_CommonListModelEnabledNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_CommonListModelEnabledNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_EditListenerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_EditListenerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_FoundationNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_FoundationNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_ListSelectionListenerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_ListSelectionListenerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_PropertyChangeListenerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_PropertyChangeListenerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_UserActionNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_UserActionNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_ValidatorNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_ValidatorNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WButtonNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WButtonNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WCheckBoxNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WCheckBoxNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WComboBoxNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WComboBoxNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WContainerNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WContainerNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WDateChooserNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WDateChooserNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WFormNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WFormNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WNotebookNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WNotebookNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WNotebookPageNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WNotebookPageNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WRadioButtonGroupNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WRadioButtonGroupNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WSelectionBoxNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WSelectionBoxNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WTableNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WTableNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WTextAreaNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WTextAreaNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WTextEntryNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WTextEntryNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WTimeChooserNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WTimeChooserNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Wcl_WTreeNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Wcl_WTreeNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a WclScopeInteractionNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(WclScopeInteractionNode object) 
      throws PanelModelException {
    // WclScopeInteractionNode is abstract. Wcl_ChangeListenerNode and Wcl_CommandListenerNode each
    // define their own visit(Visitor), so they reach their own overloads, not this one. Catching
    // every scope-interaction node needs each overload, or common().
    common(object);
  }

/**
 * Visit a Acvt_CheckBox Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_CheckBoxNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_Column Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_ColumnNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_ComboBoxEntryNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_ComboBoxEntryNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_RadioButtonNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_RadioButtonNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_Row Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_RowNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_StructureNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_StructureNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_DocStructureNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_DocStructureNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_MetaNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_MetaNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_NodeNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_NodeNode object) 
      throws PanelModelException {
    common(object);
  }

/**
 * Visit a Acvt_TableModelNode Node.
 *
 * @param object  the node to visit
 */
  public void visit(Acvt_TableModelNode object) 
      throws PanelModelException {
    common(object);
  }

} // end Visitor

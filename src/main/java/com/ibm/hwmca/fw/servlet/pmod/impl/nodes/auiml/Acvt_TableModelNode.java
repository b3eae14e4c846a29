/*
 * Builds and registers a table's data model after parsing. The node must sit inside a wcl WTable
 * node, whose hmc:model attribute gives the name under which the model and its columns are
 * registered with the panel model. The largeDataset attribute chooses between a
 * LargeTableModelImpl and a MutableTableModelTreeImpl. At most one of the two fields is set, and
 * refresh forwards to whichever exists.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.LargeTableModelImpl;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.MutableTableModelTreeImpl;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WTableNode;

import java.util.Properties;

public class Acvt_TableModelNode extends Node implements ModelConstants, NodeControlBoundryNode
{
  public static final String TRACE_MASK = "XPMNATM";

  /**
   * Set only when largeDataset is not "true"; largeModel covers the other case.
   */
  private MutableTableModelTreeImpl model = null;
  private LargeTableModelImpl largeModel = null;

  public Acvt_TableModelNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);

    if (!(parent instanceof Wcl_WTableNode))
      throw new MalformedNodeException("<" + fullName + "> tag found out of context.  Only approprate within a <wcl:WTable> tag.");
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }

  /**
   * Each model is initialized before it is registered, and its columns are registered afterwards
   * by index from 0 to getColumnCount()-1. A null column is skipped, so a model with 3 columns and
   * a null at index 1 registers only indexes 0 and 2.
   */
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) throws PanelModelException {
    // A missing attribute becomes the empty string, so only the exact value "true" selects the
    // large model.
    String largeDataset = getAttribute("largeDataset");

    if (largeDataset == null)
      largeDataset = "";

    // The registration name comes from the enclosing WTable's hmc:model attribute, not from this
    // node.
    String name = parent.getAttribute("hmc:model");

    if (largeDataset.equals("true")) {
      largeModel = new LargeTableModelImpl(this);

      largeModel.init();

      getPanelModel().getImplAccess().registerTableModel(name, largeModel);

      int colCount = largeModel.getColumnCount();

      for (int i = 0; i < colCount; i++) {
        PmTableColumn pmTableColumn = largeModel.getColumn(name, i);

        if (pmTableColumn != null) {
          getPanelModel().getImplAccess().registerTableColumn(name, i, pmTableColumn);
        }
      }

      // Returning here keeps the mutable model from also being built and registered under the same
      // name.
      return;
    }

    model = new MutableTableModelTreeImpl(this);

    model.init();

    getPanelModel().getImplAccess().registerTableModel(name, model);

    int colCount = model.getColumnCount();

    for (int i = 0; i < colCount; i++) {
      PmTableColumn pmTableColumn = model.getColumn(name, i);

      if (pmTableColumn != null) {
        getPanelModel().getImplAccess().registerTableColumn(name, i, pmTableColumn);
      }
    }
  }

  /**
   * Does nothing before parseComplete has created a model.
   */
  public void refresh() {
    if (model != null)
      model.refresh();
    else if (largeModel != null)
      largeModel.refresh();
  }
}

// Stand-in for the web widget library (WCL): WTree.
package com.ibm.ps.wcl.components.tree;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

// Stand-in for the IBM web widget library (WCL): a tree of a TreeModel shown as indented rows;
// a row's [+]/[-] button expands or collapses it, its radio button selects it (submitting the page). Expanded rows
// and the selected row are known by the texts of their path, since a model may build its nodes anew
// for each page.
public class WTree extends WContainer {

  private TreeModel model = new DefaultTreeModel(null);
  private boolean rootVisible = true;
  private final Set expanded = new HashSet();
  private TreePath selected;
  private final List selectionListeners = new ArrayList();

  public TreeModel getModel() {
    return model;
  }

  public void setModel(TreeModel model) {
    this.model = model;
  }

  public void setRootVisible(boolean rootVisible) {
    this.rootVisible = rootVisible;
  }

  public boolean isRootVisible() {
    return rootVisible;
  }

  public void expandPath(TreePath path) {
    for (TreePath p = path; p != null; p = p.getParentPath()) {
      expanded.add(key(p));
    }
  }

  public void collapsePath(TreePath path) {
    expanded.remove(key(path));
  }

  /** The texts of the path's nodes, from the root. */
  private static List key(TreePath path) {
    List key = new ArrayList();
    for (int i = 0; i < path.getPathCount(); i++) {
      key.add(String.valueOf(path.getPathComponent(i)));
    }
    return key;
  }

  public void addTreeSelectionListener(TreeSelectionListener listener) {
    if (!selectionListeners.contains(listener)) {
      selectionListeners.add(listener);
    }
  }

  public TreePath getSelectionPath() {
    return selected;
  }

  /** @return the rows shown, in order */
  private List rows() {
    List rows = new ArrayList();
    Object root = model.getRoot();
    if (root == null) return rows;
    TreePath rootPath = new TreePath(root);
    if (rootVisible) {
      addRows(rootPath, rows);
    } else {
      addChildren(rootPath, rows);
    }
    return rows;
  }

  private void addRows(TreePath path, List rows) {
    rows.add(path);
    if (expanded.contains(key(path))) {
      addChildren(path, rows);
    }
  }

  private void addChildren(TreePath path, List rows) {
    Object node = path.getLastPathComponent();
    for (int i = 0; i < model.getChildCount(node); i++) {
      addRows(path.pathByAddingChild(model.getChild(node, i)), rows);
    }
  }

  /** @return the path shown in the row, or null past the last row */
  public TreePath getPathForIndex(int row) {
    List rows = rows();
    return (row >= 0 && row < rows.size()) ? (TreePath) rows.get(row) : null;
  }

  public boolean applyRequest(TriggerContext tc) {
    List rows = rows();
    String toggle = tc.getParameter(getId() + ".toggle");
    String sel = tc.getParameter(getId() + ".sel");
    if (sel != null) {
      try {
        TreePath path = (TreePath) rows.get(Integer.parseInt(sel));
        if (selected == null || !key(path).equals(key(selected))) {
          TreePath old = selected;
          selected = path;
          final TreeSelectionEvent e = new TreeSelectionEvent(this, path, true, old, path);
          // told once the page's other inputs took their texts, which belong to the row picked before
          tc.afterInputs(new Runnable() {
            public void run() {
              Object[] copy = selectionListeners.toArray();
              for (int i = 0; i < copy.length; i++) {
                ((TreeSelectionListener) copy[i]).valueChanged(e);
              }
            }
          });
        }
      } catch (RuntimeException e) {
      }
    }
    if (toggle != null) {
      try {
        TreePath path = (TreePath) rows.get(Integer.parseInt(toggle));
        if (expanded.contains(key(path))) collapsePath(path); else expandPath(path);
        tc.getRequest().setAttribute("wcl.handled", Boolean.TRUE);
      } catch (RuntimeException e) {
      }
    }
    return true;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    List rows = rows();
    out.append("<div class=\"wclTree\" id=\"").append(getId()).append("\">");
    for (int r = 0; r < rows.size(); r++) {
      TreePath path = (TreePath) rows.get(r);
      Object node = path.getLastPathComponent();
      int depth = path.getPathCount() - (rootVisible ? 1 : 2);
      out.append("<div style=\"margin-left:").append(depth * 16).append("px\">");
      if (!model.isLeaf(node)) {
        out.append("<button type=\"submit\" name=\"").append(getId()).append(".toggle\" value=\"").append(r).append("\">")
           .append(expanded.contains(key(path)) ? "-" : "+").append("</button> ");
      }
      out.append("<input type=\"radio\" onclick=\"this.form.submit()\" name=\"").append(getId()).append(".sel\" value=\"").append(r).append('"');
      if (selected != null && key(path).equals(key(selected))) out.append(" checked");
      out.append('>').append(escape(String.valueOf(node))).append("</div>");
    }
    out.append("</div>");
  }
}

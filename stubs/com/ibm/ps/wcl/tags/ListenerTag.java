// Stand-in for the web widget library (WCL): ListenerTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.components.message.IMessageConsumer;
import com.ibm.ps.wcl.components.message.IMessageProducer;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.ICommandListener;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.cell.AWCell;
import com.ibm.ps.wcl.core.form.AWInputComponent;
import com.ibm.ps.wcl.core.form.AWListComponent;
import com.ibm.ps.wcl.core.form.IEditListener;
import com.ibm.ps.wcl.core.form.IValidator;
import com.ibm.ps.wcl.core.form.WButton;
import com.ibm.ps.wcl.core.form.WComboBox;
import com.ibm.ps.wcl.core.renderer.ICellRenderer;
import com.ibm.ps.wcl.core.scope.custom.ICustomScope;

import java.beans.PropertyChangeListener;

import javax.servlet.jsp.JspException;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;

// Stand-in for the IBM web widget library (WCL) tag library: the tags that connect an object of the page's scope
// (objectScopeId) to the component of the enclosing tag: listeners, validators, message
// connectors, custom table cells, user actions. Connecting twice has no further effect.
public abstract class ListenerTag extends WclTag {

  protected abstract void connect(WComponent component, Object object) throws JspException;

  public int doStartTag() throws JspException {
    WComponent component = getParentComponent();
    Object object = lookup("objectScopeId", null);
    if (component != null) {
      connect(component, object);
    }
    return SKIP_BODY;
  }

  public int doEndTag() {
    return EVAL_PAGE;
  }

  /** <wcl:CommandListener objectScopeId>: told when the component is triggered. */
  public static class Command extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      if (object instanceof ICommandListener) component.addCommandListener((ICommandListener) object);
    }
  }

  /** <wcl:PropertyChangeListener objectScopeId property>. */
  public static class PropertyChange extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      if (!(object instanceof PropertyChangeListener)) return;
      if (attr("property") != null) {
        component.addPropertyChangeListener(attr("property"), (PropertyChangeListener) object);
      } else {
        component.addPropertyChangeListener((PropertyChangeListener) object);
      }
    }
  }

  /** <wcl:ChangeListener objectScopeId>: told when the selection of a list changes. */
  public static class Change extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      if (object instanceof ChangeListener && component instanceof AWInputComponent) {
        ((AWInputComponent) component).addChangeListener((ChangeListener) object);
      }
    }
  }

  /** <wcl:ListSelectionListener objectScopeId>. */
  public static class ListSelection extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      if (!(object instanceof ListSelectionListener)) return;
      if (component instanceof AWListComponent) {
        ((AWListComponent) component).addListSelectionListener((ListSelectionListener) object);
      } else if (component instanceof WTable && ((WTable) component).getSelectionModel() != null) {
        ((WTable) component).getSelectionModel().removeListSelectionListener((ListSelectionListener) object);
        ((WTable) component).getSelectionModel().addListSelectionListener((ListSelectionListener) object);
      }
    }
  }

  /** <wcl:EditListener objectScopeId>: told of entries typed into an editable combo box. */
  public static class Edit extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      if (object instanceof IEditListener && component instanceof WComboBox) {
        ((WComboBox) component).addEditListener((IEditListener) object);
      }
    }
  }

  /** <wcl:Validator objectScopeId>: checks the input's values. */
  public static class Validator extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      if (!(object instanceof IValidator) || !(component instanceof AWInputComponent)) return;
      AWInputComponent input = (AWInputComponent) component;
      for (java.util.Iterator itr = input.getValidators(); itr.hasNext(); ) {
        if (itr.next() == object) return;
      }
      input.addValidator((IValidator) object);
    }
  }

  /** <wcl:MessageConnector messageProducerScopeId messageConsumerScopeId>. */
  public static class MessageConnector extends ListenerTag {
    protected void connect(WComponent component, Object object) {
      ICustomScope scope = getScope();
      if (scope == null) return;
      Object producer = scope.getAttribute(String.valueOf(attr("messageProducerScopeId")));
      Object consumer = scope.getAttribute(String.valueOf(attr("messageConsumerScopeId")));
      if (producer instanceof IMessageProducer && consumer instanceof IMessageConsumer) {
        ((IMessageProducer) producer).removeConsumer((IMessageConsumer) consumer);
        ((IMessageProducer) producer).addConsumer((IMessageConsumer) consumer);
      }
    }
  }

  /** <wcl:ColumnCustomizer viewColumn cellScopeId cellRendererClass>: a custom table column. */
  public static class ColumnCustomizer extends ListenerTag {
    protected void connect(WComponent component, Object object) throws JspException {
      if (!(component instanceof WTable)) return;
      Object cell = lookup("cellScopeId", "cellScope");
      if (!(cell instanceof AWCell) || ((AWCell) cell).getParent() == component) return;
      try {
        ICellRenderer renderer = (ICellRenderer) Class.forName(attr("cellRendererClass")).newInstance();
        ((WTable) component).setColumnCell(attrInt("viewColumn", 0), (AWCell) cell, renderer);
      } catch (Exception e) {
        throw new JspException("Cell renderer " + attr("cellRendererClass") + ": " + e);
      }
    }
  }

  /** <wcl:Attribute name value>: an HTML attribute hint; the plain renderers need none. */
  public static class Attribute extends ListenerTag {
    protected void connect(WComponent component, Object object) {
    }
  }

  /**
   * <wcl:UserAction objectScopeId actionName actionValue>: a button with the text actionName that
   * issues the command actionValue to the listener objectScopeId names.
   */
  public static class UserAction extends ListenerTag {
    protected void connect(WComponent component, Object object) throws JspException {
      ICustomScope scope = getScope();
      String key = attr("objectScopeId") + ".userAction";
      WButton button = (scope != null) ? (WButton) scope.getAttribute(key) : null;
      if (button == null) {
        button = new WButton(attr("actionName"));
        final ICommandListener listener = (object instanceof ICommandListener) ? (ICommandListener) object : null;
        final String command = attr("actionValue");
        button.addCommandListener(new ICommandListener() {
          public void commandPerformed(CommandEvent e) {
            if (listener != null) {
              listener.commandPerformed(new CommandEvent(e.getSource(), e.getTriggerContext(), command));
            }
          }
        });
        if (component instanceof WContainer) ((WContainer) component).add(button);
        if (scope != null) scope.setAttribute(key, button);
      }
      StringBuffer sb = new StringBuffer();
      button.render(getRenderingContext(), sb);
      write(sb.toString());
    }
  }
}

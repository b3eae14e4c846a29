// Stand-in for the AUIML toolkit (com.ibm.ui.framework): shows a user task's elements in a plain Swing dialog.
package com.ibm.ui.framework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * One dialog per user task manager: a row per shown element (text field, check box, combo box,
 * table or list by the element's kind or value), a button per action, and OK / Cancel where the
 * panel has no buttons of its own. Widgets
 * write back into the element state before any action is delivered.
 */
public final class SwingPanel
{
  private static final Map open = new HashMap();

  private final UserTaskManager utm;
  private final JDialog dialog;
  private final Map widgets = new LinkedHashMap();

  private SwingPanel(UserTaskManager utm, boolean modal)
  {
    this.utm = utm;
    String title = utm.getTitle() != null ? utm.getTitle() : utm.getCaptionText(utm.getDataGroup());
    dialog = new JDialog((java.awt.Frame) null, title == null ? utm.getDataGroup() : title, modal);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        SwingPanel.this.utm.cancel();
      }

      public void windowOpened(WindowEvent e)
      {
        // a panel disposed before it came up (its work ended first) does not stay
        if (SwingPanel.this.utm.disposed)
        {
          close(SwingPanel.this.utm);
        }
      }
    });
    build();
  }

  static void show(UserTaskManager utm, boolean modal)
  {
    SwingPanel p;
    synchronized (open)
    {
      p = (SwingPanel) open.get(utm);
      if (p == null)
      {
        p = new SwingPanel(utm, modal);
        open.put(utm, p);
      }
    }
    p.dialog.pack();
    // again: a wrapping text, laid out at its width, asks for all its lines
    p.dialog.pack();
    // no larger than the screen: the fields scroll (their scroll bar beside them), the buttons stay in sight
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    int bar = p.dialog.getHeight() > screen.height ? javax.swing.UIManager.getInt("ScrollBar.width") : 0;
    p.dialog.setSize(Math.min(p.dialog.getWidth() + bar, screen.width), Math.min(p.dialog.getHeight(), screen.height));
    p.dialog.setLocationRelativeTo(null);
    p.dialog.setVisible(true);
  }

  static void update(UserTaskManager utm)
  {
    final SwingPanel p;
    synchronized (open)
    {
      p = (SwingPanel) open.get(utm);
    }
    if (p != null && javax.swing.SwingUtilities.isEventDispatchThread())
    {
      p.load();
    }
    else if (p != null)
    {
      // an action's listeners run off the event thread: the widgets change on it
      javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          p.load();
        }
      });
    }
  }

  static void close(UserTaskManager utm)
  {
    SwingPanel p;
    synchronized (open)
    {
      p = (SwingPanel) open.remove(utm);
    }
    if (p != null)
    {
      p.dialog.setVisible(false);
      p.dialog.dispose();
    }
  }

  /** Disposes the open panels that the given one owns (their parent user task manager). */
  static void closeOwned(UserTaskManager owner)
  {
    Object[] utms;
    synchronized (open)
    {
      utms = open.keySet().toArray();
    }
    for (int i = 0; i < utms.length; i++)
    {
      if (((UserTaskManager) utms[i]).getParentUserTaskManager() == owner)
      {
        ((UserTaskManager) utms[i]).dispose();
      }
    }
  }

  private void build()
  {
    JPanel fields = new JPanel(new GridBagLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 4, 2, 4);
    c.anchor = GridBagConstraints.WEST;
    int row = 0;
    String[] names = utm.elementNames();
    boolean hasButtons = false;
    for (int i = 0; i < names.length; i++)
    {
      final String name = names[i];
      PanelState.Element e = utm.state.element(name);
      String kind = e.kind == null ? "" : e.kind;
      if (kind.equals("GROUP"))
      {
        // a group's caption (the resource's or the one the code set) heads its fields, as the web page's titled area
        JLabel head = new JLabel();
        head.setName(name);
        widgets.put(name, head);
        c.gridy = row++;
        c.gridx = 0;
        c.gridwidth = 2;
        fields.add(head, c);
        c.gridwidth = 1;
        continue;
      }
      if (kind.equals("DATA-GROUP") || kind.equals("ACTION-GROUP") || kind.equals("ITEM")
          || kind.equals("ROW-STRUCTURE")
          || kind.equals("ROW") || kind.equals("VALUE") || kind.equals("NODE"))
      {
        continue;
      }
      String label = caption(name);
      JComponent w;
      if (kind.equals("ACTION") || kind.equals("BUTTON"))
      {
        JButton b = new JButton(label);
        b.setName(name);
        b.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent ev)
          {
            String type = utm.actionType(name, name);
            if (type != null)
            {
              // a cancel button's command is CANCEL, as in the web console (the beans test it)
              act(name, "CANCEL".equals(type) ? type : name);
              return;
            }
            // a plain action's listeners run off the event thread, as the toolkit's do (a bean may
            // refresh the panel with SwingUtilities.invokeAndWait)
            new Thread("action " + name)
            {
              public void run()
              {
                act(name, name);
              }
            }.start();
          }
        });
        hasButtons = true;
        buttons.add(b);
        widgets.put(name, b);
        continue;
      }
      if (kind.equals("IMAGE"))
      {
        w = new JLabel();
      }
      else if ("LABEL".equals(e.attributes.get("CONTROL-TYPE")))
      {
        JTextArea t = new JTextArea(0, 50);
        t.setEditable(false);
        t.setLineWrap(true);
        t.setWrapStyleWord(true);
        t.setOpaque(false);
        w = t;
      }
      else if (kind.equals("TABLE") || e.rows != null)
      {
        JTable t = new JTable();
        t.setSelectionModel(new javax.swing.DefaultListSelectionModel()
        {
          public void setSelectionInterval(int a, int b)
          {
            // a pick of the row already picked is told again (the beans may have dropped it), as the web page posts each pick
            boolean same = a == b && getMinSelectionIndex() == a && getMaxSelectionIndex() == a;
            super.setSelectionInterval(a, b);
            if (same && !getValueIsAdjusting())
            {
              fireValueChanged(a, a);
            }
          }
        });
        t.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        w = t;
      }
      else if (kind.equals("TREE") || kind.equals("LIST"))
      {
        w = new JList();
      }
      else if (kind.equals("CHOICE") || e.list != null)
      {
        JComboBox cb = new JComboBox(new javax.swing.DefaultComboBoxModel()
        {
          public void setSelectedItem(Object o)
          {
            // an item the code disabled cannot be picked
            if (!disabled(o))
            {
              super.setSelectedItem(o);
            }
          }
        });
        cb.setRenderer(new javax.swing.DefaultListCellRenderer()
        {
          public Component getListCellRendererComponent(JList l, Object v, int i, boolean sel, boolean focus)
          {
            // and is drawn disabled
            super.getListCellRendererComponent(l, v, i, sel && !disabled(v), focus);
            setEnabled(!disabled(v));
            return this;
          }
        });
        // a text's drop-down is editable where the web converter makes it so: not a CLOSED enumeration, not READ-ONLY
        // (StringTag.addComboBoxTag; a new I/O pool's id is typed)
        cb.setEditable(kind.equals("STRING") && !"CLOSED".equals(e.attributes.get("ENUMERATION"))
            && !"TRUE".equalsIgnoreCase((String) e.attributes.get("READ-ONLY")));
        w = cb;
      }
      else if (kind.equals("BOOLEAN") || e.value instanceof Boolean)
      {
        w = new JCheckBox(label);
      }
      else
      {
        w = e.attributes.containsKey("OBSCURED") ? new javax.swing.JPasswordField(20) : new JTextField(20);
      }
      w.setName(name);
      widgets.put(name, w);
      listen(name, w);
      c.gridy = row++;
      c.gridx = 0;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0;
      // a label without a caption shows its text alone, as the web converter draws it
      JLabel head = new JLabel(w instanceof JCheckBox || label == null
          || w instanceof JTextArea && label.equals(PanelState.property(name)) ? "" : label);
      // hidden with its field
      head.setLabelFor(w);
      fields.add(head, c);
      c.gridx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1;
      fields.add(w instanceof JTable || w instanceof JList ? (Component) new JScrollPane(w) : w, c);
    }
    if (utm.isWizard())
    {
      // a wizard's Next: to its next page, which shows what the listeners put there
      JButton next = new JButton("Next >");
      next.setName("Next");
      next.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          save();
          try
          {
            utm.next();
          }
          catch (IllegalUserDataException ex)
          {
            // a page's refusal shows as the commit's does, and the wizard stays on its page
            refused(ex);
          }
        }
      });
      buttons.add(next, 0);
    }
    // the toolkit's OK and Cancel only where the panel has no buttons of its own
    if (!hasButtons)
    {
      JButton ok = new JButton("OK");
      ok.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          act(utm.getDataGroup(), "COMMIT");
        }
      });
      buttons.add(ok);
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          utm.cancel();
        }
      });
      buttons.add(cancel);
    }
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(new JScrollPane(fields), BorderLayout.CENTER);
    // the buttons in rows as wide as the screen
    JPanel rows = new JPanel(new GridLayout(0, 1));
    Component[] bs = buttons.getComponents();
    for (int i = 0; i < bs.length; i++)
    {
      if (i == 0 || buttons.getPreferredSize().width + bs[i].getPreferredSize().width
          > GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width - 20)
      {
        buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rows.add(buttons);
      }
      buttons.add(bs[i]);
    }
    dialog.getContentPane().add(rows, BorderLayout.SOUTH);
    load();
  }

  /** Tells the manager's listeners when the user leaves a field or changes a selection. */
  private void listen(final String name, JComponent w)
  {
    final PanelState.Element e = utm.state.element(name);
    if (w instanceof JTextField)
    {
      w.addFocusListener(new java.awt.event.FocusAdapter()
      {
        public void focusLost(java.awt.event.FocusEvent ev)
        {
          if (e.notifyComplete)
          {
            save();
            utm.fireNotifyComplete(name, ((JTextField) ev.getComponent()).getText());
          }
        }
      });
    }
    else if (w instanceof JTable || w instanceof JList || w instanceof JComboBox || w instanceof JCheckBox)
    {
      final ActionListener changed = new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          if (!loading && (e.notifySelection || "TREE".equals(e.kind) || w instanceof JComboBox || w instanceof JCheckBox
              || w instanceof JTable && utm.consoleTask()))
          {
            save();
            // a tree's or a choice's pick reaches its bean at once (set<Name>Selection), as on the web panels, and so
            // does a console task's table pick (Schedule Operations' row enables Delete); so does a check box's tick
            // (the web page hands it over with its next post, as a tab is picked)
            utm.state.store(name);
            if (e.notifySelection)
            {
              utm.fireSelection(name);
            }
            if (e.notifyComplete && w instanceof JComboBox)
            {
              utm.fireNotifyComplete(name, String.valueOf(e.value));
            }
          }
        }
      };
      if (w instanceof JComboBox)
      {
        ((JComboBox) w).addActionListener(changed);
      }
      else if (w instanceof JCheckBox)
      {
        ((JCheckBox) w).addItemListener(new java.awt.event.ItemListener()
        {
          public void itemStateChanged(java.awt.event.ItemEvent ev)
          {
            changed.actionPerformed(null);
          }
        });
      }
      else
      {
        ListSelectionModel m = w instanceof JTable ? ((JTable) w).getSelectionModel()
            : ((JList) w).getSelectionModel();
        m.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
          public void valueChanged(javax.swing.event.ListSelectionEvent ev)
          {
            if (!ev.getValueIsAdjusting())
            {
              changed.actionPerformed(null);
            }
          }
        });
      }
    }
  }

  private boolean loading;

  /** Puts the element state into the widgets. */
  private void load()
  {
    loading = true;
    try
    {
      fill();
    }
    finally
    {
      loading = false;
    }
  }

  private void fill()
  {
    for (Iterator i = widgets.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry en = (Map.Entry) i.next();
      JComponent w = (JComponent) en.getValue();
      // the fields of a mounted group taken out (its part ended) go, as the web page draws its panel no more
      boolean gone = !utm.state.has((String) en.getKey());
      w.setVisible(!gone && shown((String) en.getKey()));
      if (w.getParent() instanceof javax.swing.JViewport)
      {
        // a table's or a list's scroll pane (its heading) with it
        w.getParent().getParent().setVisible(w.isVisible());
      }
      if (w.getClientProperty("labeledBy") instanceof JLabel)
      {
        ((JLabel) w.getClientProperty("labeledBy")).setVisible(w.isVisible());
      }
      if (gone)
      {
        i.remove();
        continue;
      }
      PanelState.Element e = utm.state.element((String) en.getKey());
      w.setEnabled(e.enabled && !e.readOnly && enabled((String) en.getKey()));
      if (w instanceof JTextComponent)
      {
        String v = text(e);
        if (w instanceof JTextArea && v.regionMatches(true, 0, "<html>", 0, 6))
        {
          // a label's HTML (the web page's label renders it): its text, in the lines of its <br>s, unwrapped, as a Swing label shows it
          ((JTextArea) w).setLineWrap(false);
          v = v.replaceAll("(?i)<br>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", "\u00a0");
        }
        ((JTextComponent) w).setText(v);
        if (!e.dirty && !e.valueByCode)
        {
          // what its bean holds
          w.putClientProperty("held", v);
        }
      }
      else if (w instanceof JCheckBox)
      {
        ((JCheckBox) w).setSelected(e.selected);
      }
      else if (w instanceof JLabel && "GROUP".equals(e.kind))
      {
        String t = utm.getCaptionText((String) en.getKey());
        ((JLabel) w).setText(t);
        w.setVisible(w.isVisible() && t != null && t.length() > 0);
      }
      else if (w instanceof JLabel)
      {
        // a picture: the image the element's value (or image source) names on the class path
        String src = e.imageSrc != null ? e.imageSrc : e.value == null ? null : e.value.toString();
        java.net.URL url = src == null ? null : utm.getClass().getClassLoader().getResource(src.startsWith("/") ? src.substring(1) : src);
        ((JLabel) w).setIcon(url == null ? null : new javax.swing.ImageIcon(url, src));
      }
      else if (w instanceof JComboBox)
      {
        JComboBox cb = (JComboBox) w;
        cb.removeAllItems();
        Object[] items = e.list == null ? new Object[0] : e.list;
        for (int k = 0; k < items.length; k++)
        {
          // an item's caption the code set shows in place of its title
          PanelState.Element ie = items[k] instanceof AbstractDescriptor ? utm.state.find(((AbstractDescriptor) items[k]).getName()) : null;
          if (ie != null && ie.caption != null)
          {
            ((AbstractDescriptor) items[k]).setTitle(ie.caption);
          }
          if (ie != null && !ie.shown)
          {
            // an item the code hid is not offered
            continue;
          }
          cb.addItem(items[k]);
          // a bean may name the picked item as "Panel.Item"
          if (items[k] instanceof AbstractDescriptor && (e.selectedNames.length > 0
              ? ("." + e.selectedNames[0]).endsWith("." + ((AbstractDescriptor) items[k]).getName())
              : e.value != null && e.value.equals(((AbstractDescriptor) items[k]).getTitle())))
          {
            cb.setSelectedIndex(cb.getItemCount() - 1);
          }
        }
        // an editable one shows a text of the bean's that names no item (Swing picks the first one added)
        if (cb.isEditable() && e.value instanceof String && e.selectedNames.length == 0 && !e.value.equals(cb.getSelectedItem() instanceof AbstractDescriptor
            ? ((AbstractDescriptor) cb.getSelectedItem()).getTitle() : cb.getSelectedItem()))
        {
          cb.setSelectedItem(e.value);
        }
      }
      else if (w instanceof JList)
      {
        ((JList) w).setListData(e.list == null ? new Object[0] : e.list);
      }
      else if (w instanceof JTable)
      {
        int cols = 0;
        int n = e.rows == null ? 0 : e.rows.size();
        for (int r = 0; r < n; r++)
        {
          cols = Math.max(cols, ((Object[]) e.rows.get(r)).length);
        }
        final String[] kinds = (String[]) e.attributes.get("COLUMN-KINDS");
        Object[][] data = new Object[n][];
        for (int r = 0; r < n; r++)
        {
          data[r] = java.util.Arrays.copyOf((Object[]) e.rows.get(r), ((Object[]) e.rows.get(r)).length, Object[].class);
          for (int c = 0; c < data[r].length; c++)
          {
            String t = data[r][c] == null ? "" : data[r][c].toString();
            // a BOOLEAN column's cell ("true" or "false") a check box; a highlighted text (the web form,
            // <font ...>) as HTML, which Swing draws only inside <html>
            data[r][c] = bool(kinds, c) ? (Object) Boolean.valueOf(t)
                : t.regionMatches(true, 0, "<font ", 0, 6) ? "<html>" + t + "</html>" : data[r][c];
          }
        }
        Object[] heads = (Object[]) e.attributes.get("COLUMN-CAPTIONS");
        final String table = (String) en.getKey();
        // the captioned columns, as the web page shows them (not the further cells a bean's rows may have)
        // a tree without column titles has no heading, as on the web page
        ((JTable) w).setModel(new DefaultTableModel(data, heads != null && heads.length > 0 ? heads : java.util.Collections.nCopies(cols, "").toArray())
        {
          public Class getColumnClass(int c)
          {
            return bool(kinds, c) ? Boolean.class : Object.class;
          }

          public void setValueAt(Object v, int r, int c)
          {
            super.setValueAt(v, r, c);
            Object[] cells = (Object[]) utm.state.element(table).rows.get(r);
            if (bool(kinds, c) && c < cells.length)
            {
              // a ticked or cleared check box: its row goes to the bean, as the toolkit stores an edited row
              if (cells[c] instanceof AbstractDescriptor)
              {
                ((AbstractDescriptor) cells[c]).setTitle(v.toString());
              }
              else
              {
                cells[c] = v.toString();
              }
              try
              {
                utm.state.storeRow(table, r);
              }
              catch (IllegalUserDataException ex)
              {
                refused(ex);
              }
            }
          }
        });
        String[] names = (String[]) e.attributes.get("COLUMNS");
        for (int c = names == null || names.length != ((JTable) w).getColumnCount() ? -1 : names.length - 1; c >= 0; c--)
        {
          // a column the code hid (by its name in the table's group) is not drawn
          PanelState.Element ce = utm.state.find(table.substring(0, table.lastIndexOf('.') + 1) + names[c]);
          if (ce != null && !ce.shown)
          {
            ((JTable) w).removeColumn(((JTable) w).getColumnModel().getColumn(c));
          }
        }
        for (int r = 0; r < e.selectedRows.length; r++)
        {
          if (e.selectedRows[r] < n)
          {
            ((JTable) w).addRowSelectionInterval(e.selectedRows[r], e.selectedRows[r]);
          }
        }
      }
    }
  }

  private static boolean bool(String[] kinds, int c)
  {
    return kinds != null && c < kinds.length && kinds[c].equals("BOOLEAN");
  }

  /** An item of a choice the code disabled. */
  private boolean disabled(Object item)
  {
    PanelState.Element ie = item instanceof AbstractDescriptor ? utm.state.find(((AbstractDescriptor) item).getName()) : null;
    return ie != null && !ie.enabled;
  }

  /**
   * An element's caption: the one it was given, else its bundle's (by the data group and its own
   * name, or its full name), else its name.
   */
  private String caption(String name)
  {
    String c = utm.getCaptionText(name);
    if (c == null)
    {
      c = AuimlResource.caption(utm.resourceBaseName, utm.getDataGroup() + "." + name);
    }
    return c != null ? c : PanelState.property(name);
  }

  /** The element's value as its field shows it: a date or a time as the web page's choosers, a whole double as getValue gives it ("0"). */
  private static String text(PanelState.Element e)
  {
    Object d = e.value instanceof java.util.Calendar ? ((java.util.Calendar) e.value).getTime() : e.value;
    return d == null ? "" : format(e) != null && d instanceof java.util.Date ? format(e).format(d)
        : (d instanceof Double || d instanceof Float) && ((Number) d).doubleValue() == Math.rint(((Number) d).doubleValue())
        ? Long.toString(((Number) d).longValue()) : d.toString();
  }

  /** The text of a date or a time, as the web page's date and time choosers give it (a short date, a time with seconds), else null. */
  private static java.text.DateFormat format(PanelState.Element e)
  {
    java.text.DateFormat f = "DATE".equals(e.kind) ? java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
        : "TIME".equals(e.kind) ? java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM) : null;
    if (f != null)
    {
      // strict, as the web console's validators read them (13/45/26 is no date)
      f.setLenient(false);
    }
    return f;
  }

  /** Shown, with the groups it is in (a hidden panel hides its fields). */
  private boolean shown(String name)
  {
    for (String n = name; n.length() > 0; n = n.substring(0, Math.max(0, n.lastIndexOf('.'))))
    {
      if (utm.state.has(n) && !utm.state.element(n).shown)
      {
        return false;
      }
    }
    return true;
  }

  /** Enabled, with the groups it is in and its panel (a disabled panel disables its fields, not its OK and Cancel). */
  private boolean enabled(String name)
  {
    for (String n = name; n.length() > 0; n = n.substring(0, Math.max(0, n.lastIndexOf('.'))))
    {
      if (utm.state.has(n) && !utm.state.element(n).enabled)
      {
        return false;
      }
    }
    return !utm.state.has(utm.getDataGroup()) || utm.state.element(utm.getDataGroup()).enabled || utm.actionType(name, name) != null;
  }

  /** Takes what the user entered back into the element state (the fields of hidden panels stay as they are). */
  private void save()
  {
    for (Iterator i = widgets.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry en = (Map.Entry) i.next();
      PanelState.Element e = utm.state.element((String) en.getKey());
      Object w = en.getValue();
      if (!shown((String) en.getKey()))
      {
        continue;
      }
      boolean changed = e.dirty;
      e.dirty = !(w instanceof JButton);
      if (w instanceof JTextComponent)
      {
        // a console task's text goes over only when it is not what its bean holds (the value read from it or handed to
        // it last; a bean's null stays null, a refused text typed back is taken), as the web page hands over what
        // changed; a plug-in's panel hands over every text, as the Swing toolkit stores every bound element
        String text = ((JTextComponent) w).getText();
        Object held = changed || e.valueByCode ? ((JComponent) w).getClientProperty("held") : text(e);
        boolean typed = !utm.consoleTask() || !text.equals(held);
        e.dirty = ((JTextComponent) w).isEditable() && typed;
        java.text.ParsePosition at = new java.text.ParsePosition(0);
        Object date = typed && format(e) != null ? format(e).parse(text, at) : null;
        e.value = !typed ? (changed ? held : e.value) : date != null && at.getIndex() == text.length() ? date : text;
      }
      else if (w instanceof JLabel)
      {
        e.dirty = false;
      }
      else if (w instanceof JCheckBox)
      {
        e.selected = ((JCheckBox) w).isSelected();
        e.value = Boolean.valueOf(e.selected);
      }
      else if (w instanceof JComboBox)
      {
        // an editable one's typed text
        Object sel = ((JComboBox) w).isEditable() ? ((JComboBox) w).getEditor().getItem() : ((JComboBox) w).getSelectedItem();
        if (sel == null)
        {
          // an empty choice leaves the bean's value as it is
          e.dirty = false;
          continue;
        }
        // a console task's pick goes over only when it is not the one its bean holds, as the web page hands over what
        // changed (told its role again, Customize User Controls' BasedOn starts its tasks afresh)
        boolean held = sel instanceof AbstractDescriptor && e.selectedNames.length > 0
            ? ("." + e.selectedNames[0]).endsWith("." + ((AbstractDescriptor) sel).getName())
            : (sel instanceof AbstractDescriptor ? ((AbstractDescriptor) sel).getTitle() : sel).equals(e.value);
        e.dirty = !utm.consoleTask() || changed || !held;
        e.selectedNames = sel instanceof AbstractDescriptor
            ? new String[] {((AbstractDescriptor) sel).getName()} : new String[0];
        // the bean's value of a combo box is the chosen item's shown title, as the toolkit gives it
        e.value = sel instanceof AbstractDescriptor ? ((AbstractDescriptor) sel).getTitle() : sel;
      }
      else if (w instanceof JTable)
      {
        e.selectedRows = ((JTable) w).getSelectedRows();
      }
      else if (w instanceof JList)
      {
        int[] idx = ((JList) w).getSelectedIndices();
        String[] names = new String[idx.length];
        for (int k = 0; k < idx.length; k++)
        {
          Object o = e.list[idx[k]];
          names[k] = o instanceof AbstractDescriptor ? ((AbstractDescriptor) o).getName() : String.valueOf(o);
        }
        e.selectedNames = names;
      }
    }
  }

  private void act(String name, String command)
  {
    save();
    try
    {
      for (Iterator i = widgets.entrySet().iterator(); utm.actionType(name, command) == null && i.hasNext();)
      {
        // a plain button hands its listeners the texts typed on the panel and the rows picked in its tables, as the
        // web console posts them with it
        Map.Entry en = (Map.Entry) i.next();
        if (en.getValue() instanceof JTextComponent && ((JTextComponent) en.getValue()).isEditable() || en.getValue() instanceof JTable)
        {
          utm.state.store((String) en.getKey());
        }
      }
      utm.fireAction(name, command);
    }
    catch (IllegalUserDataException ex)
    {
      refused(ex);
    }
  }

  private void refused(IllegalUserDataException ex)
  {
    // a refusal without a message (the bean showed its own, or keeps the panel open while it works) shows none
    if (ex.getMessage() != null)
    {
      JOptionPane.showMessageDialog(dialog, ex.getMessage(),
          ex.getTitleBarText() != null ? ex.getTitleBarText() : dialog.getTitle(),
          JOptionPane.ERROR_MESSAGE);
    }
  }
}

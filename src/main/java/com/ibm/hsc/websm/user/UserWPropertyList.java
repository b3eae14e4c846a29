/*
 * Multi-select list component for a WPropertyEditor whose tags are role names. The constructor
 * fills the list from the editor's tags. It falls back to read-only when there are none. In edit
 * mode valueChanged turns the selection into a sorted, comma-separated string. That string is kept
 * in _final_value and pushed to the editor when it differs from the current value. updateValue
 * works the other way round, reading the editor's value and selecting each role that is also found
 * as a group name in /etc/group. saveValueToEditor writes the last built string back.
 */
package com.ibm.hsc.websm.user;

import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.property.WPropertyComponent;
import com.ibm.websm.property.WPropertyEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserWPropertyList
                extends
                JPanel
                implements
                WPropertyComponent,
                ListSelectionListener
{

  private WPropertyEditor _editor;

  /**
   * READ_ONLY or EDIT; READ_ONLY makes both valueChanged and updateValue return without doing
   * anything.
   */
  private int             _mode;

  private JList           _list;

  private DefaultListModel   _listModel;

  private JScrollPane     _js;

  public static final int READ_ONLY = 1;

  public static final int EDIT      = 2;

  private Color           _background;

  private Color           _selectedBackground;

  private Color           _foreground;

  private Color           _selectedForeground;

  /**
   * Holds the latest string built by valueChanged; it starts empty, so saving before any selection
   * writes "".
   */
  public String           _final_value = "";

  public UserWPropertyList(WPropertyEditor editor, int componentMode)
  {

    _editor = editor;
    _mode = componentMode;
    setOpaque(true);

    _listModel = new DefaultListModel();

    _list = new JList(_listModel);

    // Several non-adjacent roles can be selected at once.
    _list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    _js = new JScrollPane(_list);

    setLayout(new BorderLayout());
    add(_js, BorderLayout.CENTER);
    // getTags must not return null here, since its length is read directly.
    String tags[] = _editor.getTags();

    if (tags.length > 0)
    {
      for (int i = 0; i < tags.length; i++)
      {
        _listModel.addElement(tags[i]);
      }
    }
    else
    {
      // With no tags there is nothing to choose from, so the component is forced read-only
      // whatever mode was requested.
      _mode = READ_ONLY;
      String roles_str = _editor.getAsText();
      StringTokenizer st = new StringTokenizer(roles_str, ",");
      String role_list[] = new String[100];
    }

    // The listener is attached last, after the list has been filled.
    _list.addListSelectionListener(this);
  }

  public void valueChanged(ListSelectionEvent e)
  {

    if (IDebug.enabled)
      IDebug.println("In valueChanged...");

    // If read then get out..
    if (_mode == READ_ONLY)
    {
      // TODO set tool_tip to complete text
      return;
    }
    // Build the comma separated list of the selected values
    String newVal = "";

    Object selVal[] = _list.getSelectedValues();

    // Sorting makes the string independent of click order: selecting "sysadmin" and then
    // "operator" gives "operator,sysadmin".
    Arrays.sort(selVal);

    for (int i = 0; i < selVal.length; i++)
    {
      String role = (String) selVal[i];
      if (IDebug.enabled)
        IDebug.println("selVal : " + role);

      if (i != 0)
        newVal += "," + role;
      else
        newVal = role;

    }

    String oldVal = (String) _editor.getValue();

    _final_value = newVal;

    // With a null old value the editor is not updated here; only _final_value changes and waits
    // for saveValueToEditor.
    if (oldVal != null && !newVal.equals(oldVal))
    {
      if (IDebug.enabled)
        IDebug.println("Set As Text :" + newVal);
      _editor.setAsText(newVal);

    }

  }

  public void reset(WPropertyEditor editor)
  {
    // Only the selection is cleared; the list contents and _final_value stay as they are.
    _list.clearSelection();

  }

  public void enterContextHelpMode()
  {
  }

  public void exitContextHelpMode()
  {
  }

  public Component getComponent()
  {
    return this;
  }

  /*
   * Not used by this component.
   */
  public void setValue(Object value, boolean editable, boolean moved,
                  int index)
  {
  }

  public void setFont(Font ft)
  {
    super.setFont(ft);
  }

  /*
   * set the Foreground and the Background colors.
   */
  public void setColor(Color background, Color foreground,
                  Color selectedBackground, Color selectedForeground)
  {
    // All four colours are stored, but only the plain background and foreground are applied to the
    // panel.
    _background = background;
    _foreground = foreground;
    _selectedBackground = selectedBackground;
    _selectedForeground = selectedForeground;

    super.setBackground(_background);
    super.setForeground(_foreground);

  }

  /*
   * Synchronize the editor value and selection in the list
   */
  public void updateValue(WPropertyEditor editor)
  {

    // The check is on the stored editor, not the editor passed in, which this method never reads.
    if (_editor == null)
    {
      return;
    }

    // If read then get out..
    if (_mode == READ_ONLY)
    {
      // TODO set tool_tip to complete text
      return;
    }

    String selected_roles[] = null;

    String role_str = (String) _editor.getValue();

    if (IDebug.enabled)
      IDebug.println("Update Value : " + role_str);

    try
    {

      if (role_str != null)
      {
        // The selection is cleared first so that roles no longer in the value are dropped; a null
        // value also ends with nothing selected.
        _list.clearSelection();
        StringTokenizer rtoke = new StringTokenizer(role_str, ",");

        while (rtoke.hasMoreTokens())
        {
          // now set the selected roles to the list
          int indx = 0;
          String selVal = rtoke.nextToken();
          // Each role is selected when it matches one of the names setSelectedRoles returns for it.
          selected_roles = setSelectedRoles(selVal);

          for (int i = 0; selected_roles != null && i < selected_roles.length; i++)
          {
            if (selVal.equals(selected_roles[i]))
            {
              // The position comes from the list model by value, so selection follows the role
              // name rather than the token's position in the string.
              indx = _listModel.indexOf(selVal);
              if ((_list.isSelectedIndex(indx) == false))
              {
                _list.addSelectionInterval(indx, indx);
              }
            }

          }

        }

        // getSelectedIndex gives the lowest selected index, so the list scrolls to the first
        // selected role.
        int ltmp = _list.getSelectedIndex();
        _list.ensureIndexIsVisible(ltmp);

      }
      else
      {
        _list.clearSelection();
      }

    }
    catch (Exception exc)
    {
      System.out.println(exc.toString());
    }

  }

  /**
   * The result lists the name field of each /etc/group line that contains the role as a whole
   * word. For role "staff" that could be the group "staff" and also a group whose member list
   * includes a word "staff". With no output the result is null.
   */
  public String[] setSelectedRoles(String role)
  {
    String selected_roles[] = null;
    try
    {

      String rcmd = "grep -w " + UserValidation.shellQuote(role) + " /etc/group |cut -f 1 -d:";
      EExecResult result = EExec.Exec(rcmd);

      if (IDebug.enabled)
        IDebug.println("rc=" + result.rc + ",stdout=" + result.stdout
                        + ",stderr=" + result.stderr);

      if (result.stdout != null)
      {
        StringTokenizer stok = new StringTokenizer(result.stdout, "\n");
        int idx = 0;
        // The array is sized from the token count before any token is read, so it matches the
        // number of lines exactly.
        if (stok.countTokens() > 0)
        {
          selected_roles = new String[stok.countTokens()];
        }
        while (stok.hasMoreTokens())
        {
          selected_roles[idx] = stok.nextToken();

          idx++;
        }

      }
    }
    catch (Exception exc)
    {
      System.out.println(exc.toString());
    }
    return selected_roles;
  }

  /*
   * When the focus is lost, or an editor is commited.At this time the selected
   * items should be returned to the editor.
   */
  public void saveValueToEditor(WPropertyEditor editor)
  {

    // The editor passed in receives the value, not necessarily the one given to the constructor.
    editor.setValue(_final_value);

  }

  public JList getList()
  {
    return _list;
  }

}

// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a wizard: pages one after another with Back, Next, Finish and Cancel.
package com.ibm.ui.framework.swing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WizardManager extends PanelManager
{
  private final List pages = new ArrayList();
  private final JButton back = new JButton("< Back");
  private final JButton next = new JButton("Next >");
  private final JButton finish = new JButton("Finish");
  private final JButton cancelButton = new JButton("Cancel");
  private int current;
  private JPanel cards;

  public WizardManager(String resourceName, String wizardName, DataBean[] dataBeans, Frame owner)
      throws DisplayManagerException
  {
    super(resourceName, wizardName, dataBeans, owner);
    String[] names = state.childNames(wizardName);
    if (names.length == 0)
    {
      // The elements of a data group are declared without its name: its pages are the top groups.
      names = state.childNames("");
    }
    for (int i = 0; i < names.length; i++)
    {
      if (state.childNames(names[i]).length > 0)
      {
        pages.add(getDelegateManager(names[i]));
      }
    }
  }

  public PanelManager getPage(String name)
  {
    PanelManager d = getDelegateManager(name);
    if (!pages.contains(d))
    {
      pages.add(d);
    }
    return d;
  }

  /** Inserts a panel of another resource as a page at the given position. */
  public void addPanel(PanelManager page, int position, int unused)
  {
    page.aggregate = this;
    pages.add(Math.max(0, Math.min(position, pages.size())), page);
  }

  public void setTitle(String page, String title)
  {
    getDelegateManager(page).setTitle(title);
  }

  public JButton getNextButton()
  {
    return next;
  }

  public JButton getFinishButton()
  {
    return finish;
  }

  public void applyChanges()
  {
    for (int i = 0; i < pages.size(); i++)
    {
      PanelManager p = (PanelManager) pages.get(i);
      if (p.state != state)
      {
        p.applyChanges(true);
      }
    }
    super.applyChanges();
  }

  protected void build()
  {
    dialog = new JDialog(owner, title == null ? panelName : title, true);
    cards = new JPanel(new CardLayout());
    for (int i = 0; i < pages.size(); i++)
    {
      // Each page at the top left of its own scrolled card (the longest page does not stretch the others).
      JPanel top = new JPanel(new BorderLayout());
      top.add(((PanelManager) pages.get(i)).content(), BorderLayout.NORTH);
      cards.add(new JScrollPane(top), Integer.toString(i));
    }
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    back.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        show(current - 1);
      }
    });
    next.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        show(current + 1);
      }
    });
    finish.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        commit();
      }
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancel();
      }
    });
    buttons.add(back);
    buttons.add(next);
    buttons.add(finish);
    buttons.add(cancelButton);
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(cards, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setSize(Math.max(400, Math.min(900, dialog.getWidth())), Math.min(600, dialog.getHeight()));
    dialog.setLocationRelativeTo(owner);
    show(0);
  }

  /** Shows page i (the state machine of the beans, if any, is not consulted here). */
  private void show(int i)
  {
    if (i < 0 || i >= pages.size())
    {
      return;
    }
    current = i;
    ((CardLayout) cards.getLayout()).show(cards, Integer.toString(i));
    back.setEnabled(i > 0);
    next.setEnabled(i < pages.size() - 1);
    ((PanelManager) pages.get(i)).activate();
  }

  public void showPane(String name)
  {
    int i = pages.indexOf(getDelegateManager(name));
    if (i >= 0 && cards != null)
    {
      show(i);
    }
  }
}

/*
 * Backs a panel that shows an intro label and one list of string choices, and turns the OK or
 * Cancel button into a request to the tasklet. The constructor validates the choices and keeps
 * them. load copies the label text and builds one ValueDescriptor per choice; until it runs,
 * getIntroLabel and getListBoxList return null. panelAction reads the selection string stored
 * through setListBox and passes it, with the opaque object from the constructor, to
 * CertMgtPanelUtils.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *  Defines a bean to support a panel with an introLabel, a 
 *  listbox and buttons.
 */
public class ListBoxBean extends PanelBean
                         implements DataBean, CertMgtConstants
{
	//==========================================================
	// Instance variables
	//==========================================================
  private LocalizableText  introLabel;
  /**
   * Non-empty list whose elements are all non-null, non-empty Strings, which the constructor
   * enforces; load turns it into m_vdListBox in iteration order.
   */
  private ArrayList        choices;
  /**
   * Carried unchanged into every request panelAction sends for the OK button; this bean never
   * looks inside it.
   */
  private Serializable     opaqueObject;
  /**
   * Decides what OK does with no selection: true shows an error box, false sends the request with
   * null choices.
   */
  private boolean          requireChoice;
  private boolean  multipleSelectionsAllowed;
  private String  m_sIntroLabel;
  /**
   * Selected list box item; load resets it to an empty string, and panelAction treats only null as
   * no selection.
   */
  private String  m_sListBox;
  /**
   * One descriptor per choice, built by load; null until then.
   */
  private ValueDescriptor[]	m_vdListBox;
  private ValueDescriptor[]	m_vdListBoxSelection;
  
  //==========================================================
  // Constants for Trace support
  //==========================================================
  private static final String        TRACE_MASKT  = "XCRTLBBT";
  private static final String        TRACE_MASKD  = "XCRTLBBD";
  private static final String        TRACE_MASKF  = "XCRTLBBF";
  
  //==========================================================
  // Constructors...
  //==========================================================
  public ListBoxBean(LocalizableText  introLabel, 
                     ArrayList        choices,
                     Serializable     opaqueObject,
                     boolean          requireChoice,
                     boolean          multipleSelectionsAllowed,
                     String          name)                     
    throws HException
  {
    String          choice = null;
    
    this.introLabel                  = introLabel;
    this.requireChoice               = requireChoice;
    this.multipleSelectionsAllowed   = multipleSelectionsAllowed;
    
    // Check that input is reasonable.
    if ( (choices != null) && (choices.size() > 0) )
    {
      // Each element is cast to String, so an element of another type fails with
      // ClassCastException rather than HException. Example: ["a", ""] passes "a", then throws
      // "Choice is null or empty." on the second element, and no bean is built.
      Iterator i = choices.iterator();
      while (i.hasNext() )
      {
        choice = (String) i.next();
        if ( (choice == null) ||
             (choice.length() == 0) )
        {
          throw new HException("Choice is null or empty.");
        }
      }
      // The caller's list is kept by reference, so changes the caller makes to it before load are
      // reflected in the list box.
      this.choices = choices;
    }
    else
    {
      // A null list and an empty list are both rejected here.
      throw new HException("Choice list is empty.");
    }
    
    this.opaqueObject  = opaqueObject;
    
    setBeanName(name);    
    Trace.trace(TRACE_MASKT, 
                "<->ListBoxBean(" + introLabel + ", " +
                                    choices + ", " +
                                    opaqueObject + ", " +
                                    name + ")");
  }
  
public void setIntroLabel(String s) throws IllegalUserDataException
	{
	  Trace.trace(TRACE_MASKT,"<->setIntrolLabel(" + s + ")");
	  m_sIntroLabel = s;
	}
	  
public String getIntroLabel()
	{
	  Trace.trace(TRACE_MASKT,"<->getIntrolLabel() returning " + m_sIntroLabel);
	  return m_sIntroLabel;
	}

  public ValueDescriptor[] getListBoxList()
	{
	  Trace.trace(TRACE_MASKT,"<->getListBoxList() returning " + m_vdListBox);
	  return m_vdListBox;
	}

	public void setListBox(String string) throws IllegalUserDataException
	{
	  Trace.trace(TRACE_MASKT,"<->setListBox(" + string + ")");
	  m_sListBox = string;
	}

public String getListBox()
	{
	  Trace.trace(TRACE_MASKT,"<->getListBox() returning " + m_sListBox);
	  return m_sListBox;
	}

public void setListBoxSelection(ValueDescriptor[] selected) throws IllegalUserDataException
	{
	  Trace.trace(TRACE_MASKT,"<->setListBoxSelection(" + selected + ")");
	  m_vdListBoxSelection= selected;
	}

public ValueDescriptor[] getListBoxSelection()
	{
	  Trace.trace(TRACE_MASKT,"<->getListBoxSelection() returning " + m_vdListBoxSelection);
	  return m_vdListBoxSelection;
	}

  
  @Override
public Capabilities getCapabilities() { return null; }

  @Override
public void verifyChanges() throws IllegalUserDataException {
	}

  @Override
public void load()
  {
    int index = 0;
    
    // introLabel must be non-null by now, since toString is called on it.
    setIntroLabel(introLabel.toString());
    m_vdListBox = new ValueDescriptor[choices.size()] ;
    // Example: choices ["x", "y"] give two descriptors, both named "ListBox", holding "x" and "y"
    // in that order.
    for (Iterator i = choices.iterator(); i.hasNext(); )    
      m_vdListBox[index++] = CertMgtPanelUtils.createValueDescriptor("ListBox",
                                                                     (String)i.next());  
    // Clears any earlier selection, so a reload starts with nothing chosen; the value is an empty
    // string, not null.
    m_sListBox = "";
  }
  
  @Override
public void save()
  {
	}
  
public void panelAction(TaskActionEvent event)
  {
    String                elementName = null;
    String                actionCommand = null;
    UserTaskManager       utm = null;
    ValueDescriptor       choices[] = null;
    String                choicesAsStrings[] = null;
    String                string = null;

    Trace.trace(TRACE_MASKT,
                "->panelAction() : \n\tBean Name     : " + getBeanName() +
                                 "\n\tCurrentElement: " + event.getCurrentElement() +
                                 "\n\tElementName   : " + event.getElementName() +
                                 "\n\tActionCommand : " + event.getActionCommand());
    
    if (event != null)
    {
      elementName   = event.getElementName();
      actionCommand = event.getActionCommand();
      utm           = getUserTaskManager();
      //======================================================
      // Handle the OK button
      //======================================================
      if (actionCommand.equals("ListBoxOKButton") )
      {
    	// OK is matched on the action command, while Cancel below is matched on the element name.
    	string = getListBox();
        // Only null counts as no selection; any other value, an empty string included, goes to the
        // else branch as the single choice.
        if (string == null)
        {
          if (requireChoice)
          {
            // Without a task manager no message box is shown and no request is sent, so the click
            // has no effect.
            if (utm != null)
            {
              try
              {
                CommonMsgApp.showMessageBox(utm, 
                                      new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0012"),
                                      new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0048"), 
                                      MsgType.ERROR_MESSAGE);
              }
              catch (HException e)
              {
                // A failure to show the message is only logged; no request is sent in this branch
                // either way.
                new FrameworkLog(LOG_INFO, ERRID_0004, e).log();
              }
            }
          }
          else    // Not require Choice
          {
        	// With requireChoice false, OK with nothing chosen still goes through: the action
        	// command is sent with null choices.
        	CertMgtPanelUtils.sendTaskletRequest(actionCommand,
        			                               null,
        			                               opaqueObject,
        			                               null,
        			                               this);
          }
        }
        else   // The user selected an item from the list box
        {
      	  // Wraps the single selection in a one-element array.
      	  choicesAsStrings = new String[1];
      	  choicesAsStrings[0] = string;
      	  CertMgtPanelUtils.sendTaskletRequest(actionCommand,
      			                               choicesAsStrings, 
      			                               opaqueObject,
      			                               null, 
      			                               this);
        }        
      }
      //======================================================
      // Handle the Cancel button...
      //======================================================
      else if (elementName.equals("CancelButton") )
      {
        CertMgtPanelUtils.sendCancelRequest(this);
      }
      //======================================================
      // Don't recognize anything being sent to us...
      //======================================================
      else
      {
        // Any other event is traced with its action command and logged as ERRID_0007; no request
        // is sent.
        Trace.trace(TRACE_MASKF,
                    "Unknown event received in panelAction(...) : " + actionCommand);
        new FrameworkLog(LOG_INFO, ERRID_0007).log();
      }
    }    
    Trace.trace(TRACE_MASKT, "<-panelAction(...)");
  }
  
}

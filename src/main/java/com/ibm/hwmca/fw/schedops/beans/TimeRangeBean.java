/*
 * Backs a panel where the user enters a number and picks one choice to set a time range. The
 * constructor records the starting amount, choice and info text. prepare and the reset action copy
 * these into the bean fields and refresh the panel. OK stores the panel elements into the bean
 * through the setters, and only if that succeeds does it send the amount and choice. Cancel sends
 * a request with no data. load clears the fields to empty or zero values.
 */
package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class TimeRangeBean
   extends PanelBean
   implements DataBean
{
   // Class name to be used for common trace statements.
   private static final String CLASS_NAME = "[TimeRangeBean] ";
 
   
   
   // Masks for bean tracing.
    private static final String TRACE_MASKT = "XTIMxxxT";
    private static final String TRACE_MASKF = "XTIMxxxF";
    private static final String TRACE_MASKD = "XTIMxxxD";
   
   
   private static final String ALL_CHOICE     = "AllItem";
   private static final String CANCEL         = "CANCEL";
   private static final String CHOICE_FIELD   = "NTRChoice";
   private static final String DAYS_CHOICE    = "DaysItem";
   private static final String DISPLAY_FILE   = "DisplayInfoOutput";
   private static final String MONTHS_CHOICE  = "MonthsItem";
   private static final String NUMBER_FIELD   = "EntryFieldRangeNumber";
   private static final String OK_BUTTON      = "OKButton";
   private static final String PANEL_NAME     = "TimeRangePanel";
   private static final String RESET_BUTTON   = "ResetButton";
   private static final String WEEKS_CHOICE   = "WeeksItem";

   
   private String m_sDisplayInfoOutput;
   private double m_dEntryFieldRangeNumber;
   /**
    * The selection is held as an array, but the code here only ever sets or reads its first
    * element.
    */
   private String [] m_sNTRChoiceSelection;
   
   
   // The values these fields have in the initial display of the panel.
   private int initialAmount;
   private String initialChoice;
   private String initialString;
 
   
   
   // Methods
   public TimeRangeBean(
      String name,
      int amount,
      String choice,
      LocalizableText text )
   {
      Trace.trace( TRACE_MASKT, CLASS_NAME + ">> TimeRangeBean()" );
      Trace.trace( TRACE_MASKT, CLASS_NAME + "   Amount = " + amount );
      Trace.trace( TRACE_MASKT, CLASS_NAME + "   Choice = " + choice );
      Trace.trace( TRACE_MASKT, CLASS_NAME + "   Text   = " + text );
 
      setBeanName( name );
      
      initialAmount  = amount;
      initialChoice  = choice;
      // The text is turned into a String once, here, so every later prepare or reset shows the
      // same string.
      initialString  = text.toString();
 
      Trace.trace( TRACE_MASKT, CLASS_NAME + "<< TimeRangeBean()" );
 
      return;

   }

   
   
   public void prepare()
   {
      setDisplayInfoOutput( initialString );
      setEntryFieldRangeNumber( initialAmount );
      // The setter takes an array, so the single starting choice is wrapped in a one-element array
      // before the panel elements are refreshed.
      setNTRChoiceSelection( new String[] { initialChoice } );
      
      userTaskManager.refreshAllElements();
 
   }
   
   
   public void panelAction( TaskActionEvent event )
   {
      Trace.trace( TRACE_MASKT, 
                   ">> panelAction() : \n" +
                   "\tBean Name     : " + getBeanName() + "\n" +
                   "\tCurrentElement: " + event.getCurrentElement() + "\n" +
                   "\tElementName   : " + event.getElementName() + "\n" +
                   "\tActionCommand : " + event.getActionCommand() );
 
      String elementName = event.getElementName();
      String actionCommand = event.getActionCommand();
 
      // OK and cancel are matched on the action command, but reset is matched on the element name.
      // The tests run in this order, so OK wins if both OK and reset would match.
      if ( actionCommand.endsWith( OK_BUTTON ) )
      {
         boolean dataValid = true;
         
         try
         {
            // Any exception while storing the elements clears dataValid, so nothing is sent and
            // the panel stays open with the user's input.
            userTaskManager.storeAllElements();
         }
         catch( Exception exp )
         {
            Trace.trace( TRACE_MASKF, CLASS_NAME + "   Data validation failure ... ignore update ..." );
            dataValid = false;
         }
         
         if ( dataValid )
         {
            double amount = getEntryFieldRangeNumber();
            String choice = getNTRChoiceSelection()[0];
            
            Trace.trace( TRACE_MASKF, CLASS_NAME + "\tAmount = " + amount );
            Trace.trace( TRACE_MASKF, CLASS_NAME + "\tChoice = " + choice );
         
            Object [] data = new Object[2];
            // The cast truncates toward zero, so an entry of 2.9 is sent as 2. The payload is a
            // two-element array holding the Integer amount first and the choice string second.
            data[0] = new Integer( (int) amount );
            data[1] = choice;
         
            sendTaskletRequest( actionCommand, data );
         }
      }
      else if ( elementName.endsWith( RESET_BUTTON ) )
      {
         // Restores the values given to the constructor, exactly as prepare does; no request is
         // sent.
         setDisplayInfoOutput( initialString );
         setEntryFieldRangeNumber( initialAmount );
         setNTRChoiceSelection( new String[] { initialChoice } );
         userTaskManager.refreshAllElements();
      }
      else if ( actionCommand.endsWith( CANCEL ) )
      {
         sendTaskletRequest( actionCommand, null );
      }
 
      Trace.trace( TRACE_MASKT, "<< panelAction()" );
 
      return;

   }
   
   
   /**
    * Builds a request named "<bean name>.<action command>", with SOURCE, ACTION and DATA entries;
    * DATA is the amount/choice array on OK and null on cancel.
    */
   private void sendTaskletRequest( String actionCommand, 
                                    Object data )
   {
      PanelTaskletRequest request = new PanelTaskletRequest( 
                                        getBeanName() + '.' + actionCommand );
      request.setData( "SOURCE", getBeanName() );
      request.setData( "ACTION", actionCommand );
      request.setData( "DATA", data );
 
      postTaskletRequest( request );
 
      return;

   }
   
   
   public String getDisplayInfoOutput()
     { return m_sDisplayInfoOutput; }
 
   public void setDisplayInfoOutput( 
      String value )
      throws IllegalUserDataException
     { m_sDisplayInfoOutput = value; }
 
   public double getEntryFieldRangeNumber()
     {
      Trace.trace( TRACE_MASKT, CLASS_NAME + "<> getEntryFieldRangeNumber() : " + m_dEntryFieldRangeNumber );
      return m_dEntryFieldRangeNumber; 
     }
 
   public void setEntryFieldRangeNumber( 
      double value )
      throws IllegalUserDataException
     {
      Trace.trace( TRACE_MASKT, CLASS_NAME + "<> setEntryFieldRangeNumber() : " + value );
      m_dEntryFieldRangeNumber = value; 
     }
 
   public String [] getNTRChoiceSelection()
     { 
      // The trace shows only the first entry, and prints null when the array is null or empty so
      // the trace itself never indexes an empty array.
      Trace.trace( TRACE_MASKT, CLASS_NAME + "<> getNTRChoiceSelection() : " + 
                                             ( m_sNTRChoiceSelection == null || m_sNTRChoiceSelection.length == 0 ? null : m_sNTRChoiceSelection[0] ) );
      return m_sNTRChoiceSelection; 
     }
 
   public void setNTRChoiceSelection( 
      String [] value )
      throws IllegalUserDataException
     {
      Trace.trace( TRACE_MASKT, CLASS_NAME + "<> setNTRChoiceSelection() : " + 
                                             ( value == null || value.length == 0 ? null : value[0] ) );
      m_sNTRChoiceSelection = value; 
     }
 
   
   /**
    * Resets to an empty string, 0.0 and an empty array; prepare or reset must run afterwards for
    * the starting values to appear.
    */
   public void load()
   {
      m_sDisplayInfoOutput     = "";
      m_dEntryFieldRangeNumber = 0.0;
      m_sNTRChoiceSelection    = new String[0];
 
      return;

   }
 
   
   public Capabilities getCapabilities()
   { return null; }
   
   
   public void verifyChanges()
      throws IllegalUserDataException {}
   
   
   public void save() {}

}

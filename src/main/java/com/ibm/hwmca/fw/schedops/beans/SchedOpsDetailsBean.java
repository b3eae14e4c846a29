/*
 * Builds the read-only text of a scheduled operation's details panel from a DisplayData object,
 * and turns the panel's OK and cancel actions into tasklet requests. The constructor keeps the
 * DisplayData, and prepare reads it to fill eight output strings through their setters. These
 * cover the object, the operation, the window start date and time, the window length, the
 * remaining repetitions, the repeat interval and a localized "scheduled by" message. The panel
 * reads them back through the getters. load resets every output to an empty string, so if it runs
 * after prepare the panel shows blanks. panelAction passes recognized actions to
 * sendTaskletRequest, which posts a request named after the bean.
 */
package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.schedops.DisplayData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;

public class SchedOpsDetailsBean
   extends PanelBean
   implements DataBean
{
   
   
   // Class name to be used for common trace statements.
   private static final String CLASS_NAME = "[SchedOpsDetailsBean] ";

 
 
   // Masks for bean tracing.
    private static final String TRACE_MASKT = "XTIMxxxT";
    private static final String TRACE_MASKF = "XTIMxxxF";
    private static final String TRACE_MASKD = "XTIMxxxD";
   
   
   // Localizable text keys. 
   private static final String SCHEDBY = "XTIM.SCHEDBY";
 
   /**
    * Keys into the SchedOpsMsgs bundle, in singular and plural pairs; prepare picks one of each
    * pair by comparing the count with 1.
    */
   private static final String TEXT_DAY        = "XTIM.DAY";
   private static final String TEXT_DAYS       = "XTIM.DAYS";
   private static final String TEXT_HOUR       = "XTIM.HOUR";
   private static final String TEXT_HOURS      = "XTIM.HOURS";
   private static final String TEXT_INDEFINITE = "XTIM.INDEFINITE";
   private static final String TEXT_MINUTE     = "XTIM.MINUTE";
   private static final String TEXT_MINUTES    = "XTIM.MINUTES";
   private static final String TEXT_SECOND     = "XTIM.SECOND";
   private static final String TEXT_SECONDS    = "XTIM.SECONDS";  

   /**
    * USERID1 takes one substitution, the creation interface. USERID2 takes two: the creation
    * interface and then the creation user ID.
    */
   private static final String USERID1 = "XTIM.USERID1";
   private static final String USERID2 = "XTIM.USERID2";
 
 
   // Eye catcher strings. 
   private static final String CANCEL           = "CANCEL";
   /**
    * Action command suffixes, matched with endsWith, so a command with any prefix in front of them
    * still counts.
    */
   private static final String OK_BUTTON        = "OKButton";
   private static final String ONE_BLANK        = " "; 
 
 
   
   // These Strings must have corresponding set/get methods.
   private String m_sObjectOutput;
   private String m_sOperationOutput;
   private String m_sWinBeginsDateOutput;
   private String m_sWinBeginsTimeOutput;
   private String m_sWinLenOutput;
   private String m_sRemainingRepOutput;
   private String m_sTimeIntervalOutput;
   /**
    * Holds the finished SCHEDBY message, with its three substitutions already filled in.
    */
   private String m_sOperWasSchedMsgOutput;
   
   
   // Data displayed in the panel.
   private DisplayData displayData;
    
   
    
   // Methods
   public SchedOpsDetailsBean(
      String name,
      DisplayData displayData )
   {
        Trace.trace( TRACE_MASKF,
                     CLASS_NAME + "<> SchedOpsDetailsBean() : Name = " + name );
       
		setBeanName( name );
		// Only the reference is kept, so prepare formats whatever state the DisplayData object has
		// at the time prepare is called.
		this.displayData = displayData;

   }
 
   
   
   /**
    * Reads each DisplayData value, formats or localizes it, and stores it through the matching
    * setter. Every value is taken straight from displayData with toString, so a null object name,
    * operation description, creation interface, source name or date throws instead of being shown.
    */
   public void prepare()
   {
      // Fill the bean fields from the Operation Details data.
      DateFormat formatDate = 
         DateFormat.getDateInstance( DateFormat.LONG );
      // Both formats use LONG style in the JVM's default locale, so the date and the time of the
      // same scheduled instant go into two separate fields.
      DateFormat formatTime =
         DateFormat.getTimeInstance( DateFormat.LONG );     
      
      setObjectOutput( displayData.getObjectName().toString() );
      setOperationOutput( displayData.getOperationDescription().toString() );
      setWinBeginsDateOutput( formatDate.format( 
                                 displayData.getScheduledDate() ) );
      setWinBeginsTimeOutput( formatTime.format( 
                                 displayData.getScheduledDate() ) );
      
      // Window of opportunity is in milliseconds.  Convert this value to
      // whole minutes; we will display window of opportunity in minutes.
      // Minutes are more complicated than seconds because we will have
      // to deal with plurals.
      long woo = Math.round( displayData.getWindowOfOpportunity() / 60000L );
      // The division by 60000 is done on longs before Math.round, so partial minutes are dropped:
      // 150000 ms gives 2, not 3. Only values above 1 use TEXT_MINUTES, so both 0 and 1 take the
      // singular key.
      setWinLenOutput( Integer.toString((int) woo) + ONE_BLANK + 
          ((woo > 1) ? ((new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                              TEXT_MINUTES 
         )).toString())
         : (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                 TEXT_MINUTE
         )).toString()) 
      );

      
      // If repetitions is not negative, convert to string form for viewing.
      // If repetitions is negative, convert to string "Indefinite" for viewing.
      long repetitions = displayData.getRemainingRepetitions();
      // A negative count stands for no limit and shows the TEXT_INDEFINITE text. For example, -1
      // shows that text, while 0 shows "0".
      String repString = ( repetitions >= 0 ? 
                             Integer.toString((int) repetitions) :
                          (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                TEXT_INDEFINITE 
                          )).toString() );
      setRemainingRepOutput( repString );
      
      
      // Compute time interval, display in appropriate units.
      long temp = displayData.getSchedulingFrequency();
      // Splits the frequency in milliseconds into whole units with division and modulus. For
      // example, 90061000 ms gives 1 day, then 3661000 / 3600000 = 1 hour, then 61000 / 60000 = 1
      // minute, then 1000 / 1000 = 1 second. Milliseconds below 1000 are dropped.
      int days = (int) (temp / 86400000);
      int hours = (int) ((temp % 86400000) / 3600000);
      int minutes = (int) ((temp % 3600000) / 60000);
      int seconds = (int) ((temp % 60000) / 1000);
      
      // Now build a presentation string with the intervals, with an
      // authentic '1 unit' vs 'nn units' touch.
      StringBuffer sb = new StringBuffer();

      // Each unit is appended only when it is above zero, and each one ends with a blank. The
      // result therefore ends in a space, skips zero units in between, and is empty when the
      // frequency is under one second.
      if (days > 0) {
         sb.append( Integer.toString( days ));
         sb.append( ONE_BLANK );
         sb.append( days == 1 ?
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_DAY 
                    )).toString()
                    :
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_DAYS 
                    )).toString()
         );
         sb.append( ONE_BLANK );
      }
      
      if (hours > 0) {
         sb.append( Integer.toString( hours ));
         sb.append( ONE_BLANK );
         sb.append( hours == 1 ?
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_HOUR 
                    )).toString()
                    : 
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_HOURS 
                    )).toString()
         );
         sb.append( ONE_BLANK );
      }
      
      if (minutes > 0) {
         sb.append( Integer.toString( minutes ));
         sb.append( ONE_BLANK );
         sb.append( minutes == 1 ?
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_MINUTE 
                    )).toString()
                    :
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_MINUTES 
                    )).toString()
         );
         sb.append(" ");
      }
      
      if (seconds > 0) {
         sb.append( Integer.toString( seconds ));
         sb.append( ONE_BLANK );
         sb.append( seconds == 1 ?
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_SECOND 
                    )).toString()
                    :
                    (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                          TEXT_SECONDS 
                    )).toString()
         );
         sb.append( ONE_BLANK );
      }
      
      setTimeIntervalOutput( sb.toString() );
      
      
      // Now we construct the operation was scheduled message.  This 
      // plugs in variable fields from the Operation Details.
      String userIDStr = null;
 
      // Source of the scheduling user ID may be missing.
      if (displayData.getCreationUserid() == null) {
         // No creation user ID is recorded, so the one-argument USERID1 form names only the
         // interface the operation was created from.
         userIDStr = (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                  USERID1,
                                  new String[] { 
                                     displayData.getCreationInterface().toString() 
                                  }
                      )).toString();
      }
      else {
         // A user ID is present, so the USERID2 form names both the interface and the user.
         userIDStr = (new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                   USERID2,
                                   new String[] { 
                                      displayData.getCreationInterface().toString(),
                                      displayData.getCreationUserid().toString() 
                                   }
                      )).toString();      
      }
 
      // Other variable fields.
      displayData.getCreationSourceNetID().toString();
      String stationName  = displayData.getCreationSourceName().toString();
      // The creation time is shown as one string holding both the date and the time, each in LONG
      // style.
      DateFormat  formatDateAndTime = 
         DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG );
      String creationDate  = formatDateAndTime.format( 
                                displayData.getCreationDate() );       
      // SCHEDBY substitutions are positional: the user phrase built above, then the station name,
      // then the creation date.
      LocalizableText lt = new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", 
                               SCHEDBY,
                               new String[] { userIDStr, 
                                              stationName, 
                                              creationDate 
                               }
                           );

      setOperWasSchedMsgOutput( lt.toString() );
      
      return;

   }
   

   
   /**
    * OK and cancel are both forwarded with null data; any other command is only traced. The bean
    * sends nothing back itself, so what each action does is left to the receiver of the tasklet
    * request.
    */
   public void panelAction( TaskActionEvent event )
   {
      // Used only for the exit trace at the end of the method.
      String thisMethod = "<< panelAction()";
      Trace.trace( TRACE_MASKT, CLASS_NAME + ">> panelAction() : \n" + 
                                "\tBean Name     : " + getBeanName() + "\n" + 
                                "\tCurrentElement: " + event.getCurrentElement() + "\n" + 
                                "\tElementName   : " + event.getElementName() + "\n" +
                                "\tActionCommand : " + event.getActionCommand() );
 
      String actionCommand = event.getActionCommand();
 
      if ( actionCommand.endsWith( OK_BUTTON ) )
      {
         sendTaskletRequest( actionCommand, null );
      }
      else if ( actionCommand.endsWith( CANCEL ) )
      {
         sendTaskletRequest( actionCommand, null );
      }
      else  // Some unknown message, ignore.
      {
         Trace.trace( TRACE_MASKF, CLASS_NAME + "\tUnknown event received..." );
      }
 
      Trace.trace( TRACE_MASKT, thisMethod );
 
      return;

   }
   
   
   
   /**
    * Posts a request named "<bean name>.<action command>"; for example, bean "Details" with
    * "OKButton" gives "Details.OKButton". The SOURCE, ACTION and DATA entries repeat the bean
    * name, the full command and the payload.
    */
   private void sendTaskletRequest(
      String actionCommand,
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
   
   
   
   // Getters and setters for all the bean fields.
   public String getObjectOutput()
     { return m_sObjectOutput; }
 
   public void setObjectOutput(
      String value )
      throws IllegalUserDataException
     { m_sObjectOutput = value; }
 
   public String getOperationOutput()
     { return m_sOperationOutput; }
 
   public void setOperationOutput(
      String value )
      throws IllegalUserDataException
     { m_sOperationOutput = value; }
 
   public String getWinBeginsDateOutput()
     { return m_sWinBeginsDateOutput; }
 
   public void setWinBeginsDateOutput(
      String value )
      throws IllegalUserDataException
     { m_sWinBeginsDateOutput = value; }
 
    public String getWinBeginsTimeOutput()
     { return m_sWinBeginsTimeOutput; }
 
    public void setWinBeginsTimeOutput(
      String value )
      throws IllegalUserDataException
     { m_sWinBeginsTimeOutput = value; }
    
    public String getWinLenOutput()
     { return m_sWinLenOutput; }
 
    public void setWinLenOutput(
      String value )
      throws IllegalUserDataException
     { m_sWinLenOutput = value; }
   
    public String getRemainingRepOutput()
     { return m_sRemainingRepOutput; }
 
    public void setRemainingRepOutput(
      String value )
      throws IllegalUserDataException
     { m_sRemainingRepOutput = value; }
   
    public String getTimeIntervalOutput()
     { return m_sTimeIntervalOutput; }
 
    public void setTimeIntervalOutput(
      String value )
      throws IllegalUserDataException
     { m_sTimeIntervalOutput = value; }
   
    public String getOperWasSchedMsgOutput()
     { return m_sOperWasSchedMsgOutput; }
 
    public void setOperWasSchedMsgOutput(
      String value )
      throws IllegalUserDataException
     { m_sOperWasSchedMsgOutput = value; }
   
   
   
    public Capabilities getCapabilities()
    { return null; }
   
   
   /**
    * Both methods are empty: the outputs are only set by prepare, so the bean has nothing to check
    * or store.
    */
   public void verifyChanges()
      throws IllegalUserDataException {}
   
   public void save() {}
   
   // This method re-initializes all the bean fields to empty strings.
   // This is to ensure that the next time this panel user data is 
   // propagated the fields will not be initialized with old data.
   public void load()
   {
      m_sObjectOutput            = "";
      m_sOperationOutput         = "";
      m_sWinBeginsDateOutput     = "";
      m_sWinBeginsTimeOutput     = "";
      m_sWinLenOutput            = "";
      m_sRemainingRepOutput      = "";
      m_sTimeIntervalOutput      = "";
      m_sOperWasSchedMsgOutput   = "";

   }

}

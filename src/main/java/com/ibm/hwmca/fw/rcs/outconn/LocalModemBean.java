/*
 * Backs a settings panel that holds an ordered list of PhoneInfo dial entries, a dial prefix and
 * an allow-dial flag, and keeps the panel's widgets enabled or disabled to match. The host calls
 * setPhoneNumbers and then prepare. prepare builds the two-column display table and a first
 * selection, then sets widget states through updateUTMElements. Button presses arrive in
 * panelAction, which either edits the list directly (remove, move up, move down) or posts a
 * PanelTaskletRequest to open another panel, whose results come back as HashMap commands through
 * update. The parent bean drives validation, commit and the call-home flag through parentalAction.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.List;

/**
 * Every list edit is followed by updateDataBeanInfo(false) to rebuild the display rows, then by a
 * call to the selection setter, whose repaint brings the widgets up to date. m_bAllowDial,
 * callHomeServer and the selection together decide which widgets are enabled.
 */
public class LocalModemBean extends PanelBean implements
    OutboundConnectivityConstants
{
    // trace masks
    static final private String TRACE_MASKT = "XRCSLMBT";
    static final private String TRACE_MASKF = "XRCSLMBF";
    static final private String TRACE_MASKD = "XRCSLMBD";

    // class log info
    static final private FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "RCS-LMdmBean");

    /**
     * Local copy of the parent's call-home setting, set by setCallHomeServer or copied from the
     * parent on ParentalUpdate. The dial widgets below the checkbox are enabled only when this
     * flag and m_bAllowDial are both true.
     */
    private boolean callHomeServer;

    /**
     * Ordered PhoneInfo entries, held as the reference passed to setPhoneNumbers, so add, remove
     * and the swaps below change that same list object in place. After each rebuild, row i of the
     * display table comes from entry i.
     */
    private List phoneNumbers;
    
    private boolean m_bAllowDial;
    private String m_sDialPrefix;
    /**
     * One row per entry with two cells, number then description. Being transient, it is left out
     * of Java serialization, and only updateDataBeanInfo fills it, so it is null until prepare
     * runs.
     */
    transient private ItemDescriptor[][] m_idPhoneNumbersTable;
    transient private ColumnDescriptor[] m_cdPhoneNumbersTableStructure;
    /**
     * Selected row indexes. Only the first element is ever read, and an empty array means nothing
     * is selected. updateUTMElements reads its length, so it must be set before that method runs
     * with a task manager present.
     */
    private int[] m_iPhoneNumbersTableSelection;

    public LocalModemBean()
    {
        Trace.trace("XRCSLMBT", "<> LocalModemBean()");
    }

    public void setAllowDial(boolean allowDial)
        throws IllegalUserDataException
    {
        Trace.trace("XRCSLMBT", "-> setAllowDial(" + allowDial + ")");

        m_bAllowDial = allowDial;

        // Repaints at once, so the checkbox and the dial widgets follow the new flag.
        updateUTMElements();

        Trace.trace("XRCSLMBT", "<- setAllowDial()");
    }

    public boolean isAllowDial()
    {
        return m_bAllowDial;
    }

    public void setDialPrefix(String dialPrefix)
        throws IllegalUserDataException
    {
        Trace.trace("XRCSLMBT", "-> setDialPrefix(" + dialPrefix + ")");

        m_sDialPrefix = dialPrefix;

        updateUTMElements();

        Trace.trace("XRCSLMBT", "<- setDialPrefix()");
    }

    public String getDialPrefix()
    {
        return m_sDialPrefix;
    }

    public void setPhoneNumbersTableSelection(int[] selected)
        throws IllegalUserDataException
    {
        // Only the first index is traced, and a null or empty array is traced as none.
        if ((selected != null) && (selected.length > 0))
        {
            Trace.trace("XRCSLMBT",
                "-> setPhoneNumbersTableSelection(" + selected[0] + ")");
        }
        else
        {
            Trace.trace("XRCSLMBT", "-> setPhoneNumbersTableSelection(none)");
        }

        // set new selected phone numbers
        m_iPhoneNumbersTableSelection = selected;

        // This repaint keeps the Edit, Remove, Test, Up and Down buttons in step with the
        // selection. Every list edit in this class ends by calling this setter.
        updateUTMElements();

        Trace.trace("XRCSLMBT", "<- setPhoneNumbersTableSelection()");
    }

    public int[] getPhoneNumbersTableSelection()
    {
        return m_iPhoneNumbersTableSelection;
    }

    public void setPhoneNumbersTableRowAt(int index, ItemDescriptor[] items)
        throws IllegalUserDataException
    {
        // The index must lie within the table as sized by the last updateDataBeanInfo. Any other
        // index throws ArrayIndexOutOfBoundsException.
        m_idPhoneNumbersTable[index] = items;
    }

    public ItemDescriptor[] getPhoneNumbersTableRowAt(int index)
    {
        return m_idPhoneNumbersTable[index];
    }

    public int getPhoneNumbersTableRowCount()
    {
        // Counts the rows from the last rebuild, not the live list, so it matches
        // phoneNumbers.size() only after updateDataBeanInfo has run.
        return m_idPhoneNumbersTable.length;
    }

    public int getPhoneNumbersTableRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getPhoneNumbersTableRowStructure()
    {
        return m_cdPhoneNumbersTableStructure;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
        throws IllegalUserDataException
    {
        Trace.trace("XRCSLMBT", "-> verifyChanges()");

        Trace.trace("XRCSLMBT", "<- verifyChanges()");
    }

    public void load()
    {
        Trace.trace("XRCSLMBT", "-> load()");

        Trace.trace("XRCSLMBT", "<- load()");
    }

    public void save()
    {
        Trace.trace("XRCSLMBT", "-> save()");

        Trace.trace("XRCSLMBT", "<- save()");
    }

    public void setCallHomeServer(boolean value)
    {
        Trace.trace("XRCSLMBT", 
        	"<> setCallHomeServer(" + value + ")");

        // Stores the flag without repainting. The widgets show it on the next updateUTMElements
        // call, for example from prepare or any of the setters above.
        callHomeServer = value;
    }

    public List getPhoneNumbers()
    {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List numbers)
    {
        // The argument must not be null, because its size is read for the trace. The list is kept
        // as given and is not copied.
        Trace.trace("XRCSLMBT",
                    "<> setPhoneNumbers(" + numbers.size() + ")");

        phoneNumbers = numbers;
    }

    /**
     * Call after setPhoneNumbers. The initial rebuild sizes the table from the list and creates
     * the selection and column structure, and updateUTMElements then reads that selection.
     * Reversing the two calls would make updateUTMElements read a null selection.
     */
    public void prepare()
    {
        Trace.trace("XRCSLMBT", "-> prepare()");

        // new data
        updateDataBeanInfo(true); // initial update

        // update the UT Manager elements
        updateUTMElements();

        Trace.trace("XRCSLMBT", "<- prepare()");
    }

    public void panelAction(TaskActionEvent event)
    {
        Trace.trace("XRCSLMBT", "-> panelAction(" + event + ")");

        try
        {
            // determine which UT Element caused the panelAction()
            String element = event.getElementName();
            
            // Elements are matched by name suffix, so the mount prefix that updateUTMElements puts
            // in front of each name does not have to be stripped first.
            if (element.endsWith("AddButton"))
            {
                // Post an OpenAddPanel TaskletRequest
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setSource("LocalModemBean");
                request.setData("Source", "LocalModemPanel");
                request.setData("Command", "OpenAddPanel");
                // Only asks the owning tasklet to open the add panel. The new entry comes back
                // later through update with the AddPhoneNumber command.
                postTaskletRequest(request);
            }
            else if (element.endsWith("EditButton"))
            {
                // determine which entry is selected
                int[] selections = getPhoneNumbersTableSelection();

                // verify user selection
                if (selections.length >= 1)
                {
                    // get desired index
                    int selected = selections[0];

                    // Post an OpenEditPanel TaskletRequest
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("LocalModemBean");
                    request.setData("Source", "LocalModemPanel");
                    request.setData("Command", "OpenEditPanel");
                    // Passes the selected entry object itself. The edited value returns through
                    // update's UpdatePhoneNumber, which overwrites whichever row is selected when
                    // it arrives.
                    request.setData("PhoneInfo", phoneNumbers.get(selected));
                    
                    postTaskletRequest(request);
                }
            }           
            else if (element.endsWith("RemoveButton"))
            {
                // determine which entry is selected
                int[] selections = getPhoneNumbersTableSelection();

                // verify user selection
                if (selections.length >= 1)
                {
                    // get desired index
                    int selected = selections[0];

                    // remove phone number
                    phoneNumbers.remove(selected);

                    // update data bean
                    updateDataBeanInfo(false);

                    // set new selection
                    if (phoneNumbers.size() >= 1)
                    {
                        // adjust index
                        if (selected > 0)
                        {
                            // The selection moves to the row above the removed one. For entries A,
                            // B, C with C (index 2) selected, removing C leaves A, B with index 1
                            // (B) selected. Removing A at index 0 keeps index 0, which is now B.
                            selections[0] = selected - 1;
                        }
                        else
                        {
                            selections[0] = 0;
                        }
                    }
                    else
                    {
                        // The list is now empty, so nothing stays selected, and the setter's
                        // repaint disables the row buttons.
                        selections = new int[0];
                    }
                    // The same array comes back with its first element changed, so the setter
                    // stores the new index and repaints.
                    setPhoneNumbersTableSelection(selections);
                }
            }
            else if (element.endsWith("TestButton"))
            {
                // determine which entry is selected
                int[] selections = getPhoneNumbersTableSelection();

                // verify user selection
                if (selections.length >= 1)
                {
                    // get desired index
                    int selected = selections[0];

                    // post an OpenTestPanel TaskletRequest
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("LocalModemBean");
                    request.setData("Source", "LocalModemPanel");
                    request.setData("Command", "OpenTestPanel");
                    // The test panel receives the selected entry, and nothing in this bean
                    // changes.
                    request.setData("PhoneInfo", phoneNumbers.get(selected));
                    postTaskletRequest(request);
                }
            }
            else if (element.endsWith("UpButton"))
            {
                // determine which entry is selected
                int[] selections = getPhoneNumbersTableSelection();

                // verify user selection
                if (selections.length >= 1)
                {
                    // get desired index
                    int selected = selections[0];

                    // Index 0 has no row above it, so the first entry stays put. With selection 2,
                    // the entries at 1 and 2 trade places and the selection follows to 1.
                    if (selected > 0)
                    {
                    	// swap selected with previous
                    	PhoneInfo tempInfo = (PhoneInfo)phoneNumbers.get(selected - 1);
                        phoneNumbers.set(selected - 1, phoneNumbers.get(selected));
                        phoneNumbers.set(selected, tempInfo);
                        
                        // update data bean
                        updateDataBeanInfo(false);

                        // set new selection
                        selections[0] = selected - 1;
                        setPhoneNumbersTableSelection(selections);
                    }
                }
            }
            else if (element.endsWith("DownButton"))
            {
                // determine which entry is selected
                int[] selections = getPhoneNumbersTableSelection();

                // verify user selection
                if (selections.length >= 1)
                {
                    // get desired index
                    int selected = selections[0];

                    // The last row cannot move down. With three entries, selection 2 fails this
                    // test and nothing changes. Selection 0 swaps rows 0 and 1 and moves the
                    // selection to 1.
                    if (selected < phoneNumbers.size() - 1)
                    {
                    	// swap selected with next
                    	PhoneInfo tempInfo = (PhoneInfo)phoneNumbers.get(selected + 1);
                        phoneNumbers.set(selected + 1, phoneNumbers.get(selected));
                        phoneNumbers.set(selected, tempInfo);
                        
                        // update data bean
                        updateDataBeanInfo(false);

                        // set new selection
                        selections[0] = selected + 1;
                        setPhoneNumbersTableSelection(selections);
                    }

                }
            }
            else if (element.endsWith("ModemConfigButton"))
            {
                // Post an OpenModemConfigPanel TaskletRequest
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setSource("LocalModemBean");
                request.setData("Source", "LocalModemPanel");
                request.setData("Command", "OpenModemConfigPanel");
                // Opens the modem settings panel, with no entry data attached.
                postTaskletRequest(request);
            }
            else
            {
                Trace.trace("XRCSLMBF", "Unknown element");
            }
        }
        catch (RuntimeException rte)
        {
            // A RuntimeException from any branch, such as an index outside the list, is logged
            // under BEAN_ERROR, and the method still returns normally after the exit trace.
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte)
                .log();
        }

        Trace.trace("XRCSLMBT", "<- panelAction()");
    }

    public void parentalAction(TaskActionEvent event, PanelBean parent)
    {
        Trace.trace("XRCSLMBT", "-> parentalAction(" + event + ")");

        try
        {
            // command from the event
            String command = event.getActionCommand();
            // A null action command is handled like an empty one and is only traced.
            if (command == null)
            {
                command = "";
            }
            Trace.trace("XRCSLMBF", "command=" + command);

            // process the command
            if (command.equals(""))
            {
                Trace.trace("XRCSLMBF", "Unspecified command");
            }
            //
            // ParentalValidate
            //
            else if (command.endsWith("ParentalValidate"))
            {

                // validate the phone numbers

                if (callHomeServer && 
                	m_bAllowDial && 
                	phoneNumbers.size() < 1)
                {
                    /***********************/
                    /** MIN_PHONE_NUMBERS **/
                    /***********************/
                    Integer minNumbers = new Integer(1);
                    // The required count minus the current count. This branch runs only when the
                    // list is empty, so both substitution values are 1.
                    Integer numToAdd = new Integer(1 - phoneNumbers.size());

                    // create a Title Msg Param
                    String msgId = "MIN_PHONE_NUMBERS";
                    // The title and message are looked up by key in the named OutboundConnMsgs
                    // resource, built from the MIN_PHONE_NUMBERS id plus .TITLE or .MSG.
                    LocalizableText title =
                        new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", msgId + ".TITLE");

                    // create a Message Msg Param
                    Object[] subst = { minNumbers, numToAdd };
                    // The two Integers fill the message's substitution slots in order: the minimum
                    // first, then the number still to add.
                    MessageText text =
                        new MessageText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", msgId + ".MSG",
                                        subst);

                    // populate the Object[] msgInfo
                    Object[] msgInfo = { title, text };

                    // cast the PanelBean to OutboundConnectivityBean
                    OutboundConnectivityBean outConnBean = (OutboundConnectivityBean)parent;

                    // pass the message info to the parent bean
                    outConnBean.setValidateErrorMsgInfo(msgInfo);
                }
            }
            //
            // ParentalCommit
            //
            else if (command.endsWith("ParentalCommit"))
            {
                try
                {
                    // post Commit Tasklet Request
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("LocalModemBean");
                    request.setData("Source", "LocalModemPanel");
                    request.setData("Command", "Commit");
                    request.setData("Bean", this);
                    // The bean passes itself under the Bean key, so the commit request carries its
                    // current list, prefix and flag. An IllegalUserDataException from posting is
                    // caught below and not logged or traced.
                    postTaskletRequest(request);
                }
                catch (IllegalUserDataException iude)
                {
                    // ignore
                }
            }
            //
            // ParentalUpdate
            //
            else if (command.endsWith("ParentalUpdate"))
            {
                // update the UT Manager elements
                
                // cast the PanelBean to OutboundConnectivityBean
                OutboundConnectivityBean outConnBean = (OutboundConnectivityBean)parent;
                // The flag is copied from the parent before the repaint, because updateUTMElements
                // reads callHomeServer. The parent must be an OutboundConnectivityBean. Any other
                // type throws ClassCastException, which the outer catch logs.
                if (outConnBean.isCallHomeServer())
                {
                	this.callHomeServer = true;
                }
                else
                {
                	this.callHomeServer = false;
                }
                
                updateUTMElements();
            }
            else
            {
                Trace.trace("XRCSLMBF", "Unknown command");
            }
        }
        catch (RuntimeException rte)
        {
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte)
                .log();
        }

        Trace.trace("XRCSLMBT", "<- parentalAction()");
    }

    public void update(Object newData)
    {
        Trace.trace("XRCSLMBT", "-> update()");
        
        try
        {
            // newData must be a HashMap whose Command key names the action, with a PhoneInfo or
            // DialPrefix value as the command needs. Any other type throws ClassCastException,
            // which the outer catch logs.
            HashMap data = (HashMap)newData;
            
            String command = (String)data.get("Command");
            if (command == null)
            {
                command = "";
            }
            Trace.trace("XRCSLMBF", "command=" + command);
            
            // process the command
            if (command.equals(""))
            {
                Trace.trace("XRCSLMBF", "Unspecified command");
            }
            //
            // AddPhoneNumber
            //
            else if (command.equals("AddPhoneNumber"))
            {
                
                // obtain new number
                PhoneInfo newPhoneInfo = (PhoneInfo)data.get("PhoneInfo");
                
                if (newPhoneInfo != null)
                {
                    // The entry is appended, the rows are rebuilt, and the new last row is
                    // selected. With four entries already present, the new one is index 4, and at
                    // five entries the setter's repaint disables Add. No count limit is checked
                    // here.
                    Trace.trace("XRCSLMBF", "newNumber=" + newPhoneInfo);
                    
                    // add new item to the list
                    phoneNumbers.add(newPhoneInfo);
                    
                    // update the bean
                    updateDataBeanInfo(false);
                    
                    // set new selection
                    setPhoneNumbersTableSelection(new int[] { phoneNumbers.size() - 1 });
                }
                
            }
            //
            // UpdatePhoneNumber
            //
            else if (command.equals("UpdatePhoneNumber"))
            {
                
                // obtain updated number
                PhoneInfo newPhoneInfo = (PhoneInfo)data.get("PhoneInfo");
                
                if (newPhoneInfo != null)
                {
                    // If nothing is selected, the list is left unchanged, but the table is still
                    // rebuilt and the widgets repainted.
                    Trace.trace("XRCSLMBF", "updatedNumber=" + newPhoneInfo);
                    
                    // determine which entry is selected
                    int[] selections = getPhoneNumbersTableSelection();

                    // verify user selection
                    if (selections.length >= 1)
                    {
                        // get desired index
                        int selected = selections[0];

                        // update phone number entry
                        phoneNumbers.set(selected, newPhoneInfo);
                    }
                    
                    // update the bean
                    updateDataBeanInfo(false);

                    // update the UT Elements
                    updateUTMElements();
                }
            }
            //
            // UpdateDialPrefix
            //
            else if (command.equals("UpdateDialPrefix"))
            {
                
                // obtain new prefix number
                String newDialPrefix = (String)data.get("DialPrefix");
                
                if (newDialPrefix != null)
                {
                    // Goes through the setter so the widgets repaint. A null prefix is ignored and
                    // the old one is kept.
                    setDialPrefix(newDialPrefix);
                }
            }
            else
            {
                Trace.trace("XRCSLMBF", "Unknown command");
            }
        }
        catch (RuntimeException rte)
        {
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte)
                .log();
        }

        Trace.trace("XRCSLMBT", "<- update()");
    }

    //
    // private methods
    //

    private void updateDataBeanInfo(boolean initialUpdate)
    {
        // Rebuilds every row from phoneNumbers on each call, so callers run it after each list
        // edit. With initialUpdate false the selection is left as it was, which is why each edit
        // sets a new selection straight afterwards.
        Trace.trace("XRCSLMBT", "-> updateDataBeanInfo(" + initialUpdate +
                                ")");

        // size the phone numbers table
        m_idPhoneNumbersTable = new ItemDescriptor[phoneNumbers.size()][2];

        // populate the phone numbers table
        for (int i = 0; i < phoneNumbers.size(); i++)
        {
            // get the phone number
            PhoneInfo phoneNumber = (PhoneInfo)phoneNumbers.get(i);
            
            // set phone number
            String number = phoneNumber.getPhoneNumber();          
            // Each cell is an ItemDescriptor carrying the text. A null number or description is
            // passed in as it is.
            m_idPhoneNumbersTable[i][0] = new ItemDescriptor(null, number);
            
            // set comment
            String comment = phoneNumber.getDescription();
            m_idPhoneNumbersTable[i][1] = new ItemDescriptor(null, comment);
        }

        if (initialUpdate)
        {
            // new dial prefix
            if (m_sDialPrefix == null)
            {
                // Replaces an unset prefix with an empty string, so getDialPrefix returns a
                // non-null value after prepare.
                m_sDialPrefix = "";
            }

            // new structure
            // no columns
            m_cdPhoneNumbersTableStructure = new ColumnDescriptor[0];

            // select the entry
            if (phoneNumbers.size() >= 1)
            {
                // The first entry starts selected when the list has any entries. Otherwise the
                // empty array keeps the row buttons disabled.
                m_iPhoneNumbersTableSelection = new int[] { 0 };
            }
            else
            {
                m_iPhoneNumbersTableSelection = new int[0];
            }
        }

        Trace.trace("XRCSLMBT", "<- updateDataBeanInfo()");
    }

    private void updateUTMElements()
    {
        Trace.trace("XRCSLMBT", "-> updateUTMElements()");

        // When userTaskManager is null, no widget changes, but the fields still hold the state, so
        // a later call paints it. Below, Edit, Remove, Test, Up and Down are enabled only when a
        // row is selected and both flags are true.
        if (userTaskManager != null)
        {
            // get mount point
            String prefix = getMountPrefix();

            // if allow dial checkbox is selected
            if (m_bAllowDial)
            {
                // Allow Dial Checkbox
                userTaskManager.setSelected(prefix + "AllowDialCheckbox", true);

                // if call home server is true
                if (callHomeServer)
                {   
	                // The checkbox's checked state follows m_bAllowDial, but whether it can be
	                // clicked depends on callHomeServer alone.
	                userTaskManager.setEnabled(prefix + "AllowDialCheckbox", true);
    	            
                	// Modem Group
                    userTaskManager.setEnabled(prefix + "ModemGroup", true);
        
                    // Modem Config Button
                    userTaskManager.setEnabled(prefix + "ModemConfigButton", true);
        
                    // Phone Numbers Group
                    userTaskManager.setEnabled(prefix + "PhoneNumbersGroup", true);
        
                    // Phone Numbers Table
                    userTaskManager.setEnabled(prefix + "PhoneNumbersTable", true);

					// Five entries is the cap for the Add button. With four entries Add stays
					// enabled. With five or more it is disabled.
					if (phoneNumbers.size() < 5)
					{	                
	                    // Add Button
	                    userTaskManager.setEnabled(prefix + "AddButton", true); 
					}
					else
					{
						// Max phone numbers
	                    userTaskManager.setEnabled(prefix + "AddButton", false);
					}
                }
                // call home server is false
                else
                {
                    // With call home off, the checkbox keeps its checked mark, but every dial
                    // widget, the checkbox included, is disabled.
                    userTaskManager.setEnabled(prefix + "AllowDialCheckbox", false);   
                	
                	// Modem Group
                    userTaskManager.setEnabled(prefix + "ModemGroup", false);
        
                    // Modem Config Button
                    userTaskManager.setEnabled(prefix + "ModemConfigButton", false);
        
                    // Phone Numbers Group
                    userTaskManager.setEnabled(prefix + "PhoneNumbersGroup", false);
        
                    // Phone Numbers Table
                    userTaskManager.setEnabled(prefix + "PhoneNumbersTable", false);	                
	                
	                // Add Button
	                userTaskManager.setEnabled(prefix + "AddButton", false);               	
                }
            }
            // if allow dial checkbox is deselected
            else
            {
                // Allow Dial Checkbox
                userTaskManager.setSelected(prefix + "AllowDialCheckbox", false);

                // if call home server is true
                if (callHomeServer)
                {     
	                // Dialing is off but call home is on, so only the checkbox stays usable, which
	                // lets dialing be turned back on.
	                userTaskManager.setEnabled(prefix + "AllowDialCheckbox", true);
    	            
                	// Modem Group
                    userTaskManager.setEnabled(prefix + "ModemGroup", false);
        
                    // Modem Config Button
                    userTaskManager.setEnabled(prefix + "ModemConfigButton", false);
        
                    // Phone Numbers Group
                    userTaskManager.setEnabled(prefix + "PhoneNumbersGroup", false);
        
                    // Phone Numbers Table
                    userTaskManager.setEnabled(prefix + "PhoneNumbersTable", false);

	                // Add Button
	                userTaskManager.setEnabled(prefix + "AddButton", false);              
                }
                else
                {
                    // Allow Dial Checkbox
                    userTaskManager.setEnabled(prefix + "AllowDialCheckbox", false);
                	
                	// Modem Group
                    userTaskManager.setEnabled(prefix + "ModemGroup", false);
        
                    // Modem Config Button
                    userTaskManager.setEnabled(prefix + "ModemConfigButton", false);
        
                    // Phone Numbers Group
                    userTaskManager.setEnabled(prefix + "PhoneNumbersGroup", false);
        
                    // Phone Numbers Table
                    userTaskManager.setEnabled(prefix + "PhoneNumbersTable", false);

	                // Add Button
	                userTaskManager.setEnabled(prefix + "AddButton", false);              
                }
            }           
            
            // if a row is selected from the phone numbers table
            if ((m_iPhoneNumbersTableSelection.length >= 1) && 
            	(m_bAllowDial) && (callHomeServer))
            {
                // Edit button
                userTaskManager.setEnabled(prefix + "EditButton", true);

                // Remove button
                userTaskManager.setEnabled(prefix + "RemoveButton", true);
                
                // test button
                userTaskManager.setEnabled(prefix + "TestButton", true);
                
                // up button
                userTaskManager.setEnabled(prefix + "UpButton", true);
                
                // down button
                userTaskManager.setEnabled(prefix + "DownButton", true);              
            }
            // if a row is not selected from the phone numbers table
            else
            {
                // Edit button
                userTaskManager.setEnabled(prefix + "EditButton", false);

                // Remove button
                userTaskManager.setEnabled(prefix + "RemoveButton", false); 
                
                // test button
                userTaskManager.setEnabled(prefix + "TestButton", false); 
                
                // up button
                userTaskManager.setEnabled(prefix + "UpButton", false);
                
                // down button
                userTaskManager.setEnabled(prefix + "DownButton", false);                               
            }
            
            // refresh elements
            userTaskManager.refreshElement(prefix + "AllowDialCheckbox");
            // Every element is refreshed after all its flags are set, so the panel shows the final
            // state together. A widget newly handled above also needs its own refresh line here.
            userTaskManager.refreshElement(prefix + "ModemGroup");
            userTaskManager.refreshElement(prefix + "ModemConfigButton");
            userTaskManager.refreshElement(prefix + "PhoneNumbersGroup");
            userTaskManager.refreshElement(prefix + "PhoneNumbersTable");
            userTaskManager.refreshElement(prefix + "AddButton");
            userTaskManager.refreshElement(prefix + "EditButton");
            userTaskManager.refreshElement(prefix + "RemoveButton");
            userTaskManager.refreshElement(prefix + "TestButton");
            userTaskManager.refreshElement(prefix + "UpButton");
            userTaskManager.refreshElement(prefix + "DownButton");
        }

        Trace.trace("XRCSLMBT", "<- updateUTMElements()");
    }
}

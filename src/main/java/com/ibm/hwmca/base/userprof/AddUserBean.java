/*
 * Backs a two-column user table (user id, description) built from a list of UserAttributes, and
 * turns its menu actions into tasklet requests. Rows live in one flat descriptor array, two slots
 * per row. fillUsers rebuilds that array from the list and refreshes the screen through the stored
 * UserTaskManager. setUTM, prepare and update all end in fillUsers, so the manager and the list
 * must both be set first. panelAction sends selection entry 0 as the row index, and remove first
 * passes through isRemoveable.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

public class AddUserBean extends PanelBean implements UserProfErrorIds {

    /**
     * Row n keeps its user id at slot 2n and its description at slot 2n+1, so the length is always
     * even.
     */
    private ItemDescriptor[] m_idUserTable;
    private ColumnDescriptor[] m_cdUserTableStructure;
    /**
     * panelAction reads entry 0 of this array as the target row.
     */
    private int[] m_iUserTableSelection;

    private String[] userids;
    private String[] descriptions;

	UserTaskManager _utm;

	List _systemUsers = new ArrayList();
	
    /** Log info.*/
    private static final FrameworkClassLogInfo classLogInfo = new 
		FrameworkClassLogInfo((byte) 85, 
		"com.ibm.hwmca.base.userprof.AddUserBean");

	private static final String TRACE_MASKF = "USRAUBSF"; 
	private static final String TRACE_MASKT = "USRAUBST"; 
	private static final String TRACE_MASKD = "USRAUBSD"; 


	/**
	 * Keeps the caller's list itself, not a copy, so the caller's later changes show up on the
	 * next fillUsers.
	 */
	public AddUserBean(List myUsers) {
		Trace.trace(TRACE_MASKT, "-> AddUserBean(list) ");
		_systemUsers = myUsers;
	}

	/**
	 * The argument must be a List of UserAttributes, and setUTM must already have run, because
	 * fillUsers refreshes through _utm.
	 */
	public void update(Object updatedObjects) { 
		Trace.trace(TRACE_MASKT, "-> AddUserBean.update(object) ");
		_systemUsers = (List)updatedObjects;
		fillUsers();
	}


    public AddUserBean() {
    }


    public ColumnDescriptor[] getUserTableRowStructure() {
        return m_cdUserTableStructure;
    }

    public int getUserTableRowStatus() {
        return 3;
    }

    /**
     * Halves the flat array length, e.g. 6 descriptors give 3 rows, and reports 0 before load or
     * fillUsers has run.
     */
    public int getUserTableRowCount() {
    	int retCount = 0;
    	if (m_idUserTable != null)
        	retCount = m_idUserTable.length / 2;
			
        return retCount;
    }


    /**
     * Index 2 reads slots 4 and 5. An index outside 0 to row count minus 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ItemDescriptor[] getUserTableRowAt(int index) {
        /* setup the userid and the description column */
        ItemDescriptor[] rowAt = new ItemDescriptor[2];
        rowAt[0] = new ItemDescriptor();
        rowAt[1] = new ItemDescriptor();
        rowAt[0] = m_idUserTable[index * 2];
        rowAt[1] = m_idUserTable[index * 2 + 1];
        return rowAt;
    }

    /**
     * Writes into the existing array without growing it, so the row must already exist.
     */
    public void setUserTableRowAt(int index, ItemDescriptor[] items)
        throws IllegalUserDataException {
        m_idUserTable[index * 2] = items[0];
        m_idUserTable[index * 2 + 1] = items[1];
    }

    public int[] getUserTableSelection() {
        return m_iUserTableSelection;
    }

    /**
     * Copies the caller's array, so later changes to that array don't move the selection. A null
     * argument clears the selection to an empty array.
     */
    public void setUserTableSelection(int[] selected)
        throws IllegalUserDataException {
			int selectValue = 0;
			
			if (selected != null) {
				 for(int i = 0; i < selected.length; i++) {
					selectValue = selected[i];
				 }
			} else {
				 System.out.println("nothing selected ");
				 m_iUserTableSelection = new int[0];
				 return;
			}
			 
			m_iUserTableSelection = new int[selected.length]; 
			for(int i = 0; i < selected.length; i++) {
				   m_iUserTableSelection[i] = selected[i];
			       selectValue = selected[i];
			}		

    }


    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {

    }

    public void save() {

    }

	public void setUTM(UserTaskManager utm) {
		_utm = utm;
		fillUsers();
	}

	public UserTaskManager getUTM() {
		return _utm;
	}

	/**
	 * Passes the UserTaskManager inherited from PanelBean, so preparing the panel also fills the
	 * table.
	 */
	public void prepare() {
		setUTM(userTaskManager);
	}

	public void load() {
		Trace.trace(TRACE_MASKT, "-> AddUserBean.load() ");

		m_idUserTable = new ItemDescriptor[0];
		/* Setup the column headings */
		m_cdUserTableStructure = new ColumnDescriptor[0];
		/* no selection to begin with */
		m_iUserTableSelection = new int[0];


	}

	/**
	 * Sizes the array to twice the list size and names each row's items after the row number, e.g.
	 * row 3 gets "i3" and "s3". A user with no description shows empty text, because
	 * getDescription never returns null. The refresh through _utm throws if setUTM has not run,
	 * and row 0 is selected at the end.
	 */
	public void fillUsers() {
		Trace.trace(TRACE_MASKT, "-> AddUserBean.fillUsers() ");
        int i = 0;
        int tableSize = 0;
			tableSize = _systemUsers.size();
            m_idUserTable = new ItemDescriptor[tableSize * 2];

			/* Setup the column headings */
			m_cdUserTableStructure = new ColumnDescriptor[0];

			/* select the first row to begin with */
			m_iUserTableSelection = new int[1];
			m_iUserTableSelection[0] = 0;


			for (i = 0; i<tableSize; i++) {
				ItemDescriptor[] newRow = new ItemDescriptor[2];
                newRow[0] = new ItemDescriptor("i" + String.valueOf(i), ((UserAttributes)_systemUsers.get(i)).getUserid() );
                newRow[1] = new ItemDescriptor("s" + String.valueOf(i), ((UserAttributes)_systemUsers.get(i)).getDescription().toString() );
				setUserTableRowAt(i, newRow);
			}

        int[] myRow = new int[2];
		myRow[0] = 0;
		myRow[1] = 0;
    
		_utm.refreshElement("UserTable");
		setUserTableSelection(myRow);
		Trace.trace(TRACE_MASKT, "<- AddUserBean.fillUsers() ");
	}

    public void panelAction (TaskActionEvent event) {
    	
    	NodeDescriptor[] mySelection = null;
		String actionCommand = event.getActionCommand();
		String command =event.getElementName();
		String userSelected = null;
		int[] itemSelected = null;        
		
		PanelTaskletRequest request = new PanelTaskletRequest();
		
        // If either manager is missing, the event is dropped and no request is posted.
        UserTaskManager utm = (UserTaskManager) event.getSource();
        if ((utm == null) || (userTaskManager == null))
        	return;

        // Add is matched on the element name, case-sensitively, while the other actions are
        // matched on the action command, ignoring case.
        if (command.equals("userMenu.add")) {
            request.setData("action", "add");
            postTaskletRequest(request);
        }
		
		else if (actionCommand.equalsIgnoreCase("userMenu.copy")) {
            request.setData("action", "copy");
            // Needs a non-empty selection, since entry 0 is read directly.
            itemSelected = getUserTableSelection();
            request.setData("index", new Integer(itemSelected[0]));
			postTaskletRequest(request);
        }

		else if (actionCommand.equalsIgnoreCase("userMenu.remove")) {
            request.setData("action", "remove");
            itemSelected = getUserTableSelection();
            // The checks run left to right, so the dialog in isRemoveable only appears for a row
            // that exists in the list. If any check fails, no request is posted.
            if (itemSelected.length > 0 && itemSelected[0] < _systemUsers.size()
            		&& isRemoveable(itemSelected[0]))
            {
            	request.setData("index", new Integer(itemSelected[0]));
				postTaskletRequest(request);
            }
        }

		else if (actionCommand.equalsIgnoreCase("userMenu.modify")) {
            request.setData("action", "modify");
            itemSelected = getUserTableSelection();
            request.setData("index", new Integer(itemSelected[0]));
			postTaskletRequest(request);
        }

        else if (actionCommand.equalsIgnoreCase("CANCEL")) {
            request.setCanceled();
            postTaskletRequest(request);
         }

        else {
            // Just exit
            dispose();
		}
        return;
    }

        /**
         * A non-editable user gets an information box and false. An editable user is asked yes/no,
         * and only No gives false. If the question box throws, the result is false.
         */
        public boolean isRemoveable(int selected)  {
        // get the selected row
            boolean removeable = true; 
            UserAttributes badUser = (UserAttributes)_systemUsers.get(selected);
			Trace.trace(TRACE_MASKT, "-> deleteUserRow() " + badUser.getUserid());
			Trace.trace(TRACE_MASKT, "-> is this user editable? " + badUser.isEditable());
			if (! badUser.isEditable()) {
				removeable = false;
				BaseMessageTitle title =
					new BaseMessageTitle("ADM9011");
				BaseMessageText[] bmt = new BaseMessageText[1];
				bmt[0] = new BaseMessageText("ADM0021");
				LocalizableText[] options = {CommonMsgInterface.OK_BUTTON };


				try {
					CommonMsgApp.showMessageBox(userTaskManager,
										title,
										bmt,
										"ADM0021",
										MsgType.INFORMATION_MESSAGE,
										options);
				} catch (Exception exc) {
					// A failure to show the information box is logged under ERRID_0401, and the
					// result stays false.
					HException ex = new HException(exc);
					FrameworkLog log =
						new FrameworkLog(classLogInfo, ERRID_0401, ex);
					log.log();
				}
			}else {

	            try {
    	        	LocalizableText result =
        	        	CommonMsgApp.showMessageBox(userTaskManager,
				new BaseMessageTitle("ADM9004"),
				new BaseMessageText("ADM0006"),
				(MsgType) null,
				new LocalizableText[]{
					CommonMsgInterface.YES_BUTTON,
					CommonMsgInterface.NO_BUTTON });
		
				// Only an explicit No refuses. A null answer would throw here and be caught below
				// as false.
				if (result.equals(CommonMsgInterface.NO_BUTTON)) 
					removeable = false;
            	} catch (Exception e) {
            		removeable = false;
            	}	
			}
            return (removeable);
        }

	
}

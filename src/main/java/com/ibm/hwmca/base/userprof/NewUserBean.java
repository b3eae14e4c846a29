package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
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

/**
 * Model bean for the panel that adds, copies or modifies a user, or changes only a user's
 * password. The constructor chosen sets the mode, and prepare, load and panelAction all branch on
 * it.
 */
public class NewUserBean extends PanelBean implements UserProfErrorIds
{
	/**************************************************
	 Model bean properties and access methods
	 **************************************************/
	private String m_sUserid = null;
	private String m_sDescription = null;
	private String m_sPassword = null;
	private String m_sConfirmPassword = null;
	private String m_sExpireDaysField = null;
	private boolean m_bEnforcePassword = false;
	private boolean m_bRemoteAccess = false;


	/**
	 Get the userid
	 **/
	public String getUserid ()
	{
		return m_sUserid;
	}

	/**
	 Set the userid

	 @param s the userid
	 **/
	public void setUserid (String s) throws IllegalUserDataException
	{
		m_sUserid = s;
	}

	/**
	 Get the description
	 **/
	public String getDescription ()
	{
		return m_sDescription;
	}

	/**
	 Set the description

	 @param s the description
	 **/
	public void setDescription (String s) throws IllegalUserDataException
	{
		m_sDescription = s;
	}

	/**
	 Get the password
	 **/
	public String getPassword ()
	{
		return m_sPassword;
	}

	/**
	 Set the password

	 @param s the password
	 **/
	public void setPassword (String s) throws IllegalUserDataException
	{
		m_sPassword = s;
	}

	/**
	 Get the confirm password
	 **/
	public String getConfirmPassword ()
	{
		return m_sConfirmPassword;
	}

	/**
	 Set the confirm password

	 @param s the confirm password
	 **/
	public void setConfirmPassword (String s) throws IllegalUserDataException
	{
		m_sConfirmPassword = s;
	}

	/**
	 Get the expire password days
	 **/
	public String getExpireDaysField ()
	{
		return m_sExpireDaysField;
	}

	/**
	 Set the expire days field

	 @param s the expire password days field
	 **/
	public void setExpireDaysField (String s) throws IllegalUserDataException
	{
		m_sExpireDaysField = s;
	}

	/**
	 Determines if the password should enforce password security
	 **/
	public boolean isEnforcePassword ()
	{
		return m_bEnforcePassword;
	}

	/**
	 Sets the enforce password attribute

	 @param b the enforce password attribute
	 **/
	public void setEnforcePassword (boolean b) throws IllegalUserDataException
	{
		m_bEnforcePassword = b;
	}

	public void setRemoteAccess (boolean b) throws IllegalUserDataException
	{
		m_bRemoteAccess = b;
	}

	public boolean isRemoteAccess()
	{
		return m_bRemoteAccess;
	}

	private ItemDescriptor[] m_idObjectRoles;
	private ColumnDescriptor[] m_cdObjectRolesStructure;
	private int[] m_iObjectRolesSelection;

	/**
	 Obtain the row structure of objects

	 @return the row structure of objects
	 **/
	public ColumnDescriptor[] getObjectRolesRowStructure()
	{
		return m_cdObjectRolesStructure;
	}

	/**
	 Obtain the status of the rows

	 @return the row status (always available)
	 **/
	public int getObjectRolesRowStatus()
	{
		return 3;
	}

	/**
	 Obtain the number of rows

	 @return the row count
	 **/
	public int getObjectRolesRowCount()
	{
		int retCount = 0;
		// Before fillTables runs, the table has no array and reports zero rows.
		if (m_idObjectRoles != null)
		{
			retCount = m_idObjectRoles.length;
		}
		return retCount;
	}

	/**
	 Obtain a row

	 @param index row index
	 @return the row contents
	 **/
	public ItemDescriptor[] getObjectRolesRowAt(int index)
	{
		ItemDescriptor[] rowAt = new ItemDescriptor[1];
		rowAt[0] = new ItemDescriptor();
		rowAt[0] = m_idObjectRoles[index];
		return rowAt;
	}

	/**
	 Set a row

	 @param index row index
	 @param _items the row contents
	 **/
	public void setObjectRolesRowAt(int index, ItemDescriptor[] _items) throws IllegalUserDataException
	{
		// Only the first item of the row is kept. The index must be within the size set by
		// fillTables.
		m_idObjectRoles[index] = _items[0];
	}

	/**
	 Determine the roles

	 @return the selected roles' indexes
	 **/
	public int[] getObjectRolesSelection()
	{
		return m_iObjectRolesSelection;
	}

	/**
	 Set the roles

	 @param selected the selected roles' indexes
	 **/
	public void setObjectRolesSelection(int[] selected) throws IllegalUserDataException
	{
		int i;
		int selectValue = 0;

		if (selected != null)
		{
			for (i = 0; i < selected.length; i++)
			{
				selectValue = selected[i];
			}
		}

		// Precondition: selected must not be null, because its length is read here without a
		// check. The array is copied, so later changes to the caller's array do not reach this
		// bean.
		m_iObjectRolesSelection = new int[selected.length];

		for (i = 0; i < selected.length; i++)
		{
			m_iObjectRolesSelection[i] = selected[i];
			selectValue = selected[i];
		}
	}

	private ItemDescriptor[] m_idTaskRoles;
	private ColumnDescriptor[] m_cdTaskRolesStructure;
	private int[] m_iTaskRolesSelection;

	/**
	 Obtain the row structure of tasks

	 @return the row structure of tasks
	 **/
	public ColumnDescriptor[] getTaskRolesRowStructure()
	{
		return m_cdTaskRolesStructure;
	}

	/**
	 Obtain the status of the rows

	 @return the row status (always available)
	 **/
	public int getTaskRolesRowStatus()
	{
		return 3;
	}

	/**
	 Obtain the number of rows

	 @return the row count
	 **/
	public int getTaskRolesRowCount()
	{
		int retCount = 0;
		// Before fillTables runs, the table has no array and reports zero rows.
		if (m_idTaskRoles != null)
		{
			retCount = m_idTaskRoles.length;
		}
		return retCount;
	}

	/**
	 Obtain a row

	 @param index row index
	 @return the row contents
	 **/
	public ItemDescriptor[] getTaskRolesRowAt(int index)
	{
		ItemDescriptor[] rowAt = new ItemDescriptor[1];
		rowAt[0] = new ItemDescriptor();
		rowAt[0] = m_idTaskRoles[index];
		return rowAt;
	}

	/**
	 Set a row

	 @param index row index
	 @param _items the row contents
	 **/
	public void setTaskRolesRowAt(int index, ItemDescriptor[] _items) throws IllegalUserDataException
	{
		// Only the first item of the row is kept. The index must be within the size set by
		// fillTables.
		m_idTaskRoles[index] = _items[0];
	}

	/**
	 Determine the roles

	 @return the selected roles' indexes
	 **/
	public int[] getTaskRolesSelection()
	{
		return m_iTaskRolesSelection;
	}

	/**
	 Set the roles

	 @param selected the selected roles' indexes
	 **/
	public void setTaskRolesSelection(int[] selected) throws IllegalUserDataException
	{
		int i;
		int selectValue = 0;

		if (selected != null)
		{
			for (i = 0; i < selected.length; i++)
			{
				selectValue = selected[i];
			}
		}

		// Precondition: selected must not be null, because its length is read here without a
		// check. The array is copied, so later changes to the caller's array do not reach this
		// bean.
		m_iTaskRolesSelection = new int[selected.length];

		for (i = 0; i < selected.length; i++)
		{
			m_iTaskRolesSelection[i] = selected[i];
			selectValue = selected[i];
		}
	}


	/**
	 Obtain the capabilities

	 @return the capabilities
	 **/
	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}

	/**
	 Save the contents of the fields
	 **/
	public void save()
	{
	}

	/**
	 Prepare the fields
	 **/
	public void prepare()
	{
		// A password-only change disables every field except the password and confirmation. Modify
		// locks only the userid, so the request sends the name that was loaded.
		if (pwChangeOnly)
		{
			userTaskManager.setEnabled("Userid", false);
			userTaskManager.setEnabled("Description", false);
			userTaskManager.setEnabled("ExpireDaysField", false);
			userTaskManager.setEnabled("EnforcePassword", false);
			userTaskManager.setEnabled("ObjectRoles", false);
			userTaskManager.setEnabled("TaskRoles", false);
			userTaskManager.setCaptionText("NewUserPanel", new BaseMessageTitle("ADM9018").toString());
		}
		else
		{
			if (modifyTask)
			{
				userTaskManager.setEnabled("Userid", false);
				userTaskManager.setCaptionText("NewUserPanel", new BaseMessageTitle("ADM9018").toString());
			}
			else
			{
				if (copyTask)
				{
					userTaskManager.setEnabled("Userid", true);
					userTaskManager.setEnabled("Password", true);
					userTaskManager.setEnabled("ConfirmPassword", true);
					userTaskManager.setCaptionText("NewUserPanel", new BaseMessageTitle("ADM9019").toString());
				}
				else
				{
					userTaskManager.setCaptionText("NewUserPanel", new BaseMessageTitle("ADM9020").toString());
				}
			}
		}

		// Attribute 16 is the table selection mode
		if (multipleObjects == true)
		{
			userTaskManager.setAttribute("ObjectRoles", 16, "MULTIPLE");
		}
		else
		{
			userTaskManager.setAttribute("ObjectRoles", 16, "SINGLE");
		}
		if (multipleTasks == true)
		{
			userTaskManager.setAttribute("TaskRoles", 16, "MULTIPLE");
		}
		else
		{
			userTaskManager.setAttribute("TaskRoles", 16, "SINGLE");
		}
		// When remote access applies, the control is shown but disabled in a password-only change.
		// When it does not apply, it is hidden in every mode.
		if (pwChangeOnly)
		{
			if (remoteAccessApplies)
			{
				userTaskManager.setEnabled("RemoteAccess", false);
			}
			else
			{
				userTaskManager.setShown("RemoteAccess", false);
			}
		}
		else
		{
			if (!remoteAccessApplies)
			{
				userTaskManager.setShown("RemoteAccess", false);
			}
		}
		// Calling setUTM here fills both role tables and, for modify and copy, loads the userid,
		// the description and the role selections. So it must stay after the enable and caption
		// changes above.
		setUTM(userTaskManager);
	}

	UserTaskManager _utm;

	public void setUTM(UserTaskManager uTM)
	{
		_utm = uTM;
		// fillTables must run before fillIdValues, because highlightFields looks up row titles in
		// the tables that fillTables builds.
		fillTables();

		if (modifyTask || copyTask)
		{
			fillIdValues();
		}
	}

	public UserTaskManager getUTM()
	{
		return _utm;
	}


	/**
	 Load the contents of the fields
	 **/

	public void load()
	{
		// A new user starts with enforcement and remote access off. Modify and copy take both
		// values from _curUser instead.
		if (!modifyTask && !copyTask)
		{
			m_bEnforcePassword = false;
			m_bRemoteAccess = false;
		}
		else
		{
			if (_curUser.isPasswordRulesEnforced())
			{
				// In a password-only change, the enforce checkbox is disabled and is never set
				// from the user, so it stays false.
				if (pwChangeOnly != true)
				{
					setEnforcePassword(true);
				}
				setExpireDaysField("1");
				int value = _curUser.getPasswordExpiration();
				setExpireDaysField(Integer.toString(value));
			}
			// The remote access value is read from the user only when remote access applies.
			// Otherwise it keeps its false default.
			if (remoteAccessApplies)
			{
				setRemoteAccess(_curUser.isRemoteAccessPermitted());
			}
		}
	}

	List _systemObjects = new ArrayList();

	List _systemTasks = new ArrayList();

	List _systemUsers = new ArrayList();

	List _currentUser;

	UserAttributes _curUser;

	boolean multipleSelections = true;

	boolean modifyTask = false;

	boolean copyTask = false;

	boolean caseSensitive;

	boolean multipleTasks;

	boolean multipleObjects;

	boolean pwChangeOnly;

	boolean remoteAccess;

	boolean remoteAccessApplies;

	/**
	 * Creates a bean for adding a user. Both modifyTask and copyTask are false. tMasks and oMasks
	 * must not be null, because their sizes are traced.
	 */
	public NewUserBean( // System tasks
			List tMasks,
			// System objects
			List oMasks,
			// System users
			List uMasks,
			// Boolean to indicate caseSensitivity
			boolean caseSensitive,
			// Boolean to indicate if single or
			// multiple
			// tasks can be selected
			boolean singleTask,
			// Boolean to indicate if single or
			// multiple
			// objects can be selected
			boolean singleObject,
			// Boolean to indicate whether
			// Remote Access is valid
			boolean remoteAuthValid )
	{
		_systemTasks = tMasks;
		_systemObjects = oMasks;
		_systemUsers = uMasks;
		modifyTask = false;
		copyTask = false;
		this.caseSensitive = caseSensitive;
		// A true value here selects MULTIPLE selection mode in prepare, not single.
		multipleTasks = singleTask;
		multipleObjects = singleObject;
		remoteAccessApplies = remoteAuthValid;
		remoteAccess = false;
		pwChangeOnly = false;
		Trace.trace(TRACE_MASKT, "NewUserBean.new");
		Trace.trace(TRACE_MASKT, "myTasks size " + tMasks.size());
		Trace.trace(TRACE_MASKT, "myObjects size " + oMasks.size());
		Trace.trace(TRACE_MASKT, "casesensitivity " + caseSensitive);
		Trace.trace(TRACE_MASKT, "multipleTasks " + multipleTasks);
		Trace.trace(TRACE_MASKT, "multipleObjects " + multipleObjects);
		Trace.trace(TRACE_MASKT, "remoteAccessApplies " + remoteAccessApplies);
		Trace.trace(TRACE_MASKT, "remoteAccess " + remoteAccess);
	}

	/**
	 * Creates a bean that copies an existing user. The copied user supplies the roles, description
	 * and password settings, while the userid and password stay editable. _myCopyingUser must not
	 * be null.
	 */
	public NewUserBean( // System tasks
			List tMasks,
			// System objects
			List oMasks,
			// System users
			List uMasks,
			// The user that we are copying from
			UserAttributes _myCopyingUser,
			// Boolean to indicate caseSensitivity
			boolean caseSensitive,
			// Boolean to indicate if single or
			// multiple
			// tasks can be selected
			boolean singleTask,
			// Boolean to indicate if single or
			// multiple
			// objects can be selected
			boolean singleObject,
			// Boolean to indicate whether
			// Remote Access is valid
			boolean remoteAuthValid )
	{
		_systemTasks = tMasks;
		_systemObjects = oMasks;
		_systemUsers = uMasks;
		modifyTask = false;
		copyTask = true;
		this.caseSensitive = caseSensitive;
		multipleTasks = singleTask;
		multipleObjects = singleObject;
		remoteAccessApplies = remoteAuthValid;
		///////////////////////////////////////////////////////////////////////////////
		// Set the current field values to the current user's entries and allow the
		// user to modify if necessary

		_curUser = _myCopyingUser;
		if (remoteAccessApplies)
		{
			remoteAccess = _myCopyingUser.isRemoteAccessPermitted();
		}
		else
		{
			remoteAccess = false;
		}
		Trace.trace(TRACE_MASKT, "copy remoteAccessApplies " + remoteAccessApplies);
		Trace.trace(TRACE_MASKT, "copy remoteAccess value " + remoteAccess);
		pwChangeOnly = false;
		Trace.trace(TRACE_MASKT, "NewUserBean.copy");
		Trace.trace(TRACE_MASKT, "myTasks size " + tMasks.size());
		Trace.trace(TRACE_MASKT, "myObjects size " + oMasks.size());
		Trace.trace(TRACE_MASKT, "myUser is " + _myCopyingUser.getUserid());
		Trace.trace(TRACE_MASKT, "casesensitivity " + caseSensitive);
		Trace.trace(TRACE_MASKT, "multipleTasks " + multipleTasks);
		Trace.trace(TRACE_MASKT, "multipleObjects " + multipleObjects);
	}

	/**
	 * Creates a bean that modifies a user, or with pwOnly set, changes only that user's password.
	 * This constructor takes no user list, so _systemUsers keeps its initial empty list.
	 */
	public NewUserBean( // System tasks
			List tMasks,
			// System objects
			List oMasks,
			// User data that we are modifying
			UserAttributes _myUser,
			// Boolean to indicate caseSensitivity
			boolean caseSensitive,
			// Boolean to indicate if single or
			// multiple
			// tasks can be selected
			boolean singleTask,
			// Boolean to indicate if single or
			// multiple
			// objects can be selected
			boolean singleObject,
			// Boolean to indicate if we are doing
			// a
			// password change only
			boolean pwOnly,
			// Boolean to indicate whether
			// Remote Access is valid
			boolean remoteAuthValid )
	{
		_systemTasks = tMasks;
		_systemObjects = oMasks;
		modifyTask = true;
		copyTask = false;
		///////////////////////////////////////////////////////////////////////////////
		// Set the current field values to the current user's entries and allow the
		// user to modify if necessary

		_curUser = _myUser;
		this.caseSensitive = caseSensitive;
		multipleTasks = singleTask;
		multipleObjects = singleObject;
		pwChangeOnly = pwOnly;
		remoteAccessApplies = remoteAuthValid;
		Trace.trace(TRACE_MASKT, "NewUserBean.newuserbean modify remoteaccessapplies " + remoteAccessApplies);
		if (remoteAccessApplies)
		{
			remoteAccess = _myUser.isRemoteAccessPermitted();
		}
		else
		{
			remoteAccess = false;
		}
		Trace.trace(TRACE_MASKT, "NewUserBean.newuserbean modify remoteaccess value " + remoteAccess);
		Trace.trace(TRACE_MASKT, "NewUserBean.modify");
		Trace.trace(TRACE_MASKT, "myTasks size " + tMasks.size());
		Trace.trace(TRACE_MASKT, "myObjects size " + oMasks.size());
		Trace.trace(TRACE_MASKT, "myUser is " + _myUser.getUserid());
		Trace.trace(TRACE_MASKT, "casesensitivity " + caseSensitive);
		Trace.trace(TRACE_MASKT, "multipleTasks " + multipleTasks);
		Trace.trace(TRACE_MASKT, "multipleObjects " + multipleObjects);
	}

	public void panelAction(TaskActionEvent tae)
	{
		NodeDescriptor[] mySelection = null;

		String action = tae.getActionCommand();

		String classType = tae.getElementName();

		PanelTaskletRequest request = new PanelTaskletRequest();

		boolean remoteAccess = false;
		String expireDays = null;

		UserTaskManager utm = (UserTaskManager) tae.getSource();

		boolean result = true;

		// The OK button is identified by its element name, but cancel is identified by its action
		// command. Any other event disposes of the panel without posting a request.
		if (classType.equals("okButton"))
		{
			try
			{
				// storeAllElements copies the panel values into this bean's setters, so it must
				// run before any getter below is read. If it fails, a line is printed and
				// validation goes on with whatever values were stored.
				utm.storeAllElements();
			}

			catch (Exception num)
			{
				System.out.println("something should not be blank");
			}

			Trace.trace(TRACE_MASKT, "-> NewUserBean:okbutton()");
			Trace.trace(TRACE_MASKT, "-> modifyTask flag = " + modifyTask);
			Trace.trace(TRACE_MASKT, "-> m_bEnforcePassword flag is " + m_bEnforcePassword);
			Trace.trace(TRACE_MASKT, "-> pwChangeOnly flag is " + pwChangeOnly);

			if (modifyTask || copyTask)
			{
				Trace.trace(TRACE_MASKT, "-> startup passwordEnforced = " + _curUser.isPasswordRulesEnforced());
			}

			String newName = getUserid();

			if (remoteAccessApplies)
			{
				remoteAccess = isRemoteAccess();
			}
			else
			{
				remoteAccess = false;
			}

			// In a password-only change, only the password fields are validated. The name and
			// description are sent as they were loaded.
			if (pwChangeOnly)
			{
				// Validate the password lengths
				result = verifyPasswordLengths();
				if (result == false)
				{
					return;
				}
				// Validate the confirm password lengths
				result = verifyConfirmPasswordLengths();
				if (result == false)
				{
					return;
				}
				// Check equality of the passwords
				result = verifyPasswordEquality();
				if (result == false)
				{
					return;
				}

				request.setData("action", "modifyUserPassword");
				request.setData("name", newName);
				request.setData("description", getDescription());
				request.setData("password", getPassword());
				// No password expiration checking or no enforcement of passwords
				if (!m_bEnforcePassword)
				{
					request.setData("expireDays", "0");
				}
				else
				{
					request.setData("expireDays", getExpireDaysField());
				}

				postTaskletRequest(request);
			}
			else
			{
				// Both add and copy take this path, and both validate every field. Expiration days
				// are checked only when enforcement is set.
				if (!modifyTask) //Check is for Copy in here as well
				{
					// Validate the name length
					result = verifyNameLength(newName);
					if (result == false)
					{
						return;
					}
					// Validate the description
					result = verifyDescription();
					if (result == false)
					{
						return;
					}
					// Validate the password lengths
					result = verifyPasswordLengths();
					if (result == false)
					{
						return;
					}
					// Validate the confirm password lengths
					result = verifyConfirmPasswordLengths();
					if (result == false)
					{
						return;
					}
					// Check equality of the passwords
					result = verifyPasswordEquality();
					if (result == false)
					{
						return;
					}

					if (m_bEnforcePassword)
					{
						result = verifyExpireDays();
						if (result == false)
						{
							return;
						}
						request.setData("expireDays", getExpireDaysField());
					}
					else
					{
						request.setData("expireDays", "0");
					}
				}
				// Modify
				else
				{
					// Validate the description
					result = verifyDescription();
					if (result == false)
					{
						return;
					}

					// For modify, the checks depend on whether password rules were enforced when
					// the panel opened, taken from _curUser, and on whether the checkbox is set
					// now. Turning enforcement on makes a new password and expiration days
					// required.
					if (!_curUser.isPasswordRulesEnforced())
					{
						Trace.trace(TRACE_MASKT, "-> NewUserBean:startup password not enforced");
						if (m_bEnforcePassword)
						{
							Trace.trace(TRACE_MASKT, "-> NewUserBean:m_bEnforcePassword true");
							// Validate the password lengths
							result = verifyPasswordLengths();
							if (result == false)
							{
								return;
							}
							// Validate the confirm password lengths
							result = verifyConfirmPasswordLengths();
							if (result == false)
							{
								return;
							}
							// Check equality of the passwords
							result = verifyPasswordEquality();
							if (result == false)
							{
								return;
							}
							result = verifyExpireDays();
							if (result == false)
							{
								return;
							}
						}
						else if ((getPassword() != null && getPassword().length() > 0) || (getConfirmPassword() != null && getConfirmPassword().length() > 0))
						{
							// Validate the password lengths
							result = verifyPasswordLengths();
							if (result == false)
							{
								return;
							}
							// Validate the confirm password lengths
							result = verifyConfirmPasswordLengths();
							if (result == false)
							{
								return;
							}
							// Check equality of the passwords
							result = verifyPasswordEquality();
							if (result == false)
							{
								return;
							}
						}
					}
					else
					{
						if (m_bEnforcePassword)
						{
							// Even when the rules stay enforced, the password checks still run
							// only if a new password was typed. The expiration days are always
							// checked in this case.
							if ((getPassword() != null && getPassword().length() > 0) || (getConfirmPassword() != null && getConfirmPassword().length() > 0))
							{
								// Validate the password lengths
								result = verifyPasswordLengths();
								if (result == false)
								{
									return;
								}
								// Validate the confirm password lengths
								result = verifyConfirmPasswordLengths();
								if (result == false)
								{
									return;
								}
								// Check equality of the passwords
								result = verifyPasswordEquality();
								if (result == false)
								{
									return;
								}
							}
							result = verifyExpireDays();
							if (result == false)
							{
								return;
							}
						}
						else
						{
							Trace.trace(TRACE_MASKT, "-> NewUserBean:modify password enforced at startup");
							// Validate the password lengths
							if ((getPassword() != null && getPassword().length() > 0) || (getConfirmPassword() != null && getConfirmPassword().length() > 0))
							{
								result = verifyPasswordLengths();
								if (result == false)
								{
									return;
								}
								// Validate the confirm password lengths
								result = verifyConfirmPasswordLengths();
								if (result == false)
								{
									return;
								}
								// Check equality of the passwords
								result = verifyPasswordEquality();
								if (result == false)
								{
									return;
								}
							}
						}
					}
				}
				// No password expiration checking or no enforcement of passwords
				if (!m_bEnforcePassword)
				{
					request.setData("expireDays", "0");
				}
				else
				{
					request.setData("expireDays", getExpireDaysField());
				}

				if (modifyTask)
				{
					request.setData("action", "modifyUser");
					request.setData("name", newName);
					// A null or empty password sends pwchange 0 and leaves the password out of the
					// request. Only a non-empty password sends pwchange 1 together with the
					// password.
					if (getPassword() == null)
					{
						request.setData("pwchange", new Integer(0));
					}
					else
					{
						if (getPassword().length() < 1)
						{
							request.setData("pwchange", new Integer(0));
						}
						else
						{
							request.setData("pwchange", new Integer(1));
							request.setData("password", getPassword());
						}
					}
					request.setData("description", getDescription());

					buildObjectData(_objectData);
					buildTaskData(_taskData);
					request.setData("objectData", _objectData);
					request.setData("taskData", _taskData);

					if (remoteAccessApplies)
					{
						if (m_bRemoteAccess)
						{
							request.setData("remoteAccess", new Integer(1));
						}
						else
						{
							request.setData("remoteAccess", new Integer(0));
						}
					}
					else
					{
						request.setData("remoteAccess", new Integer(0));
					}

					postTaskletRequest(request);
				}
				else
				{
					request.setData("action", "addUser");
					request.setData("name", newName);
					request.setData("password", getPassword());
					request.setData("description", getDescription());

					buildObjectData(_objectData);
					buildTaskData(_taskData);
					request.setData("objectData", _objectData);
					request.setData("taskData", _taskData);

					if (remoteAccessApplies)
					{
						if (m_bRemoteAccess)
						{
							request.setData("remoteAccess", new Integer(1));
						}
						else
						{
							request.setData("remoteAccess", new Integer(0));
						}
					}
					else
					{
						request.setData("remoteAccess", new Integer(0));
					}

					postTaskletRequest(request);
				}
			}
		}
		else if (action.equalsIgnoreCase("CANCEL"))
		{
			// A cancel still posts a request, marked as canceled, instead of just disposing.
			request.setCanceled();
			postTaskletRequest(request);
		}
		else
		{
			dispose();
		}

	}

	List _objectData = new ArrayList();

	/**
	 * Appends the RoleTree of each selected object row to objectData and returns that same list.
	 * It never clears the list first.
	 */
	public List buildObjectData(List objectData)
	{
		int item;

		RoleTree curTree = null;

		if (m_iObjectRolesSelection != null)
		{
			for (item = 0; item < m_iObjectRolesSelection.length; item++)
			{
				Trace.trace(TRACE_MASKD, "<> buildObjectData: item " + m_iObjectRolesSelection[item]);
				// A selection index is also an index into _systemObjects, because fillTables
				// builds row i from entry i of that list. Rows must not be reordered or filtered
				// without changing this lookup too.
				curTree = (RoleTree) _systemObjects.get(m_iObjectRolesSelection[item]);
				objectData.add(curTree);
			}
			return objectData;
		}
		else
		{
			return objectData;
		}
	}

	List _taskData = new ArrayList();

	/**
	 * Appends the RoleTree of each selected task row to taskData and returns that same list. It
	 * never clears the list first.
	 */
	public List buildTaskData(List taskData)
	{
		int item;

		RoleTree curTree = null;

		if (m_iTaskRolesSelection != null)
		{
			for (item = 0; item < m_iTaskRolesSelection.length; item++)
			{
				Trace.trace(TRACE_MASKD, "<> buildTaskData: item " + m_iTaskRolesSelection[item]);
				curTree = (RoleTree) _systemTasks.get(m_iTaskRolesSelection[item]);
				taskData.add(curTree);
			}
			return taskData;
		}
		else
		{
			return taskData;
		}
	}

	public void fillTables()
	{
		Trace.trace(TRACE_MASKT, "--> fillTables");
		int i;

		int taskSize = 0;

		int objectSize = 0;

		Trace.trace(TRACE_MASKT, "--> systemTasks size " + _systemTasks.size());
		Trace.trace(TRACE_MASKT, "--> systemObjects size " + _systemObjects.size());
		taskSize = _systemTasks.size();

		m_idTaskRoles = new ItemDescriptor[taskSize];
		m_cdTaskRolesStructure = new ColumnDescriptor[0];
		// Until highlightFields or the panel replaces it, the selection is the single first row.
		// For a new user, the first task role and the first object role start out selected.
		m_iTaskRolesSelection = new int[1];
		m_iTaskRolesSelection[0] = 0;

		objectSize = _systemObjects.size();

		m_idObjectRoles = new ItemDescriptor[objectSize];
		m_cdObjectRolesStructure = new ColumnDescriptor[0];
		m_iObjectRolesSelection = new int[1];
		m_iObjectRolesSelection[0] = 0;

		RoleTree itemTree;
		String itemName;
		for (i = 0; i < taskSize; i++)
		{
			ItemDescriptor[] newRow = new ItemDescriptor[1];
			itemTree = (RoleTree) _systemTasks.get(i);
			itemName = (itemTree.getName()).toString();

			//create the new row
			newRow[0] = new ItemDescriptor("i" + String.valueOf(i), itemName);
			setTaskRolesRowAt(i, newRow);
		}

		for (i = 0; i < objectSize; i++)
		{
			ItemDescriptor[] newRow = new ItemDescriptor[1];
			itemTree = (RoleTree) _systemObjects.get(i);
			itemName = (itemTree.getName()).toString();

			//create the new row
			newRow[0] = new ItemDescriptor("xi" + String.valueOf(i), itemName);
			setObjectRolesRowAt(i, newRow);
		}
	}

	/**
	 * Called only for modify and copy, after fillTables. _curUser and its description must not be
	 * null.
	 */
	public void fillIdValues()
	{
		// set the user string value
		setUserid(_curUser.getUserid());
		// set the description string value
		setDescription((_curUser.getDescription()).toString());
		// Set the highlighting of the fields in the tables
		highlightFields();
	}

	public void highlightFields()
	{
		// Highlight the object roles
		List moRoles = _curUser.getRoles(0);

		Trace.trace(TRACE_MASKT, "-> NewUserBean:highlightFields moRoles size " + moRoles.size());
		Trace.trace(TRACE_MASKT, "-> NewUserBean:dump moroles ");
		int m, t, r, x;
		for (m = 0; m < moRoles.size(); m++)
		{
			Trace.trace(TRACE_MASKT, "NewUserBean morole Item " + moRoles.get(m));
		}

		List taskRoles = _curUser.getRoles(1);

		Trace.trace(TRACE_MASKT, "-> NewUserBean:highlightFields taskRoles size " + taskRoles.size());

		Trace.trace(TRACE_MASKT, "-> NewUserBean:dump taskroles ");
		for (t = 0; t < taskRoles.size(); t++)
		{
			Trace.trace(TRACE_MASKT, "NewUserBean taskrole Item " + taskRoles.get(t));
		}

		int roleCount;

		String roleName;

		int[] roleSelections = new int[taskRoles.size()];

		// Each of the user's task roles is matched to a table row by comparing names, so the row
		// titles set in fillTables must be the plain role names. A role that matches no row keeps
		// the array default of 0, which selects the first row.
		for (x = 0; x < taskRoles.size(); x++)
		{
			roleCount = getTaskRolesRowCount();
			for (r = 0; r < roleCount; r++)
			{
				roleName = m_idTaskRoles[r].getTitle();
				RoleTree curTree = (RoleTree) taskRoles.get(x);
				String desc = (curTree.getName()).toString();

				if (roleName.equals(desc))
				{
					roleSelections[x] = r;
					// Setting r to roleCount ends the inner loop at the first row whose title
					// matches.
					r = roleCount;
				}
			}
		}

		setTaskRolesSelection(roleSelections);

		roleSelections = new int[moRoles.size()];
		// This entry is overwritten at once, because setObjectRolesSelection below replaces the
		// whole array.
		m_iObjectRolesSelection[0] = 0;
		for (x = 0; x < moRoles.size(); x++)
		{
			roleCount = getObjectRolesRowCount();
			for (r = 0; r < roleCount; r++)
			{
				roleName = m_idObjectRoles[r].getTitle();
				String nodeName = ((RoleTree) moRoles.get(x)).getName().toString();

				if (roleName.equals(nodeName))
				{
					roleSelections[x] = r;
					r = roleCount;
				}
			}
		}
		setObjectRolesSelection(roleSelections);
	}

	public boolean verifyNameLength(String name)
	{
		boolean result = true;
		Trace.trace(TRACE_MASKT, "-> NewUserBean:verifyNameLength " + name);
		// Only a null name fails. An empty string passes this check.
		if (name == null)
		{
			try
			{
				BaseMessageTitle baseTitle = new BaseMessageTitle("HACA800C");
				BaseMessageText baseText = new BaseMessageText("HACA000M");
				CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
			}

			catch (Exception e)
			{
			}

			result = false;
		}
		Trace.trace(TRACE_MASKT, "<- NewUserBean:verifyNameLength " + result);
		return result;
	}

	public boolean verifyDescription()
	{
		boolean result = true;
		// A null or empty description fails.
		if (getDescription() == null || getDescription().length() < 1)
		{
			try
			{
				BaseMessageTitle baseTitle = new BaseMessageTitle("ADM9008");
				BaseMessageText baseText = new BaseMessageText("ADM0010");
				CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
			}

			catch (Exception e)
			{
			}

			result = false;
		}
		return result;
	}

	public boolean verifyPasswordLengths()
	{
		boolean result = true;
		// A null or empty password fails. Because the check returns early, it also guards
		// verifyPasswordEquality against a null value.
		if (getPassword() == null || getPassword().length() < 1)
		{
			try
			{
				BaseMessageTitle baseTitle = new BaseMessageTitle("HACA8003");
				BaseMessageText baseText = new BaseMessageText("ADM0024");
				CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
			}

			catch (Exception e)
			{
			}

			return false;
		}
		return result;
	}

	public boolean verifyConfirmPasswordLengths()
	{
		boolean result = true;
		// A null or empty confirmation fails. Because the check returns early, it also guards
		// verifyPasswordEquality against a null value.
		if (getConfirmPassword() == null || getConfirmPassword().length() < 1)
		{
			try
			{
				BaseMessageTitle baseTitle = new BaseMessageTitle("HACA800M");
				BaseMessageText baseText = new BaseMessageText("ADM0024");
				CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
			}

			catch (Exception e)
			{
			}

			return false;
		}
		return result;
	}

	/**
	 * Checks the expiration field in three steps: it must not be empty, it must be digits only,
	 * and its value must be in range. Each step runs only if the one before it passed, and each
	 * failure shows its own message.
	 */
	public boolean verifyExpireDays()
	{
		boolean result = true;
		Trace.trace(TRACE_MASKT, "-> NewUserBean:verifyExpireDays()");
		String expireDays = getExpireDaysField();
		if (expireDays == null || expireDays.length() < 1)
		{
			try
			{
				BaseMessageTitle baseTitle = new BaseMessageTitle("ADM9009");
				BaseMessageText baseText = new BaseMessageText("ADM0011");
				CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
			}

			catch (Exception e)
			{
			}
			result = false;
		}
		if (result == true)
		{
			// Only the characters 0 to 9 pass, so "-5", "+5" and " 30" are all rejected here
			// before the parse below runs. The loop stops at the first bad character, so only one
			// message is shown.
			for (int i = 0; i < expireDays.length(); i++)
			{
				if (expireDays.charAt(i) < '0' || expireDays.charAt(i) > '9')
				{
					try
					{
						BaseMessageTitle baseTitle = new BaseMessageTitle("ADM9009");
						BaseMessageText baseText = new BaseMessageText("ADM0022");
						CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
					}

					catch (Exception e)
					{
					}
					result = false;
					i = expireDays.length();
				}
			}
		}
		if (result == true)
		{
			int expDays;
			try
			{
				expDays = Integer.valueOf(expireDays).intValue();
			}
			catch (NumberFormatException nfe)
			{
				expDays = 0;
			}
			// The accepted range is 1 to 180 inclusive. For example, "0" and "181" are rejected,
			// while "1" and "180" pass.
			if (expDays < 1 || expDays > 180)
			{
				try
				{
					BaseMessageTitle baseTitle = new BaseMessageTitle("ADM9009");
					BaseMessageText baseText = new BaseMessageText("ADM0020");
					CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
				}

				catch (Exception e)
				{
				}

				result = false;
			}
		}
		Trace.trace(TRACE_MASKT, "<- NewUserBean:verifyExpireDays() " + result);
		return result;
	}

	/**
	 * Precondition: both the password and the confirmation must be non-null, because neither is
	 * checked here. Every caller first runs verifyPasswordLengths and
	 * verifyConfirmPasswordLengths. When caseSensitive is false, both values are upper-cased
	 * before comparing, so "abc" matches "ABC".
	 */
	public boolean verifyPasswordEquality()
	{
		boolean result = true;
		if (caseSensitive)
		{
			if (!(getPassword().equals(getConfirmPassword())))
			{
				try
				{
					BaseMessageTitle baseTitle = new BaseMessageTitle("HACA8004");
					BaseMessageText baseText = new BaseMessageText("HACA0004");
					CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
				}

				catch (Exception e)
				{
				}

				result = false;
			}
		}
		else if (!(getPassword().toUpperCase().equals(getConfirmPassword().toUpperCase())))
		{
			try
			{
				BaseMessageTitle baseTitle = new BaseMessageTitle("HACA8004");
				BaseMessageText baseText = new BaseMessageText("HACA0004");
				CommonMsgApp.showMessageBox(getUserTaskManager(), baseTitle, baseText);
			}

			catch (Exception e)
			{
			}

			result = false;
		}
		return result;
	}

	private static final String TRACE_MASKF = "NEWUSRSF";

	private static final String TRACE_MASKT = "NEWUSRST";

	private static final String TRACE_MASKD = "NEWUSRSD";
}

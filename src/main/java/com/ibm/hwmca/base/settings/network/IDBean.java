package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Implements a bean for the identification panel of the Network Settings.
 *
 */
public class IDBean extends PanelBean implements SettingsConstants
{

	// private variables
	//
	private String  m_scomputerName;
	private String  m_sDomainName;
	private String  m_scomputerDescription;
	//
	private NetworkInfo _networkInfo;		// network data from the main panel


	static final private String TRACE_MASKT = "XSETIDBT";
	static final private String TRACE_MASKF = "XSETIDBF";
	static final private String TRACE_MASKD = "XSETIDBD";

	/* -----------------------------------------------------------------
	*
	*	getters / setters for all datum in this bean
	*
	* ------------------------------------------------------------------*/

	/**
	 * Return computer name.
	 * @return Computer name.
	 */
	public String getcomputerName()
	{
		return m_scomputerName;
	}


	/**
	 * Set the computer name. 
	 * @param n Desired computer name.
	 */
	public void setcomputerName( String n ) throws IllegalUserDataException
	{
	    Trace.trace( TRACE_MASKT, "IDBean: setcomputerName run: " + n );
		// Computer names may contain only ASCII letters, digits and the hyphen.
		String valids = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-";
		// be sure the name contains only valid letters
		if ( n == null || n.length() ==0 || !StringUtils.isValid( n, valids ) )
		{
			// When the system property DEVELOPMENT_SYSTEM is exactly "YES", only the character
			// check is repeated. On such a system the null and empty tests alone do not reject a
			// name.
			String development = System.getProperty( "DEVELOPMENT_SYSTEM" );
			if( development == null || !development.equals("YES") ) {
				throw new IllegalUserDataException( invalidValueMsg.toString()+"\n["+n+"]");
			} else if (!StringUtils.isValid( n, valids )) {
				throw new IllegalUserDataException( invalidValueMsg.toString()+"\n["+n+"]");
			}
		}
		// Names over 16 characters are refused unless the platform is "PHMC". For example, a
		// 17-character name fails on any other platform.
		if ( n.length() > 16 ) {
			// names longer than 16 characters are only allowed on the PHMC platform
			NetworkInfo networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();
			if (!networkInfo.getPlatform().equals("PHMC")) {
				throw new IllegalUserDataException( invalidValueMsg.toString()+"\n["+n+"]");
			}
		}

		m_scomputerName = n;
	}


	/**
	 * Return domain name.
	 * @return Domain name.
	 */
	public String getDomainName()
	{
		return m_sDomainName;
	}


	/**
	 * Set domain name.
	 * @param name Desired domain name.
	 */
	public void setDomainName( String name ) throws IllegalUserDataException
	{
	    Trace.trace( TRACE_MASKT, "IDBean: setDomainName run: " + name );
		// Domain names also allow the dot. Unlike the computer name, no null or empty check is
		// done here.
		String valids = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-";
		if( !StringUtils.isValid( name, valids )) {
			Trace.trace( TRACE_MASKT, "invalidValueMsg.toString() " + invalidValueMsg.toString());
			throw new IllegalUserDataException( invalidValueMsg.toString()+"\n["+name+"]" );
		}

		m_sDomainName = name;
	}


	/**
	 * Return computer description (or comment).
	 * @return Computer description (or comment).
	 */
	public String getcomputerDescription()
	{
		return m_scomputerDescription;
	}


	/**
	 * Set the computer description (or comment)
	 * @param c Desired comment string.
	 */
	public void setcomputerDescription( String c ) throws IllegalUserDataException
	{
	    Trace.trace( TRACE_MASKT, "IDBean: setcomputerDescription run: " + c );
		// The description is stored without validation.
		m_scomputerDescription = c;

	}


	/**
	 * Constructs a new <code>IDBean</code>.
	 */
	public IDBean()
	{
		super();
	}


	/*
	  * Protected reference to the <code>LocalizableText</code> message
	  * to be used for illegal-data exceptions thrown when the format
	  * of input data is not valid.  The message should represent a
	  * generic error about the format of input data.
	  */
	protected LocalizableText invalidValueMsg
	= new LocalizableText(CommonResourceBundle.getBundleName(),"formatter.badvalue",null);


	/**
	  * <code>PanelBean</code> calls this method to retrieve the
	  *          capabilities of this bean.
	  */
	public Capabilities getCapabilities()
	{
		return null;
	}


	/**
	 * <code>PanelBean</code> calls this method to verify that all values in the
	 * dialog are valid.
	 * @exception IllegalUserDataException If the panel contains illegal data.
	 * This exception should have data corrected.
	 */
	public void verifyChanges()
	throws IllegalUserDataException
	{
	}


	public void save() {
	}

	/**
	 * Initializes the fields, elements, or output areas, being shared with the
	 * gateway.
	 */
	public void load() {
	}


	/*
	 * <code>PanelBean</code> invokes this method to handle events within
	 * the panel.
	 */
	public void panelAction(TaskActionEvent event) {
	}


	/**
	 * This <code>PanelBean</code> invokes this method to handle events
	 * from a child panel.
	 * @param event Event that was posted
	 * @param parent Calling panel
	 */

	public void parentalAction(TaskActionEvent event, PanelBean parent )
	{


		String command = event.getElementName();
		Trace.trace(TRACE_MASKT, "-> IDBean.parentalAction() : " + command);
		PanelTaskletRequest request = new PanelTaskletRequest("idpanel");

		// if they clicked on the OK or APPLY button ...
		if( command.endsWith("okButton") || command.endsWith("applyButton")) {
			Trace.trace(TRACE_MASKT,command.substring(command.lastIndexOf(".")+1)+" pressed! "+"(IDBean) ");
			UserTaskManager utm = (UserTaskManager) event.getSource();
			// Pulls the current panel values into the fields before they are copied out, so stale
			// values are not posted.
			storeMyElements();
			
			// update the childs. values
			_networkInfo.setComputerName(m_scomputerName);
			_networkInfo.setDomainName(m_sDomainName);
			_networkInfo.setComputerDescription(m_scomputerDescription);

			// post a tasklet request ...
			request.setData("panel", "idpanel");
			request.setData("dataupdates", _networkInfo);
			postTaskletRequest(request);
		}

		// if they clicked on the CANCEL button ...
		else if( command.endsWith("cancelButton")) {
			Trace.trace(TRACE_MASKT,command.substring(command.lastIndexOf(".")+1)+" pressed! "+"(IDBean) ");
			UserTaskManager utm = (UserTaskManager) event.getSource();
			// The stored values must be non-null for the equals calls below. The parent must be a
			// NetworkInfoBean for the cast.
			storeMyElements();
			
			// if anything has been modified ....
			if( (!_networkInfo.getComputerName().equals( m_scomputerName ) ||
				!_networkInfo.getDomainName().equals(m_sDomainName) ||
				!_networkInfo.getComputerDescription().equals(m_scomputerDescription) )) {
				// tell the main panel that we have been modified
				((NetworkInfoBean) parent).setDataChanged();
				Trace.trace(TRACE_MASKT, "IDBean believes data has changed");
			}
		}

		Trace.trace(TRACE_MASKT, "<- IDBean.parentalAction()");
		return;
	}


	/*
	* Stores the values of the elements on the panel
	*/
	public void storeMyElements()
	{
		Trace.trace(TRACE_MASKT, "-> IDBean.storeMyElements()");
		userTaskManager.storeElement(getMountPrefix()+"computerName");
		userTaskManager.storeElement(getMountPrefix()+"domainName");
		userTaskManager.storeElement(getMountPrefix()+"computerDescription");
		Trace.trace(TRACE_MASKT, "<- IDBean.storeMyElements()");
	}


	/*
	* Refreshes the values of the elements on the panel
	*/
	public void refreshMyElements()
	{
		Trace.trace(TRACE_MASKT, "-> IDBean.refreshMyElements()");
		userTaskManager.refreshElement(getMountPrefix()+"computerName");
		userTaskManager.refreshElement(getMountPrefix()+"domainName");
		userTaskManager.refreshElement(getMountPrefix()+"computerDescription");
		
		Trace.trace(TRACE_MASKT, "<- IDBean.refreshMyElements()");
	}


	/**
	 * Sets the network info for the entire panel.
	 */
	public void setNetworkInfo( NetworkInfo networkInfo )
	{
		Trace.trace(TRACE_MASKT, "-> IDBean.setNetworkInfo()");
		// Incoming values go through the same validation as user input. An invalid stored name
		// throws here, before _networkInfo is assigned.
		setcomputerName(networkInfo.getComputerName());
		setDomainName(networkInfo.getDomainName());
		setcomputerDescription(networkInfo.getComputerDescription());

		_networkInfo = networkInfo;

		Trace.trace(TRACE_MASKT, "<- IDBean.setNetworkInfo()");
	}

}	// end IDBean class

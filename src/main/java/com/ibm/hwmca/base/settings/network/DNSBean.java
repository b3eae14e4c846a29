/*
 * Holds the state behind a DNS settings panel and validates its entry fields as they are set. The
 * state is an enabled flag plus a server list and a domain-suffix list, each with an entry field
 * and a selected item. setNetworkInfo copies a NetworkInfo into the bean, and prepare turns the
 * copied arrays into ValueDescriptor lists for display, so setNetworkInfo has to run first.
 * panelAction handles the add and remove buttons: it pulls the panel's values into the bean,
 * rebuilds one list and refreshes the panel. parentalAction handles the parent's buttons, writing
 * the lists back into the NetworkInfo on OK or Apply and comparing against it on Cancel to mark
 * the parent's data as changed.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.settings.SettingsErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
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
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This bean maintains the state for the DNS screen, and does input validation
 * for that screen.
 * 
 */
public class DNSBean extends PanelBean implements SettingsConstants, SettingsErrorIds{
	
	/** 
	 *  Boolean to indicate if DNS is enabled or not
	 */
	private boolean m_bDnsEnabled;
	
	/** 
	 *  The name server entered for adding to the list
	 */
	private String 		m_sDnsServer;
	/**
	 * Selected item of the server list box; list edits in addToList and deleteRow reset it to the
	 * added row or the last remaining row.
	 */
	private String 		m_sDnsServers;
	/**
	 * Rows of the server list box; each descriptor uses the address as both name and title, and
	 * the titles are what parentalAction saves and compares.
	 */
	private ValueDescriptor[] m_cdDnsServers;

	/**
	 * Text typed into the domain-suffix entry field, checked against the allowed character set in
	 * setDomainSuffix.
	 */
	private String      m_sDomainSuffix;
	/**
	 * Selected item of the domain-suffix list box, updated by list edits the same way as
	 * m_sDnsServers.
	 */
	private String      m_sDomainSuffixes;
	/**
	 * Rows of the domain-suffix list box, built the same way as m_cdDnsServers.
	 */
	private ValueDescriptor[] m_cdDomainSuffixes;
	
	/**
	 * NetworkInfo passed to setNetworkInfo; OK and Apply write into it, and Cancel uses it as the
	 * baseline when checking for changes.
	 */
	private NetworkInfo _networkInfo;
	
	/**
	 * Plain string arrays taken from the NetworkInfo by setNetworkInfo and read by prepare; OK and
	 * Apply rebuild them from the list titles.
	 */
	private String[] DNS_Entries, suffix_Entries;
	
	/**
	 * Trace masks; TRACE_MASKT carries the flow tracing throughout and TRACE_MASKF the exception
	 * trace in panelAction.
	 */
	private static final String TRACE_MASKT = "XSETDNST";
	private static final String TRACE_MASKF = "XSETDNSF";
	private static final String TRACE_MASKD = "XSETDNSD";
    /**
     * Class log info passed to FrameworkLog when panelAction logs an exception.
     */
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "DNSBean");  
    /**
     * Message used when bad data is submitted.
     */
    protected LocalizableText invalidValueMsg =
            new LocalizableText(CommonResourceBundle.getBundleName(),
                "formatter.badvalue",
                null);
    
    
	public boolean isDnsEnabled(){
		Trace.trace(TRACE_MASKT,"DNSBean: isDnsEnabled : "+m_bDnsEnabled);
		return m_bDnsEnabled;
	}
	
	/**
	 * Stores the flag and, only when the bean is mounted (non-null prefix), enables or disables
	 * all ten DNS controls together, so with DNS off the entry fields, lists, buttons and labels
	 * are unusable.
	 */
	public void setDnsEnabled(boolean b_enabled)throws IllegalUserDataException{
		m_bDnsEnabled = b_enabled;
		
		Trace.trace(TRACE_MASKT,"DNSBean: setDnsEnabled : "+m_bDnsEnabled);
		// The following methods disable and enable the various fields depending on whether the DNS boolean is
		//  enabled or disabled.
		
		if (getMountPrefix() != null)
		{		
			Trace.trace(TRACE_MASKT, "DNS value = " + b_enabled);
			
			if (b_enabled) {
				userTaskManager.setEnabled(getMountPrefix()+"DnsServer", true);
				userTaskManager.setEnabled(getMountPrefix()+"addDNS", true);
				userTaskManager.setEnabled(getMountPrefix()+"DnsServers", true);
				userTaskManager.setEnabled(getMountPrefix()+"removeDNS", true);
				userTaskManager.setEnabled(getMountPrefix()+"DomainSuffix", true);
				userTaskManager.setEnabled(getMountPrefix()+"addDomainSuffix", true);
				userTaskManager.setEnabled(getMountPrefix()+"DomainSuffixes", true);
				userTaskManager.setEnabled(getMountPrefix()+"removeDomainSuffix", true);
				userTaskManager.setEnabled(getMountPrefix()+"DNSSEARCHLABEL", true);
				userTaskManager.setEnabled(getMountPrefix()+"DOMAINSUFFIXLABEL", true);
			}
			else {
				userTaskManager.setEnabled(getMountPrefix()+"DnsServer", false);
				userTaskManager.setEnabled(getMountPrefix()+"addDNS", false);
				userTaskManager.setEnabled(getMountPrefix()+"DnsServers", false);
				userTaskManager.setEnabled(getMountPrefix()+"removeDNS", false);
				userTaskManager.setEnabled(getMountPrefix()+"DomainSuffix", false);
				userTaskManager.setEnabled(getMountPrefix()+"addDomainSuffix", false);
				userTaskManager.setEnabled(getMountPrefix()+"DomainSuffixes", false);
				userTaskManager.setEnabled(getMountPrefix()+"removeDomainSuffix", false);
				userTaskManager.setEnabled(getMountPrefix()+"DNSSEARCHLABEL", false);
				userTaskManager.setEnabled(getMountPrefix()+"DOMAINSUFFIXLABEL", false);
			}
		}
	}
	
	/* ---------------------------------------------------------------------- */
	public String getDnsServer() {
		return m_sDnsServer;
	}

	/**
	 * Input that NetworkInfo.isValidIPAddr rejects is refused with the localized bad-value text
	 * followed by the input in brackets, and the field keeps its previous value.
	 */
	public void setDnsServer(String _dnsServer) throws IllegalUserDataException{
		Trace.trace(TRACE_MASKT,"DNSBean: setDnsServer run: " + _dnsServer);
		
		// Validating dotted quad IP addresses below
		if (!NetworkInfo.isValidIPAddr(_dnsServer))
			throw (new IllegalUserDataException (invalidValueMsg.toString() + "\n[" + _dnsServer + "]"));
			
		m_sDnsServer = _dnsServer;
	}

	/* ---------------------------------------------------------------------- */
	public String getDnsServers() {
		Trace.trace(TRACE_MASKT,"DNSBean: getDnsServers()");
		return m_sDnsServers;
	}

	/**
	 * Receives the list box selection; unlike setDnsServer it applies no validation.
	 */
	public void setDnsServers(String _dnsServers) throws IllegalUserDataException{
		m_sDnsServers = _dnsServers;
		Trace.trace(TRACE_MASKT,"<> DNSBean.setDnsServers [" + _dnsServers + "]");
	}

	
	/* ---------------------------------------------------------------------- */
	/**
	 * Returns the server list.
	 * 
	 * @return server list
	 */
	public ValueDescriptor[] getDnsServersList() {
		// The list stays null until prepare or a list edit builds it, so the trace loop is
		// guarded; the live array is returned, not a copy.
		if (m_cdDnsServers != null) {
			Trace.trace(TRACE_MASKT,"DNSBean: getDnsServersList(), m_cdDnsServers.length = " + m_cdDnsServers.length);
			for (int i=0; i < m_cdDnsServers.length; i++)
				Trace.trace(TRACE_MASKT,"ValueDescriptor: getDnsServersList = ["+m_cdDnsServers[i].getName()+" , "+m_cdDnsServers[i].getTitle()+"]");
		}
		return m_cdDnsServers;
	}

	/**
	 * Sets the server list to the given list.
	 * 
	 * @param items  the new enumeration
	 */
	public void setDnsServersList(ValueDescriptor[] items) {
		// The trace loop dereferences items, so a null array throws here instead of clearing the
		// list.
		for (int i=0; i < items.length; i++)
			Trace.trace(TRACE_MASKT,"ValueDescriptor: getDnsServersList = ["+items[i].getName()+" , "+items[i].getTitle()+"]");
		m_cdDnsServers = items;
	}

	/* ---------------------------------------------------------------------- */
	public String getDomainSuffix() {
		return m_sDomainSuffix;
	}

	public void setDomainSuffix(String _domainSuffix) throws IllegalUserDataException{
		Trace.trace(TRACE_MASKT,"DNSBean: setDomainSuffix run: "+_domainSuffix);
		// The allowed set holds only ASCII letters, digits and the dot, so a hyphen, underscore or
		// space is outside it; a rejected value leaves the field unchanged.
		if (!(StringUtils.isValid(_domainSuffix, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789."))){
			// make sure domain name includes valid chars
            throw (new IllegalUserDataException ( invalidValueMsg.toString() + "\n[" + _domainSuffix + "]"));
		}
		m_sDomainSuffix = _domainSuffix;
	}

	/* ---------------------------------------------------------------------- */
	public String getDomainSuffixes() {
		return m_sDomainSuffixes;
	}

	public void setDomainSuffixes(String _domainSuffixes) throws IllegalUserDataException{
		m_sDomainSuffixes = _domainSuffixes;
		Trace.trace(TRACE_MASKT,"<> DNSBean.setDomainSuffixes [" + _domainSuffixes + "]");
	}

	/* ---------------------------------------------------------------------- */
	/**
	 * Returns the domain suffix list.
	 * 
	 * @return domain suffix list
	 */
	public ValueDescriptor[] getDomainSuffixesList() {
		if (m_cdDomainSuffixes != null)
			for (int i=0; i < m_cdDomainSuffixes.length; i++)
				Trace.trace(TRACE_MASKT,"ValueDescriptor: getDomainSuffixesList = ["+m_cdDomainSuffixes[i].getName()+" , "+m_cdDomainSuffixes[i].getTitle()+"]");			
		return m_cdDomainSuffixes;
	}

	/**
	 * Sets the domain suffix list to the given list.
	 * 
	 * @param items  the new enumeration
	 */
	public void setDomainSuffixesList(ValueDescriptor[] items) {
		// Unlike setDnsServersList this setter does no tracing and accepts null.
		m_cdDomainSuffixes = items;
	}

	
	/* --------------- PanelBean overrides below here ----------------------- */

	public Capabilities getCapabilities() {
        // Returns no capabilities object.
        return null;
    }
	
	/**
	 * Override the method defined in PanelBean, currently a stub
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}


	/**
	 * Only traces; DNS changes reach the rest of the task through the tasklet request posted in
	 * parentalAction.
	 */
	public void save() {
		Trace.trace(TRACE_MASKT,"-> DNSBean.save()");
	}
	
	/**
	 * Only traces; the bean's data arrives through setNetworkInfo instead.
	 */
	public void load() {
		Trace.trace(TRACE_MASKT, "-> DNSBean.load()");
	}
	
	// ---------------------------------------------------------------------------
	public void panelAction (TaskActionEvent tae) {
		
		// Element names carry the mount prefix, so each button is matched by suffix with endsWith.
		String command = tae.getElementName();
		Trace.trace(TRACE_MASKT, "<- DNSBean.panelAction()" + command);
		
		IllegalUserDataException uiExc = null;
		
		try {
            UserTaskManager utm = (UserTaskManager)tae.getSource();    
            
            // Starts as this bean and is replaced below by the task manager's data object of the
            // same class; if several match, the last one wins.
            DNSBean beans = this;  // preset to this
            
    		Object[] allBeans = utm.getDataObjects();
    		String myBeanName = this.getClass().getName();
    		
    		for (int i=0; i<allBeans.length; i++) {
    		
    			String beanName = allBeans[i].getClass().getName();
    			if (beanName.equals(myBeanName))
    				beans = (DNSBean) utm.getDataObjects()[i];   // get latest bean if switched
    		}    
    		
    		// Pulls the panel's current values into the bean first, so the add and remove branches
    		// see what the user typed and selected.
    		beans.storeMyElements();			

        	
        	// Add: a non-empty entry is appended as the new last row and becomes the selection, an
        	// empty one is ignored, and in both cases the entry field is cleared afterwards.
        	if (command.endsWith("addDNS")) 
        	{
        		Trace.trace(TRACE_MASKT,"ADD_DNS_BUTTON pressed!  getDnsServer() = " + getDnsServer());
        		
        		// The entry and the current list are read from this bean, while the add and the
        		// clearing go through beans.
        		String newDnsServer = getDnsServer();
        		ValueDescriptor[] vd = getDnsServersList();
     		
        		Trace.trace (TRACE_MASKT, "newDnsServer.length = " + newDnsServer.length());
        		
        		if (newDnsServer.length() != 0)
        			beans.addToList(vd, newDnsServer, "DNS");	
        		else
        			Trace.trace (TRACE_MASKT, "Nothing to Add; ignore button press");
     				
				beans.setDnsServer("");				
				
        	}
        	else if (command.endsWith("removeDNS")) 
        	{
        		// Remove deletes the row whose title equals the list box's selected item, as read
        		// from beans.
        		Trace.trace(TRACE_MASKT,"REMOVE_DNS_BUTTON pressed! getDnsServers() = " + getDnsServers());
        		
      			String newDnsServer = beans.getDnsServers();
        		ValueDescriptor[] vd = getDnsServersList();

        		if (vd.length != 0)
        			beans.deleteRow (vd, newDnsServer, "DNS");				
        		else
        			Trace.trace (TRACE_MASKT, "Nothing to Remove; ignore button press");
        	}
        	else if (command.endsWith("addDomainSuffix")) 
        	{
        		// Suffix add mirrors the DNS add, but every call goes to this bean instead of
        		// beans.
        		Trace.trace(TRACE_MASKT,"ADD_DOMAINSUFFIX_BUTTON pressed! getDomainSuffix() = " + getDomainSuffix());
        		
        		String newDomainSuffix = getDomainSuffix();
        		ValueDescriptor[] vd = getDomainSuffixesList();
     		
        		if (newDomainSuffix.length() != 0)
        			addToList(vd, newDomainSuffix, "DomainSuffix");	
        		else
        			Trace.trace (TRACE_MASKT, "Nothing to Add; ignore button press");
     				
				setDomainSuffix("");				
				
        	}
        	else if (command.endsWith("removeDomainSuffix")) 
        	{
        		// Suffix remove deletes the row matching the selected suffix, reading and writing
        		// through this bean.
        		Trace.trace(TRACE_MASKT,"REMOVE_DOMAINSUFFIX_BUTTON pressed! getDomainSuffixes() = " + getDomainSuffixes());
        		
      			String newDomainSuffix = getDomainSuffixes();
        		ValueDescriptor[] vd = getDomainSuffixesList();

        		if (vd.length != 0)
        			deleteRow (vd, newDomainSuffix, "DomainSuffix");				
        		else
        			Trace.trace (TRACE_MASKT, "Nothing to Remove; ignore button press");
        	}
   			
				// Pushes the bean's values back to the panel so the rebuilt list, new selection
				// and cleared entry field appear.
				beans.refreshMyElements();	
        } catch (Exception exc) {
            Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
            HException hexc = new HException (exc);
            FrameworkLog frameworkLog = new FrameworkLog(_logInfo,(short) 16,
            		                                     hexc);
            frameworkLog.log();
        	dispose();
        }
		Trace.trace(TRACE_MASKT, "<- DNSBean.panelAction()");
	}

	
	/**
	 * The parent invokes this for its own buttons; the parent passed in must be a NetworkInfoBean
	 * on Cancel, because of the casts below.
	 */
	public void parentalAction (TaskActionEvent tae, PanelBean parent){
		boolean foundDifferences = false;
		
		String command = tae.getElementName();
		Trace.trace(TRACE_MASKT, "-> DNSBean.parentalAction() : "+ command); //$NON-NLS-1$		
		
		PanelTaskletRequest request = new PanelTaskletRequest("dnspanel"); //$NON-NLS-1$  
		
		// OK and Apply share one path: pull the panel values, copy the lists into the NetworkInfo
		// and post it to the dnspanel tasklet.
		if (command.endsWith("okButton") || command.endsWith("applyButton")){
			
			UserTaskManager utm = (UserTaskManager)tae.getSource();    
			
			storeMyElements();

			Trace.trace (TRACE_MASKT, command.substring(command.lastIndexOf(".")+1) + " pressed! (DNSBean) ");
			
			_networkInfo.setDNSEnabled(isDnsEnabled());
			// Both descriptor lists must already exist, built by prepare or a list edit; the
			// titles are copied in list order.
			int num_DNS_Entries = m_cdDnsServers.length;
			DNS_Entries = new String[num_DNS_Entries];
			for (int i=0; i<num_DNS_Entries; i++)
			{
				DNS_Entries[i] = m_cdDnsServers[i].getTitle();
				Trace.trace (TRACE_MASKT,"DNS_Entries[i] = " + DNS_Entries[i]);
			}
			int num_Suffix_Entries = m_cdDomainSuffixes.length;
			suffix_Entries = new String[num_Suffix_Entries];
			for (int i=0; i<num_Suffix_Entries; i++)
			{
				suffix_Entries[i] = m_cdDomainSuffixes[i].getTitle();
				Trace.trace (TRACE_MASKT,"suffix_Entries[i] = " + suffix_Entries[i]);
			}
			// The freshly built arrays replace the NetworkInfo's lists, and the same NetworkInfo
			// is then sent under the "dataupdates" key.
			_networkInfo.setDNSServers(DNS_Entries);
			_networkInfo.setDomainSuffixes(suffix_Entries);
		
			request.setData("panel", "dnspanel"); //$NON-NLS-1$
			request.setData("dataupdates",  _networkInfo);
			postTaskletRequest(request);
		}
		else if (command.endsWith("cancelButton")){
			Trace.trace (TRACE_MASKT, command.substring(command.lastIndexOf(".")+1) + " pressed! (DNSBean) ");
			UserTaskManager utm = (UserTaskManager)tae.getSource();
			storeMyElements(); 		

			int num_DNS_Entries = m_cdDnsServers.length;
			int num_Suffix_Entries = m_cdDomainSuffixes.length;

			Trace.trace (TRACE_MASKT, "_networkInfo.isDNSEnabled() = " + _networkInfo.isDNSEnabled() + "; m_bDnsEnabled = " + m_bDnsEnabled);
			Trace.trace (TRACE_MASKT, "_networkInfo.getDNSServers().length = " + _networkInfo.getDNSServers().length + "; num_DNS_Entries = " + num_DNS_Entries);
			Trace.trace (TRACE_MASKT, "_networkInfo.getDomainSuffixes().length = " + _networkInfo.getDomainSuffixes().length + "; num_Suffix_Entries = " + num_Suffix_Entries);

			// A cheap check comes first: a different flag or a different row count marks a change
			// at once. For example, saved servers [a, b] against a list [a] give counts 2 and 1.
			if (_networkInfo.isDNSEnabled() != m_bDnsEnabled || _networkInfo.getDNSServers().length  != num_DNS_Entries
					|| _networkInfo.getDomainSuffixes().length != num_Suffix_Entries)
			{		
				((NetworkInfoBean)parent).setDataChanged();
				Trace.trace (TRACE_MASKT, "DNSBean believes data has changed");
			}					
			else
			{
				// With equal counts, rows are compared position by position, so [a, b] against [b,
				// a] differs at index 0; foundDifferences ensures setDataChanged is called at most
				// once across both loops.
				for (int i=0; i<num_DNS_Entries; i++)
					if (!_networkInfo.getDNSServers()[i].equals(m_cdDnsServers[i].getTitle()) && !foundDifferences)
					{
						Trace.trace(TRACE_MASKT,"_networkInfo.getDNSServers()[i] = [" + _networkInfo.getDNSServers()[i] + "]");
						Trace.trace(TRACE_MASKT,"m_cdDnsServers[i].getTitle() = [" + m_cdDnsServers[i].getTitle() + "]");
						foundDifferences = true;
						((NetworkInfoBean)parent).setDataChanged();
						Trace.trace (TRACE_MASKT, "DNSBean believes data has changed");
					}
				for (int i=0; i<num_Suffix_Entries; i++)
					if (!_networkInfo.getDomainSuffixes()[i].equals(m_cdDomainSuffixes[i].getTitle()) && !foundDifferences)
					{
						Trace.trace(TRACE_MASKT,"_networkInfo.getDomainSuffixes()[i] = " + _networkInfo.getDomainSuffixes()[i]);
						Trace.trace(TRACE_MASKT,"m_cdDomainSuffixes[i].getTitle() = " + m_cdDomainSuffixes[i].getTitle());
						foundDifferences = true;
						((NetworkInfoBean)parent).setDataChanged();
						Trace.trace (TRACE_MASKT, "DNSBean believes data has changed");
					}
						
			}
		}
		Trace.trace(TRACE_MASKT, "<- DNSBean.parentalAction()");
	}

	/**
	 * Reapplies the flag so the controls' enabled state matches, then builds both descriptor lists
	 * from the arrays stored by setNetworkInfo; those arrays must not be null.
	 */
	public void prepare() {

		Trace.trace(TRACE_MASKT, "-> DNSBean.prepare()");
		setDnsEnabled(isDnsEnabled());
		
		// DNS Servers
        int num_DNS_Entries = DNS_Entries.length;
        m_cdDnsServers = new ValueDescriptor[num_DNS_Entries];
        for (int i=0; i<num_DNS_Entries; i++)
        {
            m_cdDnsServers[i] = new ValueDescriptor(DNS_Entries[i], DNS_Entries[i]);
            Trace.trace (TRACE_MASKT,"VDescr prepare: i= ["+ i + "];  DNS_Entries[" + i + "] = [" + DNS_Entries[i] + "]");
 		}
        
        // Domain Suffixes
        int num_Suffix_Entries = suffix_Entries.length;
        m_cdDomainSuffixes = new ValueDescriptor[num_Suffix_Entries];
        for (int i=0; i<num_Suffix_Entries; i++)
        {
            m_cdDomainSuffixes[i] = new ValueDescriptor(suffix_Entries[i], suffix_Entries[i]);
            Trace.trace (TRACE_MASKT,"VDescr prepare: i= [" + i + "];  suffix_Entries[i] = [" + suffix_Entries[i] + "]");
            
        }
        // The first entry of each non-empty list becomes the selection; an empty list leaves the
        // previous selection in place.
        if (num_DNS_Entries > 0)
        	setDnsServers(DNS_Entries[0]);
        if (num_Suffix_Entries > 0)
        	setDomainSuffixes(suffix_Entries[0]);
        
        Trace.trace(TRACE_MASKT,"getDnsServers() = [" + getDnsServers() + "]");
        Trace.trace(TRACE_MASKT,"getDomainSuffixes() = [" + getDomainSuffixes() + "]");
        Trace.trace(TRACE_MASKT, "<- DNSBean.prepare()");
 
	}
		
    /**
     * Builds a new array one row longer with fresh descriptors made from the old titles, appends
     * newElement, and installs it through the list setter with newElement selected. The array
     * passed in is left untouched, and duplicates are not checked, so adding c to [a, b] gives [a,
     * b, c] and adding a gives [a, b, a].
     */
    private void addToList(ValueDescriptor[] vdList, String newElement, String listType) {
    
  	    int numRows = vdList.length;
  	    
  	    Trace.trace (TRACE_MASKT, "numRows = [" + numRows + "]");
  	    
  	    String[] entries = new String[numRows];
  	    for (int i=0; i<numRows; i++)
  	    	entries[i] = vdList[i].getTitle();
  	    	
  	    // increase the array size by one to accommodate the new entry
  	    
  	    vdList = new ValueDescriptor[numRows + 1];
  	    int i = 0;
  	    for (i=0; i<numRows; i++)
  	    {
           vdList[i] = new ValueDescriptor(entries[i], entries[i]);
    	    Trace.trace (TRACE_MASKT, "New copy loop: i= [" + i + "];	 entries[i] = [" + entries[i] + "];  entries[i] = [" + entries[i] + "]");
  	    }
  	    Trace.trace (TRACE_MASKT, "Out of loop now; numRows = [" + numRows + "]");
        vdList[numRows] = new ValueDescriptor(newElement, newElement);
       
        // Any listType other than "DNS" goes to the domain-suffix list.
        if (listType.equals("DNS"))
        {
        	Trace.trace(TRACE_MASKT, "DNS List");
            setDnsServersList(vdList);
            setDnsServers(newElement);
        }
        else
        {
        	Trace.trace(TRACE_MASKT, "Domain Suffix List");
        	setDomainSuffixesList(vdList);
        	setDomainSuffixes(newElement);
        }
 
	}    	
   
    
    /**
     * Builds a new array one row shorter that omits the row whose title equals listItem, then
     * selects the last remaining row, or an empty string when none remain. An empty list returns
     * at once with nothing changed.
     */
    private void deleteRow (ValueDescriptor[] vdList, String listItem, String listType){
    	Trace.trace (TRACE_MASKT, "-> DNSBean.deleteRow, listItem = " + listItem + "; listType = " + listType);
    	
    	int numRows = vdList.length;
    	
    	Trace.trace (TRACE_MASKT, "number of rows = " + numRows);
    	
    	if (numRows < 1)
    	{
      		Trace.trace(TRACE_MASKT, "Bail out - the table is empty");
       		return;
   		}
  	    
  	   	String[] entries = new String[numRows];
		for (int i=0; i<numRows; i++)
			entries[i] = vdList[i].getTitle();
		
		// The loop is bounded by j, the count of rows written, so it stops once numRows rows have
		// been copied.
		numRows--;
      	vdList = new ValueDescriptor[numRows];
       	int j = 0;
       	// copy all entries except the selected one
       	for (int i=0; j < numRows; i++)
   		{
   			Trace.trace (TRACE_MASKT, "listItem = [" + listItem + "]; entries[i] = " + entries[i]);
   			// Skipping the match only advances i, so the row after it is copied in its place. For
   			// example, removing b from [a, b, c] copies a, skips to c, and stops with [a, c] and c
   			// selected.
   			if (listItem.equals(entries[i])){
   				++i;
   			}
   			vdList[j] = new ValueDescriptor(entries[i], entries[i]);
   			Trace.trace (TRACE_MASKT, "numRows = [" + numRows + "]");
   			Trace.trace (TRACE_MASKT, "New copy loop: i= [" + i + "];	 entries[i] = [" + entries[i] + "];  entries[j] = [" + entries[j]+"]\n");
   			j++;
   		}
   		int listboxLength = vdList.length;
   		Trace.trace (TRACE_MASKT, "new vdList.length = " + vdList.length);
   		if (listType.equals("DNS"))
   		{
   			Trace.trace(TRACE_MASKT, "DNS List");
   			setDnsServersList(vdList);
   			// The DNS branch assigns the selection field directly, while the suffix branch goes
   			// through setDomainSuffixes; neither path validates the value.
   			if (listboxLength > 0)
   				m_sDnsServers = vdList[listboxLength-1].getTitle();
   			else
   				m_sDnsServers = "";
   		}
   		else
   		{
   			Trace.trace(TRACE_MASKT, "Domain Suffix List");
   			setDomainSuffixesList(vdList);
   			if (listboxLength > 0)
   				setDomainSuffixes(vdList[listboxLength-1].getTitle());
   			else
   				setDomainSuffixes("");
   		}
   		Trace.trace (TRACE_MASKT, "<- DNSBean.deleteRow()");
 	}
  
    
    /**
     * Stores data in all elements of panel so the changed information will be captured for use
     *  in properties other than the one that generated the panelAction()
     */
	public void storeMyElements(){
		Trace.trace(TRACE_MASKT, "-> DNSBean.storeMyElements()");
		userTaskManager.storeElement(getMountPrefix()+"DnsEnabled");
		userTaskManager.storeElement(getMountPrefix()+"DnsServer");
		userTaskManager.storeElement(getMountPrefix()+"DnsServers");
		userTaskManager.storeElement(getMountPrefix()+"DomainSuffix");
		userTaskManager.storeElement(getMountPrefix()+"DomainSuffixes");

		Trace.trace(TRACE_MASKT, "<- DNSBean.storeMyElements()");
	}

    /**
     * Refreshes the data in all elements of panel from the beans
     *  in properties other than the one that generated the panelAction()
     */
	public void refreshMyElements(){
		Trace.trace(TRACE_MASKT, "-> DNSBean.refreshMyElements()");
		userTaskManager.refreshElement(getMountPrefix()+"DnsEnabled");
		userTaskManager.refreshElement(getMountPrefix()+"DnsServer");
		userTaskManager.refreshElement(getMountPrefix()+"DnsServers");
		userTaskManager.refreshElement(getMountPrefix()+"DomainSuffix");
		userTaskManager.refreshElement(getMountPrefix()+"DomainSuffixes");

		Trace.trace(TRACE_MASKT, "<- DNSBean.refreshMyElements()");
	}

	
    /**
     * Applies the NetworkInfo's DNS flag, which also sets the controls' enablement when the bean
     * is mounted, clears both entry fields, and keeps the server and suffix arrays for prepare.
     * The NetworkInfo is retained for OK, Apply and Cancel.
     */
    public void setNetworkInfo(NetworkInfo networkInfo) {
    	
    	Trace.trace(TRACE_MASKT, "-> DNSBean.setNetworkInfo();  dnsEnabled = " + networkInfo.isDNSEnabled());

		setDnsEnabled(networkInfo.isDNSEnabled());   	
    	
		setDnsServer("");
    	
		// Stored as returned by the NetworkInfo; prepare later turns the arrays into the displayed
		// descriptor lists.
		DNS_Entries = networkInfo.getDNSServers();
    	
		setDomainSuffix("");

		suffix_Entries = networkInfo.getDomainSuffixes();
        
        _networkInfo = networkInfo;

		Trace.trace(TRACE_MASKT, "<- DNSBean.setNetworkInfo()");

     }

}

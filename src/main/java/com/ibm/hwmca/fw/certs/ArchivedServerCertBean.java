package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Read-only panel bean that lists one archived server certificate as table rows and handles its
 * Install, View and Close actions.
 */
public class ArchivedServerCertBean 
	extends PanelBean   	
	implements DataBean, CertMgtConstants
{
	
	
	private static final String TRACE_MASKD = "XCRTASCD";
	private static final String TRACE_MASKF = "XCRTASCF";
	private static final String TRACE_MASKT = "XCRTASCT";
	
	/**
	 * May be null, and then the table has no rows. The View action does nothing without it.
	 */
	private ServerCert certificate = null;
	
	private ItemDescriptor[][] m_idArchivedServerCertTable;
	private ColumnDescriptor[] m_cdArchivedServerCertTableStructure;
	private int[] m_iArchivedServerCertTableSelection;
	
	public ArchivedServerCertBean(ServerCert certificate, String name)
	{
		this.certificate = certificate;
		setBeanName(name);
		Trace.trace(TRACE_MASKT,"<->ArchivedServerCertBean("+certificate+", "+name+")");		
	}


	/**
	 * This method is reponsible for setting the selections on the table.
	 * 
	 * @param selected
	 * @throws IllegalUserDataException
	 */
	public void setArchivedServerCertTableSelection(int[] selected)
	throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT,"<->setArchivedServerCertTableSelection(...)");
		m_iArchivedServerCertTableSelection = selected;
	}



	/**
	 * This method is reponsible for returning the selections on the table.  
	 * 
	 * @return - int[]
	 */
	public int[] getArchivedServerCertTableSelection()
	{
		return m_iArchivedServerCertTableSelection;
	}



	/**
	 * This method is reponsible for setting the row at position iIndex.
	 * 
	 * @param iIndex - the row to set; starts at 0.
	 * @param idRowData - the row to set.
	 * @throws IllegalUserDataException
	 */
	public void setArchivedServerCertTableRowAt(int iIndex, ItemDescriptor[] idRowData)
	throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT,"<->setArchivedServerCertTableRowAt("+iIndex+", ...)");		
		// Writes into the array built by initializeTable. An index outside it throws.
		m_idArchivedServerCertTable[iIndex] = idRowData;
	}



	/**
	 * This method is reponsible for getting the row at position iIndex.
	 * 
	 * @param iIndex - the row to get; from 0 to getArchivedServerCertTableRowCount() - 1.
	 * @return the row.
	 */
	public ItemDescriptor[] getArchivedServerCertTableRowAt(int iIndex)
	{
		return m_idArchivedServerCertTable[iIndex];
	}



	/**
	 * This method is reponsible for returning the number of rows there are in the table.
	 * 
	 * @return int
	 */
	public int getArchivedServerCertTableRowCount()
	{
		// Must agree with the row array built in initializeTable, because rows are read by index
		// from 0 to this count minus 1.
		if (certificate == null) {
			return 0;
		} else {
			return 7;
		}
	}



	/**
	 * This method is reponsible for returning the state of the rows in the table.
	 * 
	 * @return - int
	 */
	public int getArchivedServerCertTableRowStatus()
	{
		return 3;
	}



	/**
	 * This method is reponsible for returning an Array of ColumnDescriptors and other cell information.  
	 * Each row must have the same number of columns as the ColumnDescriptor is defined for.
	 * 
	 * @return ColumnDescriptor[]
	 */
	public ColumnDescriptor[] getArchivedServerCertTableRowStructure()
	{
		return m_cdArchivedServerCertTableStructure;
	}



	/**
	 * This method is reponsible for returning the capabilities of the bean;  for example, are the cells editable.
	 * 
	 * @return Capabilities
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}



	public void verifyChanges()
	throws IllegalUserDataException
	{
	}


	/**
	 * This method is reponsible for preparing the date from certificate.
	 * 
	 */
	public void load()
	{
		initializeTable();
	}

	/**
	 * This method is responsible for preparing the initial data to take up the
	 * correct number of rows and columns.
	 */
	private void initializeTable()
	{
		if (certificate == null) {
			// Zero rows when there is no certificate, matching the row count of 0.
			m_idArchivedServerCertTable = new ItemDescriptor[0][0];
		} else {
			m_idArchivedServerCertTable = CertMgtPanelUtils.createCertTable(certificate);
		}
		// Structure and selection start empty on every load, so any earlier selection is dropped.
		m_cdArchivedServerCertTableStructure = new ColumnDescriptor[0];
		m_iArchivedServerCertTableSelection = new int[0];
	}

	public void save()
	{
	}


	
	
	/**
	 * This method is responsible for handling the following actions:
	 * 
	 * Install and View Signing Certificate menu items
	 * Panel Push Button - Close
	 * 
	 * @param event
	 */
	public void panelAction(TaskActionEvent event)
	{
		String elementName = null;
		String actionCommand = null;
		CertPrincipal principalToSend = null;
		
		Trace.trace(TRACE_MASKT,"->panelAction() : "+
		"\n\tBean Name     : "+getBeanName()+
		"\n\tCurrentElement: "+event.getCurrentElement()+
		"\n\tElementName   : "+event.getElementName()+
		"\n\tActionCommand : "+event.getActionCommand());
		if (event == null)
		{
			return;
		}	
		
		elementName = event.getElementName();
		actionCommand = event.getActionCommand();

			
		// The command is checked before the element name. Install sends the whole certificate,
		// while View sends only the issuer principal.
		if (actionCommand.equals("ArchivedServerCertActionsMenu.InstallMenuItem")) {
			CertMgtPanelUtils.sendTaskletRequest(actionCommand, null, null, certificate, this);
		}
		else if (actionCommand.equals("ArchivedServerCertActionsMenu.ViewArchivedSigningCertificateMenuItem")) {
			
			//Send the issuer of this certificate to the certificate tasklet
			if (certificate != null) {
				principalToSend = certificate.getIssuerX500Principal();
				CertMgtPanelUtils.sendTaskletRequest(actionCommand, principalToSend, this);			
			}
		}
		else if (elementName.equals("CloseButton")) {
			// Close goes out as a cancel request. save is empty, so nothing is stored.
			CertMgtPanelUtils.sendCancelRequest(this);
		}
		else {   
			Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
			// Unrecognized actions are traced and logged with id 7, not thrown.
			new FrameworkLog(LOG_INFO, ERRID_0007).log();
		}

		Trace.trace(TRACE_MASKT,"<-panelAction(...)");
	}
	

	

}

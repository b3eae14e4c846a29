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
import com.ibm.ui.framework.UserTaskManager;

/**
 * Read-only panel bean for one archived signing certificate. It uses the same table layout as
 * ArchivedServerCertBean but offers only the View and Close actions.
 */
public class ArchivedSigningCertBean 
	extends PanelBean   	
	implements DataBean, CertMgtConstants
{
	
	
	private static final String TRACE_MASKD = "XCRTSCBD";
	private static final String TRACE_MASKF = "XCRTSCBF";
	private static final String TRACE_MASKT = "XCRTSCBT";
	
	/**
	 * May be null, and then the table is empty. The View action does nothing when it is null.
	 */
	private ServerCert certificate = null;
	
	private ItemDescriptor[][] m_idArchivedSigningCertTable;
	private ColumnDescriptor[] m_cdArchivedSigningCertTableStructure;
	private int[] m_iArchivedSigningCertTableSelection;
	
	
	public ArchivedSigningCertBean(ServerCert certificate, String name)
	{
		this.certificate = certificate;
		
		setBeanName(name);
		Trace.trace(TRACE_MASKT,"<->ArchivedSigningCertMgtBean("+certificate+", "+name+")");		
	}
		

	/**
	 * This method is reponsible for setting the selections on the table.
	 * 
	 * @param selected
	 * @throws IllegalUserDataException
	 */
	public void setArchivedSigningCertTableSelection(int[] selected)
	throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT,"<->setArchivedSigningCertTableSelection(...)");
		m_iArchivedSigningCertTableSelection = selected;
	}



	/**
	 * This method is reponsible for returning the selections on the table.  
	 * 
	 * @return - int[]
	 */
	public int[] getArchivedSigningCertTableSelection()
	{
		// The trace prints the array reference, not the selected indexes.
		Trace.trace(TRACE_MASKT,"<->getArchivedSigningCertTableSelection() "+
								"returning "+m_iArchivedSigningCertTableSelection);
		return m_iArchivedSigningCertTableSelection;
	}



	/**
	 * This method is reponsible for setting the row at position iIndex.
	 * 
	 * @param iIndex - the row to set; starts at 0.
	 * @param idRowData - the row to set.
	 * @throws IllegalUserDataException
	 */
	public void setArchivedSigningCertTableRowAt(int iIndex, ItemDescriptor[] idRowData)
	throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT,"<->setArchivedSigningCertTableRowAt("+iIndex+", ...)");		
		// Writes into the array built by initializeTable. An index outside it throws.
		m_idArchivedSigningCertTable[iIndex] = idRowData;
	}



	/**
	 * This method is reponsible for getting the row at position iIndex.
	 * 
	 * @param iIndex - the row to get; from 0 to getArchivedSigningCertTableRowCount() - 1.
	 * @return the row.
	 */
	public ItemDescriptor[] getArchivedSigningCertTableRowAt(int iIndex)
	{
		Trace.trace(TRACE_MASKT,"<->getArchivedSigningCertTableRowAt("+iIndex+") "+
								"returning "+m_idArchivedSigningCertTable[iIndex]);
		return m_idArchivedSigningCertTable[iIndex];
	}



	/**
	 * This method is reponsible for returning the number of rows there are in the table.
	 * 
	 * @return int
	 */
	public int getArchivedSigningCertTableRowCount()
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
	public int getArchivedSigningCertTableRowStatus()
	{
		return 3;
	}



	/**
	 * This method is reponsible for returning an Array of ColumnDescriptors and other cell information.  
	 * Each row must have the same number of columns as the ColumnDescriptor is defined for.
	 * 
	 * @return ColumnDescriptor[]
	 */
	public ColumnDescriptor[] getArchivedSigningCertTableRowStructure()
	{
		return m_cdArchivedSigningCertTableStructure;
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


	public void save()
	{
	}


	/**
	 * This method is responsible for preparing the initial data to take up the
	 * correct number of rows and columns.
	 */
	private void initializeTable()
	{
		if (certificate == null) {
			// Zero rows when there is no certificate, matching the row count of 0.
			m_idArchivedSigningCertTable = new ItemDescriptor[0][0];
		} else {
			m_idArchivedSigningCertTable = CertMgtPanelUtils.createCertTable(certificate);
		}
				
		// Structure and selection start empty on every load, so any earlier selection is dropped.
		m_cdArchivedSigningCertTableStructure = new ColumnDescriptor[0];
		m_iArchivedSigningCertTableSelection = new int[0];
		
	}

	
	
	/**
	 * This method is responsible for handling the following actions:
	 * 
	 * View Signing Certificate menu item
	 * Panel Push Button - Close
	 * 
	 * @param event
	 */
	public void panelAction(TaskActionEvent event)
	{
		String elementName = null;
		String actionCommand = null;
		UserTaskManager utm = null;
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
		utm = getUserTaskManager();

		
		if (actionCommand.equals("ArchivedSigningCertActionsMenu.ViewArchivedSigningCertificateMenuItem")) {
			if (certificate != null) {
				//Send the issuer of this certificate to the certificate tasklet
				principalToSend = certificate.getIssuerX500Principal();
				// The server panel's command string is sent here, not this menu's own. The tasklet
				// gets the same request as from the View item in ArchivedServerCertBean.
				CertMgtPanelUtils.sendTaskletRequest("ArchivedServerCertActionsMenu.ViewArchivedSigningCertificateMenuItem", principalToSend, this);			
			}
		}
		else if (elementName.equals("CloseButton")) {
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

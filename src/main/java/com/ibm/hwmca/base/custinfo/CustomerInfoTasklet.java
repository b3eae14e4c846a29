/*
 * Shows a customer information panel with three delegated tabs, and handles the panel's commit or
 * cancel. On the initial request, service loads the customer data and the locale-specific country
 * and subdivision lists into fields. It then replaces the display with a panel bound to a new
 * bean, plus three tab tasklets mounted in one pane. Later requests are routed by their "Source"
 * and then "Command" data, and a dispose or cancel ends the tasklet. The getters expose the fields
 * loaded on the initial request, so they return null before it.
 */
package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class 
CustomerInfoTasklet
extends PanelTasklet 
implements CustomerInfoConstants
{
	/**
	 * Trace masks: T marks method entry and exit, while F marks flow details such as the data read
	 * and the branch chosen.
	 */
	private static final	String TRACE_MASKT
		= "XSETCITT";
	private static final	String TRACE_MASKF
		= "XSETCITF";
	private static final	String TRACE_MASKD
		= "XSETCITD";
		
	
	/**
	 * Log identity used by logException when it records a throwable.
	 */
	private static final FrameworkClassLogInfo classLogInfo
		= new FrameworkClassLogInfo(
			(byte) 85,
			"CustInfoTskl");
	
	/**
	 * Created fresh on each initial request and handed to the panel as its bean.
	 */
	private CustomerInfoBean		custInfoBean;
	/**
	 * Filled on the initial request and written back on Commit; null until an initial request has
	 * run.
	 */
	private CustomerInfoData		custInfoData;
	
	/**
	 * Loaded for the client's locale on the initial request and only read through the getters
	 * below.
	 */
	private List					availCountries;
	private Map					availSubdivisions;
	
	public
	CustomerInfoTasklet()
	{
		super();
		
		Trace.trace(
			TRACE_MASKT,
			"<> CustomerInfoTasklet()");
	}
	
	public void
	init()
	throws TaskletException
	{
		Trace.trace(
			TRACE_MASKT,
			"-> init()");
			
		Trace.trace(
			TRACE_MASKT,
			"<- init()");
	}

	public void
	service(
		PanelTaskletRequest		request,
		PanelTaskletResponse	response)
	throws TaskletException
	{
		Trace.trace(
			TRACE_MASKT,
			"-> service("
			+ request
			+ ", "
			+ response
			+ ")");
			
		try
		{
			// The initial request builds the whole display; later requests carry data naming the
			// source that sent them.
			if(request.isInitialRequest())
			{
				custInfoBean = new CustomerInfoBean();
				custInfoBean.setBeanName("CustomerInfoBean");
				
				CustomerInfoManager custInfoMgr
					= CustomerInfoManager.getCustomerInfoManager();
					
				custInfoData = custInfoMgr.getCustomerInfo();
				
				Trace.trace(
					TRACE_MASKF,
					custInfoData.toString());
							
				// The country and subdivision lists are fetched for this client's locale.
				Locale locale = clientInformation.getLocale();
				
				ConnectionInfoManager connInfoMgr
					= ConnectionInfoManager.getConnectionInfoManager();
					
				availCountries
					= connInfoMgr.getDisplayableCountries(locale);
					
				availSubdivisions
					= connInfoMgr.getDisplayableSubdivisions(locale);
					
				DisplayAreaDescriptorData custInfoPanel
					= new DisplayAreaDescriptorData(
						"com.ibm.hwmca.base.custinfo.res.CustomerInfoRes",
						"CustomerInfoPanel",
						custInfoBean,
						null,
						null);
						
				// Each tab is delegated to its own tasklet class by name, and all three use the
				// same mount point so they share one pane.
				DisplayAreaDescriptorDelegate adminTab
					= new DisplayAreaDescriptorDelegate(
						"com.ibm.hwmca.base.custinfo.AdministratorTasklet",
						null);
						
				adminTab.setMountPoint("InformationTPane");
				
				DisplayAreaDescriptorDelegate systemTab
					= new DisplayAreaDescriptorDelegate(
						"com.ibm.hwmca.base.custinfo.SystemTasklet",
						null);
						
				systemTab.setMountPoint("InformationTPane");
				
				DisplayAreaDescriptorDelegate acctTab
					= new DisplayAreaDescriptorDelegate(
						"com.ibm.hwmca.base.custinfo.AccountTasklet",
						null);
						
				acctTab.setMountPoint("InformationTPane");
				
				// One replace call installs the panel together with its three delegates, in that
				// order.
				response.replace(
					custInfoPanel,
					new DisplayAreaDescriptor[]
					{ adminTab, systemTab, acctTab });
			}
			else if(
					request.isDisposed()
				||	request.isCanceled()	)
			{
				response.terminate();
			}
			else
			{
				String source = (String)request.getData("Source");
				
				// A missing Source is treated like an empty one, so it takes the no-action branch
				// instead of failing on equals.
				if(source == null)
					source = "";
					
				Trace.trace(
					TRACE_MASKF,
					"source=" + source);
					
				if(source.equals(""))
				{
					Trace.trace(
						TRACE_MASKF,
						"Unspecified source");
						
					response.noAction();
				}
				else if(source.equals("CustomerInfoPanel"))
					serviceCustomerInfoPanel(request, response);
				else
				{
					Trace.trace(
						TRACE_MASKF,
						"Unknown source");
						
					response.noAction();					
				}
			}
		}
		catch(TaskletException te)
		{
			throw te;
		}
		catch(Exception e)
		{
			throw new TaskletException(e);
		}
		
		Trace.trace(
			TRACE_MASKT,
			"<- service()");
	}

	public void
	logException(Throwable throwable)
	{
		Trace.trace(
			TRACE_MASKT,
			"-> logException("
			+ throwable
			+ ")");
			
		// Records the throwable under message number 2068, using this class's log info.
		new FrameworkLog(
			classLogInfo,
			(short) 2068,
			throwable).log();
			
		Trace.trace(
			TRACE_MASKT,
			"<- logException()");
	}


	private void
	serviceCustomerInfoPanel(
		PanelTaskletRequest		request,
		PanelTaskletResponse	response)
	throws TaskletException
	{
		Trace.trace(
			TRACE_MASKT,
			"-> serviceCustomerInfoPanel()");
			
		String command = (String)request.getData("Command");
		
		// A null command is normalized so equals cannot fail; for example, a request with no
		// "Command" data becomes "" and gets noAction.
		if(command == null)
			command = "";
			
		Trace.trace(
			TRACE_MASKF,
			"command=" + command);
			
		if(command.equals(""))
		{
			Trace.trace(
				TRACE_MASKF,
				"Unspecified command");
				
			response.noAction();
		}
		else if(command.equals("Commit"))
		{
			// Commit passes custInfoData, the object read on the initial request, back to the
			// manager and ends the tasklet; Cancel ends it without writing.
			CustomerInfoManager custInfoMgr
				= CustomerInfoManager.getCustomerInfoManager();
				
			custInfoMgr.setCustomerInfo(custInfoData);
			
			response.terminate();
		}
		else if(command.equals("Cancel"))
			response.terminate();
		else
		{
			Trace.trace(
				TRACE_MASKF,
				"Unknown command");
				
			response.noAction();
		}
		
		Trace.trace(
			TRACE_MASKT,
			"<- serviceCustomerInfoPanel()");
	}
	
	/**
	 * Returns null if no initial request has been serviced yet.
	 */
	public CustomerInfoData
	getCustInfoData()
	{
		return custInfoData;
	}
	
	public List
	getAvailCountries()
	{
		return availCountries;
	}
	
	public Map
	getAvailSubdivisions()
	{
		return availSubdivisions;
	}
}

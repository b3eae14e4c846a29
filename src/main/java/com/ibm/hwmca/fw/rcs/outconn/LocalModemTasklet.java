package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigData;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigEvent;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigListener;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This controller tasklet manages the Direct Dial panel, including
 * its substituent panels.
 * 
 * The direct dial controller tasklet ...
 * <ul>
 *   <li> Allows users to add or edit phone numbers to be used
 *        for direct dial connectivity. </li>
 *   <li> Allows users to open the modem configuration panel. </li>
 *   <li> Allows users to invoke a test connectivity action. </li>
 *   <li> Upon request, stores the changes in the parent tasklet's
 *        outbound configuration data. </li>
 * </ul>
 * 
 */
public class LocalModemTasklet extends PanelTasklet
	implements OutboundConnectivityConstants, ModemConfigListener
{
	/**
	 * Trace mask standard tracing flag.
	 */
	private static final String TRACE_MASKT = "XRCSLMTT";

	/**
	 * Trace mask functional tracing flag.
	 */
	private static final String TRACE_MASKF = "XRCSLMTF";

	/**
	 * Trace mask detail tracing flag.
	 */
	private static final String TRACE_MASKD = "XRCSLMTD";

	/**
	 * Framework log information.
	 */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo((byte) 0x55, "RCS-LMdmTskl");

	/**
	 * Bean representing data contained in this panel.
	 */
	private LocalModemBean localModemBean;

	/**
	 * Thread to test defined phone numbers.
	 */
	private TestPhoneNumberThread testPhoneNumberThread;

	/**
	 * Countries that are available for selection.
	 */
	private List availCountries;

	/**
	 * Subdivisions that are available for selection.
	 */
	private Map availSubdivisions;

	/**
	 * Country code defined in last add phone number operation.
	 */
	private String lastCountryCode = "";

	/**
	 * Subdivision code defined in last add phone number operation.
	 */
	private String lastSubdivCode = "";

	/**
	 * Path platform object to check the modem. This is not saved anywhere,
	 * but taken from the data of the initial request.
	 */
	private PathPlatform pathPlatform = null;

	/**
	 * The default constructor. 
	 */
	public LocalModemTasklet()
	{
		super();

		Trace.trace(TRACE_MASKT, "<> LocalModemTasklet()");
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#init()
	 */
	public void init() throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> init()");

		// Do nothing here. In this tasklet, most 'init' processing is done
		// on the initial request.

		Trace.trace(TRACE_MASKT, "<- init()");
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#destroy()
	 */
	public void destroy()
	{
		Trace.trace(TRACE_MASKT, "-> destroy()");

		// The listener is removed first so that a modem configuration change arriving during
		// teardown cannot post an UpdateDialPrefix request to a tasklet that is being destroyed.
		// The test thread is then cancelled before the default destroy processing runs.
		ModemConfigManager modemConfigMgr = ModemConfigManager.getModemConfigManager();

		// Deregister listener, then deactivate the test thread (if active), then
		// perform default destroy processing.

		modemConfigMgr.removeModemConfigListener(this);
		deactiviateTestThread();
		super.destroy();

		Trace.trace(TRACE_MASKT, "<- destroy()");
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(
	 *      com.ibm.hwmca.fw.tasklet.PanelTaskletRequest, 
	 *      com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");

		try
		{
			// init() does nothing, so every field used by the other branches is set here.
			// availCountries and availSubdivisions stay null until the initial request has been
			// served, and getInitCountryCode and getInitSubdivisionCode depend on them.
			if (request.isInitialRequest())
			{
				// At this point we can perform any initialization at all.

				pathPlatform = (PathPlatform) request.getData("PathPlatform");

				// The bean starts from the parent's outbound data and the current dial prefix.
				// Only allowDial and the phone numbers are written back to the parent, on
				// "Commit".
				localModemBean = new LocalModemBean();
				localModemBean.setBeanName("LocalModemBean");

				// Update the modem bean with data from the outbound controller tasklet.

				OutboundConnectivityTasklet outConnTasklet = (OutboundConnectivityTasklet) getParent();
				OutboundConfigData outConfigData = outConnTasklet.getOutboundConfigData();
				localModemBean.setCallHomeServer(outConfigData.isCallHomeServer());
				localModemBean.setAllowDial(outConfigData.isAllowDial());
				localModemBean.setPhoneNumbers(outConfigData.getPhoneInfo());

				ModemConfigManager modemConfigMgr = ModemConfigManager.getModemConfigManager();

				// Update the modem bean with data from the modem config manager.

				ModemConfigData modemConfigData = modemConfigMgr.getModemConfig();
				localModemBean.setDialPrefix(modemConfigData.getDialPrefix());

				// Register to receive notification when modem configuration changes.

				modemConfigMgr.addModemConfigListener(this);

				// Get information (from the connectivity data manager) relative which
				// country (and subdivision) phone numbers may be provided for.

				Locale locale = clientInformation.getLocale();
				// Countries and subdivisions are fetched once, in the client's locale, and reused
				// for every later "OpenAddPanel".
				ConnectionInfoManager connInfoMgr = ConnectionInfoManager.getConnectionInfoManager();
				availCountries = connInfoMgr.getDisplayableCountries(locale);
				availSubdivisions = connInfoMgr.getDisplayableSubdivisions(locale);

				// Open our panel.

				response.replace("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes", "LocalModemPanel", localModemBean);
			}
			else if (request.isDisposed() || request.isCanceled())
			{
				// Terminating. Let's do nothing here.

				response.terminate();
			}
			else
			{
				// Branch logic in this subroutine based on the source of this request.

				String source = (String) request.getData("Source");
				// A missing source becomes "" so that the equals() calls below cannot throw, and
				// the request ends in noAction().
				if (source == null)
				{
					source = "";
				}

				Trace.trace(TRACE_MASKF, "source=" + source);

				if (source.equals(""))
				{
					// (This should never occur.)

					Trace.trace(TRACE_MASKF, "Unspecified source");
					response.noAction();
				}
				else if (source.equals("LocalModemPanel"))
				{
					serviceLocalModemPanel(request, response);
				}
				else if (source.equals("AddPhoneNumberPanel"))
				{
					serviceAddPhoneNumberPanel(request, response);
				}
				else if (source.equals("EditPhoneNumberPanel"))
				{
					serviceEditPhoneNumberPanel(request, response);
				}
				else if (source.equals("TestPhoneNumberPanel"))
				{
					serviceTestPhoneNumberPanel(request, response);
				}
				else
				{
					// (This should never occur.)

					Trace.trace(TRACE_MASKF, "Unknown source");
					response.noAction();
				}
			}
		}
		catch (TaskletException te)
		{
			// A TaskletException is rethrown unchanged so it is not wrapped twice. Any other
			// exception is wrapped once.
			throw te;
		}
		catch (Exception e)
		{
			throw new TaskletException(e);
		}

		Trace.trace(TRACE_MASKT, "<- service()");
	}

	/**
	 * Based on modem config manager callbacks, posts a request to update
	 * the local modem bean with the current dial prefix. 
	 * 
	 * @see com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigListener#modemConfigChanged(
	 *      com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigEvent)
	 */
	public void modemConfigChanged(ModemConfigEvent event)
	{
		Trace.trace(TRACE_MASKF, "-> modemConfigChanged()");

		// This callback can arrive outside a request cycle. Rather than touching the bean
		// directly, it posts a request shaped to come back through service() into the
		// "UpdateDialPrefix" branch of serviceLocalModemPanel.
		ModemConfigData configData = event.getModemConfigData();

		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("Source", "LocalModemPanel");
		request.setData("Command", "UpdateDialPrefix");
		request.setData("DialPrefix", configData.getDialPrefix());

		try
		{
			postRequest("LocalModemBean", request);
		}
		catch (TaskletException te)
		{
			// A failed post is only traced. The listener method declares no checked exception, so
			// the error cannot be passed on from here.
			Trace.trace(TRACE_MASKT, "TaskletException: " + te.getMessage());
		}

		Trace.trace(TRACE_MASKF, "<- modemConfigChanged()");
	}

	/**
	 * Writes the given exception to the framework log.
	 * 
	 * @param throwable the exception to be logged.
	 */
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");

		new FrameworkLog(classLogInfo, 
				RcsErrorIds.TASKLET_ERROR,
				throwable).log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	/**
	 * Processes requests originating from the local modem panel.
	 * 
	 * @param request the incoming PanelTasklet request object.
	 * @param response the outgoing PanelTasklet response object.
	 * 
	 * @throws TaskletException if an error occurs handling the request.
	 */
	private void serviceLocalModemPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceLocalModemPanel()");

		// Branch logic in this subroutine based on the command of this request.

		String command = (String) request.getData("Command");
		// A missing command becomes "" so that the equals() calls below cannot throw.
		if (command == null)
		{
			command = "";
		}

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("OpenAddPanel"))
		{
			AddPhoneNumberBean addPhoneNumberBean = new AddPhoneNumberBean();
			addPhoneNumberBean.setBeanName("AddPhoneNumberBean");

			// Get the country and subdivision code for the AT&T predefined number list.

			String countryCode = getInitCountryCode();
			// The subdivision is resolved against the country chosen just above, so the country
			// must be determined first. Both calls also overwrite lastCountryCode and
			// lastSubdivCode.
			String subdivCode = getInitSubdivisionCode(countryCode);

			// Get list of predefined phone numbers.

			ConnectionInfoManager connInfoMgr = ConnectionInfoManager.getConnectionInfoManager();
			// If no country or subdivision matched, the codes are "" and the predefined list is
			// requested with empty codes.
			List predefinedNumbers = connInfoMgr.getPhoneInfo("ATT", countryCode, subdivCode);

			// Get current modem configuration.

			ModemConfigManager modemConfigMgr = ModemConfigManager.getModemConfigManager();
			ModemConfigData modemConfigData = modemConfigMgr.getModemConfig();

			// Setup data to be seen by the add phone number panel.

			addPhoneNumberBean.setDialPrefix(modemConfigData.getDialPrefix());
			addPhoneNumberBean.setAvailCountries(availCountries);
			addPhoneNumberBean.setCountryCode(countryCode);
			addPhoneNumberBean.setAvailSubdivisions(availSubdivisions);
			addPhoneNumberBean.setSubdivisionCode(subdivCode);
			addPhoneNumberBean.setAvailPredefinedNumbers(predefinedNumbers);

			// Open our child panel.

			response.openModalChild("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes", "AddPhoneNumberPanel", addPhoneNumberBean);
		}
		else if (command.equals("AddPhoneNumber"))
		{
			// This request was sent by a child panel that we opened in response
			// to an "OpenAddPanel" request. Just forward this request on
			// to the bean asking it to add our phone info object to its list.

			Map data = new HashMap();
			data.put("Command", command);
			// This request arrives through postRequest() from the "Commit" branch of
			// serviceAddPhoneNumberPanel, not directly from the panel.
			data.put("PhoneInfo", request.getData("PhoneInfo"));

			response.update("LocalModemBean", data);
		}
		else if (command.equals("OpenEditPanel"))
		{
			EditPhoneNumberBean editPhoneNumberBean = new EditPhoneNumberBean();
			editPhoneNumberBean.setBeanName("EditPhoneNumberBean");

			// Get current modem configuration.

			ModemConfigManager modemConfigMgr = ModemConfigManager.getModemConfigManager();
			ModemConfigData modemConfigData = modemConfigMgr.getModemConfig();

			// Setup data to be seen by the edit phone number panel.

			editPhoneNumberBean.setDialPrefix(modemConfigData.getDialPrefix());
			editPhoneNumberBean.setPhoneInfo((PhoneInfo) request.getData("PhoneInfo"));

			// Open our child panel.

			response.openModalChild("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes", "EditPhoneNumberPanel", editPhoneNumberBean);
		}
		else if (command.equals("UpdatePhoneNumber"))
		{
			// This request was sent by a child panel that we opened in response
			// to an "OpenEditPanel" request. Just forward this request on
			// to the bean asking it to update its selected phone number.

			Map data = new HashMap();
			data.put("Command", command);
			// This request arrives through postRequest() from the "Commit" branch of
			// serviceEditPhoneNumberPanel.
			data.put("PhoneInfo", request.getData("PhoneInfo"));

			response.update("LocalModemBean", data);
		}
		else if (command.equals("OpenTestPanel"))
		{
			TestPhoneNumberBean testPhoneNumberBean = new TestPhoneNumberBean();
			testPhoneNumberBean.setBeanName("TestPhoneNumberBean");

			// Get current modem configuration.

			ModemConfigManager modemConfigMgr = ModemConfigManager.getModemConfigManager();
			ModemConfigData modemConfigData = modemConfigMgr.getModemConfig();

			// Setup data to be seen by the test phone number panel.

			testPhoneNumberBean.setDialPrefix(modemConfigData.getDialPrefix());
			testPhoneNumberBean.setPhoneInfo((PhoneInfo) request.getData("PhoneInfo"));

			// Open our child panel.

			response.openModalChild("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes", "TestPhoneNumberPanel", testPhoneNumberBean);
		}
		else if (command.equals("OpenModemConfigPanel"))
		{
			DisplayAreaDescriptorDelegate delegate = null;

			// The modem configuration tasklet is opened by class name as a modal child. A dial
			// prefix it changes reaches this panel through modemConfigChanged, not through this
			// response.
			String tasklet = "com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigTasklet";
			delegate = new DisplayAreaDescriptorDelegate(tasklet, null);
			delegate.setMountPoint(null);
			response.openModalChild(delegate);
		}
		else if (command.equals("UpdateDialPrefix"))
		{
			// Reached through the request posted by modemConfigChanged. The new prefix is
			// forwarded to the main bean.
			Map data = new HashMap();
			data.put("Command", command);
			data.put("DialPrefix", request.getData("DialPrefix"));

			response.update("LocalModemBean", data);
		}
		else if (command.equals("Commit"))
		{
			// Copy the fields of this panel into the outbound configuration data
			// of the parent tasklet (our controller).

			LocalModemBean bean = (LocalModemBean) request.getData("Bean");
			// A missing bean leaves the parent's data unchanged. callHomeServer and the dial
			// prefix are never copied back from here.
			if (bean != null)
			{
				OutboundConnectivityTasklet outConnTasklet = (OutboundConnectivityTasklet) getParent();
				OutboundConfigData outConfigData = outConnTasklet.getOutboundConfigData();
				outConfigData.setAllowDial(bean.isAllowDial());
				outConfigData.setPhoneInfo(bean.getPhoneNumbers());
			}

			// There is no action we need to take.

			response.noAction();
		}
		else
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceLocalModemPanel()");
	}

	/**
	 * Processes requests originating from the add phone number panel.
	 * 
	 * @param request the incoming PanelTasklet request object.
	 * @param response the outgoing PanelTasklet response object.
	 * 
	 * @throws TaskletException if an error occurs handling the request.
	 */
	private void serviceAddPhoneNumberPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceAddPhoneNumberPanel()");

		// Branch logic in this subroutine based on the command of this request.

		String command = (String) request.getData("Command");
		if (command == null)
		{
			command = "";
		}

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("GetUpdate"))
		{
			// User has changed country and/or subdivision fields. We need to
			// notify the add panel so that it can update the predefined phone
			// number list field. The country and subdivision codes are saved
			// so they become the initial values of the next 'Add'.

			String countryCode = (String) request.getData("CountyCode");
			// The codes are remembered so the next "OpenAddPanel" starts from the user's last
			// choice instead of the system or locale default.
			lastCountryCode = countryCode;
			String subdivCode = (String) request.getData("SubdivisionCode");
			lastSubdivCode = subdivCode;

			ConnectionInfoManager connInfoMgr = ConnectionInfoManager.getConnectionInfoManager();
			List predefinedNumbers = connInfoMgr.getPhoneInfo("ATT", countryCode, subdivCode);

			Map data = new HashMap();
			data.put("Command", command);
			data.put("PredefinedNumbers", predefinedNumbers);

			response.update("AddPhoneNumberBean", data);
		}
		else if (command.equals("Commit"))
		{
			// This request was sent by the add phone number panel. We're going to process
			// both the add panel disposal and forwarding the phone info to the local
			// modem panel.

			response.dispose();

			// The add panel is disposed first. The phone info then goes to the main bean as a new
			// request whose Source is "LocalModemPanel", so it is handled by the "AddPhoneNumber"
			// branch.
			PanelTaskletRequest newRequest = new PanelTaskletRequest();
			newRequest.setData("Source", "LocalModemPanel");
			newRequest.setData("Command", "AddPhoneNumber");
			newRequest.setData("PhoneInfo", request.getData("PhoneInfo"));

			postRequest("LocalModemBean", newRequest);
		}
		else if (command.equals("Cancel"))
		{
			// Request from add phone number panel to dispose of panel.

			response.dispose();
		}
		else
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceAddPhoneNumberPanel()");
	}

	/**
	 * Processes requests originating from the edit phone number panel.
	 * 
	 * @param request the incoming PanelTasklet request object.
	 * @param response the outgoing PanelTasklet response object.
	 * 
	 * @throws TaskletException if an error occurs handling the request.
	 */
	private void serviceEditPhoneNumberPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceEditPhoneNumberPanel()");

		// Branch logic in this subroutine based on the command of this request.

		String command = (String) request.getData("Command");
		if (command == null)
		{
			command = "";
		}

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("Commit"))
		{
			// This request was sent by the edit phone number panel. We're going to process
			// both the edit panel disposal and forwarding the phone info to the local
			// modem panel.

			response.dispose();

			// Same pattern as the add panel. The edited phone info comes back as
			// "UpdatePhoneNumber" through the "LocalModemPanel" branch.
			PanelTaskletRequest newRequest = new PanelTaskletRequest();
			newRequest.setData("Source", "LocalModemPanel");
			newRequest.setData("Command", "UpdatePhoneNumber");
			newRequest.setData("PhoneInfo", request.getData("PhoneInfo"));

			postRequest("LocalModemBean", newRequest);
		}
		else if (command.equals("Cancel"))
		{
			// Request from edit phone number panel to dispose of panel.

			response.dispose();
		}
		else
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceEditPhoneNumberPanel()");
	}

	/**
	 * Processes requests originating from the test phone number panel.
	 * 
	 * @param request the incoming PanelTasklet request object.
	 * @param response the outgoing PanelTasklet response object.
	 * 
	 * @throws TaskletException if an error occurs handling the request.
	 */
	private void serviceTestPhoneNumberPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceTestPhoneNumberPanel()");

		// Branch logic in this subroutine based on the command of this request.

		String command = (String) request.getData("Command");
		if (command == null)
		{
			command = "";
		}

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("Start"))
		{
			// This request was sent by the test phone number panel. We're going to
			// create and start up the test phone number thread.

			PhoneInfo phoneInfo = (PhoneInfo) request.getData("PhoneInfo");

			// Only the most recently started thread is held. Stop, Cancel and destroy() cancel
			// that one.
			testPhoneNumberThread = new TestPhoneNumberThread(this, phoneInfo, pathPlatform);
			testPhoneNumberThread.start();

			// No response processing required here.

			response.noAction();
		}
		else if (command.equals("Stop"))
		{
			// This request was sent by the test phone number panel. We're going to
			// terminate the test phone number thread (if active).

			deactiviateTestThread();

			response.noAction();
		}
		else if (command.equals("UpdateStatus"))
		{
			// Forward the status information to the test phone number bean.

			Map data = new HashMap();
			// Status updates and completion go to TestPhoneNumberBean, not to the main local modem
			// bean.
			data.put("Command", command);
			data.put("StatusInfo", request.getData("StatusInfo"));

			response.update("TestPhoneNumberBean", data);
		}
		else if (command.equals("TestComplete"))
		{
			// Tell the test phone number bean that the test is complete.

			Map data = new HashMap();
			data.put("Command", command);

			response.update("TestPhoneNumberBean", data);
		}
		else if (command.equals("Cancel"))
		{
			// Request from test phone number panel to dispose of panel.

			deactiviateTestThread();

			// The running test is cancelled before the panel is disposed, so no test is left
			// running without its panel.
			response.dispose();
		}
		else
		{
			// (This should never occur.)

			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceTestPhoneNumberPanel()");
	}

	/*
	 * Deactivate the test thread. 
	 */
	private void deactiviateTestThread()
	{
		Trace.trace(TRACE_MASKT, "-> deactivateTestThread()");

		// The field is null until a first "Start" request. The field is not cleared after a
		// cancel.
		if (testPhoneNumberThread != null)
		{
			testPhoneNumberThread.cancel();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "No test thread active");
		}

		Trace.trace(TRACE_MASKT, "<- deactivateTestThread()");
	}

	/*
	 * Determines the initial country code to use when opening the
	 * add number panel. The order of search is ...
	 * 
	 * 1. If we've previously performed a country and subdivision
	 * selection, the last used value is used.
	 * 2. The system code is used (from customer information).
	 * 3. The client locale code is used.
	 * 
	 * However, the isoCode of this determined country code must 
	 * match one of the isoCode's in the list of available countries;
	 * if not, an empty string is used. This prevents an initialization 
	 * with an unselectable (greyed out) country.
	 */
	private String getInitCountryCode()
	{
		// Look for a previously used code first, if not get the system code.

		String countryCode = "";
		// A remembered choice wins over the system and locale defaults.
		if (!lastCountryCode.equals(""))
		{
			countryCode = lastCountryCode;
		}
		else
		{
			CustomerInfoManager custInfoMgr = CustomerInfoManager.getCustomerInfoManager();
			CustomerInfoData custInfo = custInfoMgr.getCustomerInfo();
			countryCode = custInfo.getSystemCountryCode();

			// If still no code, use the client locale code.

			if (countryCode.equals(""))
			{
				Locale locale = clientInformation.getLocale();
				// Locale.getCountry() returns "" when the locale has no country part. For example,
				// a "de_DE" client gives "DE", which is kept only if some available country has
				// iso code "DE".
				countryCode = locale.getCountry();
			}
		}

		// The code determined so far must reside in the set of available countries.
		// Search it to see if we find it.

		boolean found = false;
		Iterator iterator = availCountries.iterator();
		while (iterator.hasNext())
		{
			DisplayableCountry country = (DisplayableCountry) iterator.next();
			// The match is an exact, case-sensitive String.equals on the iso code.
			if (country.getIsoCode().equals(countryCode))
			{
				// Found it. We should use this value.

				found = true;
				break;
			}
		}

		// If not found, we should turn in an empty string.

		if (!found)
		{
			countryCode = "";
		}

		// Save and return the found (or not) code.

		lastCountryCode = countryCode;
		return countryCode;
	}

	/*
	 * Determines the initial subdivision code to use when opening the
	 * add number panel. The order of evaluation should mimic those of  
	 * getInitCountryCode.
	 * 
	 * 1. If we've previously performed a country and subdivision
	 * selection, the last used value is used.
	 * 2. The system code is used (from customer information).
	 * 3. The first subdivision of the country is used (but only if
	 * the country has subdivisions).
	 * 
	 * However, the isoCode of this determined subdivision code must 
	 * match one of the isoCode's in the list of available subdivisions;
	 * if not, an empty string is used. This prevents an initialization 
	 * with an unselectable (greyed out) subdivision.
	 */
	private String getInitSubdivisionCode(String countryCode)
	{
		// Does this country code have available subdivisions?

		boolean countryHasSubdivs = availSubdivisions.containsKey(countryCode);

		// Look for a previously used code first, if not get the system code.

		String subdivCode = "";
		if (!lastSubdivCode.equals(""))
		{
			subdivCode = lastSubdivCode;
		}
		else
		{
			CustomerInfoManager custInfoMgr = CustomerInfoManager.getCustomerInfoManager();
			CustomerInfoData custInfo = custInfoMgr.getCustomerInfo();
			subdivCode = custInfo.getSystemSubdivisionCode();

			// If still no code, and the country has subdivisions, use
			// the first subdivision listed.

			if (subdivCode.equals("") && countryHasSubdivs)
			{
				List subdivs = (List) availSubdivisions.get(countryCode);
				// This assumes the list for a country in the map is not empty. get(0) on an empty
				// list throws IndexOutOfBoundsException.
				subdivCode = ((DisplayableSubdivision) subdivs.get(0)).getIsoCode();
			}
		}

		// The code determined so far must reside in the set of available subdivisions
		// for the selected country. Search it to see if we find it.

		boolean found = false;
		// A remembered subdivision from a different country fails this check and becomes "", so it
		// is never carried across countries.
		if (countryHasSubdivs)
		{
			List subdivs = (List) availSubdivisions.get(countryCode);
			Iterator iterator = subdivs.iterator();
			while (iterator.hasNext())
			{
				DisplayableSubdivision subdiv = (DisplayableSubdivision) iterator.next();
				if (subdiv.getIsoCode().equals(subdivCode))
				{
					found = true;
					break;
				}
			}
		}

		// If not found, we should turn in an empty string.

		if (!found)
		{
			subdivCode = "";
		}

		// Save and return the found (or not) code.

		lastSubdivCode = subdivCode;
		return subdivCode;
	}
}

package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The tasklet for the Account panel.
 */
public class AccountTasklet extends PanelTasklet implements CustomerInfoConstants {
	
	/**
	 * the trace mask
	 */
	private static final String TRACE_MASKT = "XSETACTT";
	
	/**
	 * the trace mask
	 */
	private static final String TRACE_MASKF = "XSETACTF";
	
	/**
	 * the trace mask
	 */
	private static final String TRACE_MASKD = "XSETACTD";
	
	/**
	 * the logging class information 
	 */
	private static final FrameworkClassLogInfo classLogInfo = 
		new FrameworkClassLogInfo((byte) 85, "AcctInfoTskl");

	/**
	 * The tasklet bean
	 */
	private AccountBean accountBean;

	/**
	 * A Default Constructor 
	 */ 
	public AccountTasklet() {
		Trace.trace(TRACE_MASKT, "<> AccountTasklet()");
	}

	/**
	 * Initializes the tasklet.
	 *
	 * @throws TaskletException if a tasklet exception occurs
	 */
	public void init() throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> init()");
		Trace.trace(TRACE_MASKT, "<- init()");
	}

	/**
	 * Services a request and sends a response.
	 *
	 * @param request the request
	 * @param response the response
	 * @throws TaskletException if a tasklet exception occurs
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");
		
		try {
			// This test comes first, so every initial request builds a fresh bean from the
			// parent's data and replaces any earlier accountBean.
			if (request.isInitialRequest()) {
				// This request is the "initial" request from the parent
			
				// Create the bean
				accountBean = new AccountBean();
				accountBean.setBeanName("AccountBean");
								
				// Populate with data	
				CustomerInfoTasklet custInfoTasklet = (CustomerInfoTasklet)getParent();
				// getParent() must return a CustomerInfoTasklet. Otherwise the ClassCastException
				// is wrapped in a TaskletException below.
				CustomerInfoData custInfoData = custInfoTasklet.getCustInfoData();
					
				accountBean.setCustomerNumber(custInfoData.getAcctCustNumber());
				accountBean.setEnterpriseNumber(custInfoData.getAcctEnterpriseNumber());
				accountBean.setSalesBranchOffice(custInfoData.getAcctSalesBranch());
				accountBean.setServiceBranchOffice(custInfoData.getAcctServiceBranch());
				accountBean.setArea(custInfoData.getAcctArea());
				
				response.replace("com.ibm.hwmca.base.custinfo.res.CustomerInfoRes", "AccountPanel", accountBean);
			} else if (request.isDisposed() || request.isCanceled()) {
				response.terminate();
			} else {
				String source = (String)request.getData("Source");
				if (source == null) {
					source = "";
				}
	
				Trace.trace(TRACE_MASKF, "source=" + source);
				if (source.equals("")) {
					Trace.trace(TRACE_MASKF, "Unspecified source");
					response.noAction();
				} else if (source.equals("AccountPanel")) {
					// This matches the "Source" value AccountBean posts on a parental commit.
					serviceAccountPanel(request, response);
				} else {
					Trace.trace(TRACE_MASKF, "Unknown source");
					response.noAction();
				}
			}
		} catch (TaskletException te) {
			// Rethrown unchanged so the generic catch below does not wrap it a second time.
			throw te;
		} catch (Exception e) {
			// Every other exception, including casts of request data, reaches the caller as a
			// TaskletException.
			throw new TaskletException(e);
		}

		// This is skipped when an exception is thrown, so a failed request leaves no exit trace.
		Trace.trace(TRACE_MASKT, "<- service()");
	}

	/**
	 * Logs an exception in an exception log. 
	 *
	 * @param throwable exception to be logged
	 */
	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
		new FrameworkLog(classLogInfo, (short) 2068, throwable).log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	/**
	 * Services the Account panel.
	 *
	 * @param request the request
	 * @param response the response
	 * @throws TaskletException if a tasklet exception occurs
	 */
	private void serviceAccountPanel(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> serviceAccountPanel()");
		
		String command = (String)request.getData("Command");
		if (command == null) {
			command = "";
		}
		Trace.trace(TRACE_MASKF, "command=" + command);
		if (command.equals("")) {
			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		} else if (command.equals("Commit")) {
			// This reads the bean carried in the request, not the accountBean field that this
			// local variable shadows.
			AccountBean accountBean = (AccountBean)request.getData("Bean");
			// With no bean, nothing is written back, but noAction is still sent, so every branch
			// answers the request.
			if (accountBean != null) {
				// Update the Customer Info hierarchy data.
				CustomerInfoTasklet custInfoTasklet = (CustomerInfoTasklet)getParent();
				CustomerInfoData custInfoData = custInfoTasklet.getCustInfoData();
					
				custInfoData.setAcctCustNumber(accountBean.getCustomerNumber());
				custInfoData.setAcctEnterpriseNumber(accountBean.getEnterpriseNumber());
				custInfoData.setAcctSalesBranch(accountBean.getSalesBranchOffice());
				custInfoData.setAcctServiceBranch(accountBean.getServiceBranchOffice());
				custInfoData.setAcctArea(accountBean.getArea());

				Trace.trace(TRACE_MASKF, custInfoData.toString());
			}
			response.noAction();
		} else {
			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceAccountPanel()");
	}
}

/*
 * Lets a user maintain e-mail notification settings: an enable flag, an SMTP server, a port and a
 * list of addresses, each marked call-home-only or all events. The first request builds the main
 * panel from values held in ServiceAgentUtils. Every later request goes to whichever PanelHandler
 * sits in currentPanel: the main handler, the Add-dialog handler or the Edit-dialog handler. Each
 * handler writes changes back through ServiceAgentUtils, rebuilds the main panel bean from it, and
 * sets currentPanel to decide who gets the next event. The workEmailList map carries the entries
 * selected on the main panel into the remove, test and edit steps.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomerNotifyTasklet extends PanelTasklet
	implements ServiceAgentAttr {


	private final static String TRACE_MASKT = "ESA    T";  /* Trace on tasklet */
	private final static String TRACE_MASKF = "ESA    F"; /* Trace on flow */
	private final static String TRACE_MASKD = "ESA    D";


	/**
	 * Each instance of the tasklet has its own copy. The edit flow uses it as a queue.
	 * Edit takes the first entry and removes it, and each Update takes and removes the next entry
	 * until the map is empty.
	 */
	private Map workEmailList = new HashMap();

	/**
	 * Field initializers run before this body, so a new instance already has all three handlers
	 * built and currentPanel pointing at the main handler.
	 */
	public CustomerNotifyTasklet() {
		Trace.trace(TRACE_MASKT, "<--> CustomerNotifyTasklet.init");
	}


	/**
	 * Handles events from the main e-mail panel. Each recognised button first copies the checkbox,
	 * SMTP server and port from the request into ServiceAgentUtils, so values typed on the panel
	 * are kept even when a dialog opens or the panel is rebuilt.
	 */
	private PanelHandler mainPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
			if (!request.isDisposed() && !request.isCanceled()) {
				// The element name of the TaskActionEvent stored under "event" picks the branch;
				// names are matched exactly.
				TaskActionEvent event = (TaskActionEvent)request.getData("event");
				String elementName = event.getElementName();
				if (elementName.equals("OKButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.OKButton");
					/* get the new data from the Email panel */
					boolean EmailSetting[];
					// The checkbox state and the port arrive as arrays, and only element 0 is read
					// from each.
					EmailSetting = (boolean [])request.getData("EmailSetting");
					ServiceAgentUtils.setEmailSetting(EmailSetting[0]);
					String EmailSMTPServer = (String)request.getData("EmailSMTPServer");
					ServiceAgentUtils.setEmailSMTPServer(EmailSMTPServer);
					int EmailPort[] = (int [])request.getData("EmailPort");
					ServiceAgentUtils.setEmailPort(EmailPort[0]);

					// The bean is filled from ServiceAgentUtils rather than from the request, so
					// the panel shows what was just stored, including the current address list.
					CustomerNotificationEmailPanelBean cnpb = new CustomerNotificationEmailPanelBean();
					cnpb.setEnableEmailCheckbox(ServiceAgentUtils.getEmailSetting());
					cnpb.setSMTPServer(ServiceAgentUtils.getEmailSMTPServer());
					cnpb.setPort(ServiceAgentUtils.getEmailPort());
					cnpb.initEmailAddresses(ServiceAgentUtils.getEmailList());
					/* finally enable/disable panel controls */
					CustomerNotifyTasklet.setControls(cnpb);
					currentPanel = mainPanelHandler;
					response.update(cnpb);
				} else if (elementName.equals("AddEmailButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.AddEmailButton");
					/* get the new data from the Email panel */
					boolean EmailSetting[];
					EmailSetting = (boolean [])request.getData("EmailSetting");
					ServiceAgentUtils.setEmailSetting(EmailSetting[0]);
					String EmailSMTPServer = (String)request.getData("EmailSMTPServer");
					ServiceAgentUtils.setEmailSMTPServer(EmailSMTPServer);
					int EmailPort[] = (int [])request.getData("EmailPort");
					ServiceAgentUtils.setEmailPort(EmailPort[0]);

					// Switching before the dialog opens means the dialog's next event is routed to
					// the Add handler instead of this one.
					currentPanel = AddEmailPanelHandler;
					response.openModalChild("com.ibm.hwmca.p.sa.res.ServiceAgent",
						"CustomerNotificationEmailAdd", new CustomerNotificationEmailAddPanelBean());
				} else if (elementName.equals("EditEmailButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.EditEmailButton");
					/* get the new data from the Email panel */
					boolean EmailSetting[];
					EmailSetting = (boolean [])request.getData("EmailSetting");
					ServiceAgentUtils.setEmailSetting(EmailSetting[0]);
					String EmailSMTPServer = (String)request.getData("EmailSMTPServer");
					ServiceAgentUtils.setEmailSMTPServer(EmailSMTPServer);
					int EmailPort[] = (int [])request.getData("EmailPort");
					ServiceAgentUtils.setEmailPort(EmailPort[0]);
					
					// The selection indices only decide whether anything is selected; the entries
					// to act on are taken from the workEmailList map sent by the panel.
					int EmailAddressesSelection[] = (int [])request.getData("EmailAddressesSelection");
					/* get selected items form list and pass to Edit */
					if (EmailAddressesSelection.length > 0) {
						/* get EmailList from Presentation layer */
						workEmailList = (Map)request.getData("workEmailList");
						/* init CustomerNotificationEmailEditPanelBean with the first item from workEmailList */
						CustomerNotificationEmailEditPanelBean EditPB = new CustomerNotificationEmailEditPanelBean();
						// The entry edited first is the first one in the map's iteration order,
						// not necessarily the first row selected.
						Iterator i = workEmailList.entrySet().iterator();
						Map.Entry e = (Map.Entry)i.next();
						ServiceAgentUtils.EmailValueObject Emailobj = (ServiceAgentUtils.EmailValueObject)e.getValue();
						EditPB.setEditEmailAddress(Emailobj.EmailAddress);
						String EmailSelection[] = new String[1];
						// Converts the stored setting to the dialog's option name:
						// "ESA.CallHomeOnly" becomes "EditCallHomeOnly" and any other value
						// becomes "EditAllEvents".
						if (Emailobj.EmailSetting.equals("ESA.CallHomeOnly"))
							EmailSelection[0] = "EditCallHomeOnly";
						else
							EmailSelection[0] = "EditAllEvents";
						EditPB.setNotificationOptionSelection(EmailSelection);
						EditPB.setEmailKey((String)e.getKey());
						/* remove first item from workEmailList */
						workEmailList.remove(e.getKey());
						currentPanel = EditEmailPanelHandler;
						response.openModalChild("com.ibm.hwmca.p.sa.res.ServiceAgent",
							"CustomerNotificationEmailEdit", EditPB);
					} else {
						// With nothing selected, message ESA0000A is shown and noAction leaves the
						// main panel unchanged.
						showMessageBox(
								true,
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.title"),
								new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA0000A"),
								MsgType.INFORMATION_MESSAGE,
								new LocalizableText[] {
									new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent","Ok.button"),
								});
						response.noAction();
					}
				} else if (elementName.equals("RemoveEmailButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.RemoveEmailButton");
					/* get the new data from the Email panel */
					boolean EmailSetting[];
					EmailSetting = (boolean [])request.getData("EmailSetting");
					ServiceAgentUtils.setEmailSetting(EmailSetting[0]);
					String EmailSMTPServer = (String)request.getData("EmailSMTPServer");
					ServiceAgentUtils.setEmailSMTPServer(EmailSMTPServer);
					int EmailPort[] = (int [])request.getData("EmailPort");
					ServiceAgentUtils.setEmailPort(EmailPort[0]);

					int EmailAddressesSelection[] = (int [])request.getData("EmailAddressesSelection");
					/* get selected items form list and pass to the remove method */
					if (EmailAddressesSelection.length > 0) {
						/* get EmailList from Presentation layer */
						workEmailList = (Map)request.getData("workEmailList");
						if (workEmailList != null) {
							String delEmailAddresses = "";
							// Every entry in the map is deleted from the stored list by its key.
							// The addresses are joined with "<br>", so a@x and b@y give
							// "a@x<br>b@y<br>", which becomes the single insert of message
							// ESA0000B.
							for (Iterator i = workEmailList.entrySet().iterator(); i.hasNext(); ) {
								Map.Entry e = (Map.Entry)i.next();
								ServiceAgentUtils.EmailValueObject Emailobj = (ServiceAgentUtils.EmailValueObject)e.getValue();
								/* keep Email address for statistics */
								delEmailAddresses += Emailobj.EmailAddress + "<br>";
								/* remove from EmailList */
								ServiceAgentUtils.removeEmailEntry((String)e.getKey());
							}
							showMessageBox(
									true,
									new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.title"),
									new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA0000B",
										new String[] {delEmailAddresses}),
									MsgType.INFORMATION_MESSAGE,
									new LocalizableText[] {
										new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent","Ok.button"),
									});

							// The bean is built after the removals, so the refreshed list no
							// longer contains the deleted addresses.
							CustomerNotificationEmailPanelBean cnpb = new CustomerNotificationEmailPanelBean();
							cnpb.setEnableEmailCheckbox(ServiceAgentUtils.getEmailSetting());
							cnpb.setSMTPServer(ServiceAgentUtils.getEmailSMTPServer());
							cnpb.setPort(ServiceAgentUtils.getEmailPort());
							cnpb.initEmailAddresses(ServiceAgentUtils.getEmailList());
							/* finally enable/disable panel controls */
							CustomerNotifyTasklet.setControls(cnpb);
							currentPanel = mainPanelHandler;
							response.update(cnpb);
						}
					} else {
						showMessageBox(
								true,
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.title"),
								new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA0000A"),
								MsgType.INFORMATION_MESSAGE,
								new LocalizableText[] {
									new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent","Ok.button"),
								});
						response.noAction();
					}
				} else if (elementName.equals("TestEmailButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.TestEmailButton");
					/* get the new data from the Email panel */
					boolean EmailSetting[];
					EmailSetting = (boolean [])request.getData("EmailSetting");
					ServiceAgentUtils.setEmailSetting(EmailSetting[0]);
					String EmailSMTPServer = (String)request.getData("EmailSMTPServer");
					ServiceAgentUtils.setEmailSMTPServer(EmailSMTPServer);
					int EmailPort[] = (int [])request.getData("EmailPort");
					ServiceAgentUtils.setEmailPort(EmailPort[0]);

					int EmailAddressesSelection[] = (int [])request.getData("EmailAddressesSelection");
					/* get selected items form list and send them a test message */
					if (EmailAddressesSelection.length > 0) {
						/* get EmailList from Presentation layer */
						workEmailList = (Map)request.getData("workEmailList");
						if (workEmailList != null) {
							// The array is sized to the map and filled in iteration order, with k
							// counting from 0 up to size minus 1.
							String emailAddresses[] = new String[workEmailList.size()];
							int k = 0;
							for (Iterator i = workEmailList.entrySet().iterator(); i.hasNext(); ) {
								Map.Entry e = (Map.Entry)i.next();
								ServiceAgentUtils.EmailValueObject Emailobj = (ServiceAgentUtils.EmailValueObject)e.getValue();
								emailAddresses[k] = Emailobj.EmailAddress;
								k++;
							}
							// sendEmailMsgToAddresses fills this map with one entry per address,
							// holding a result string; the loop below reads key and value as
							// Strings.
							HashMap results = new HashMap();
							ServiceAgentUtils.sendEmailMsgToAddresses(emailAddresses,
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",
									"ESA.TestEmailSubject"),
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",
									"ESA.TestEmailMessage"), results);
							String delEmailAddresses = "";
							String errEmailAddresses = "";
							for (Iterator j = results.entrySet().iterator(); j.hasNext(); ) {
								Map.Entry e = (Map.Entry)j.next();
								String res = (String)e.getValue();
								// Only the exact string "SaEmailSuc" counts as success; any other
								// result puts the key in the failure list. For results {a:
								// "SaEmailSuc", b: anything else}, the success text is "a\n" and
								// the failure text is "b\n".
								if (res.equals("SaEmailSuc"))
									/* keep Email address for statistics */
									delEmailAddresses += (String)e.getKey() + "\n";
								else
									/* keep Email address for statistics */
									errEmailAddresses += (String)e.getKey() + "\n";
							}
							// Up to two message boxes follow, success first and then failure, and
							// each is skipped when its list is empty.
							if (delEmailAddresses.length() > 0)
								showMessageBox(
										true,
										new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.title"),
										new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA0000C",
												new String[] {delEmailAddresses}),
										MsgType.INFORMATION_MESSAGE,
										new LocalizableText[] {
											new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent","Ok.button"),
										});
							if (errEmailAddresses.length() > 0)
								showMessageBox(
										true,
										new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.title"),
										new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA0000D",
												new String[] {errEmailAddresses}),
										MsgType.INFORMATION_MESSAGE,
										new LocalizableText[] {
											new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent","Ok.button"),
										});

							CustomerNotificationEmailPanelBean cnpb = new CustomerNotificationEmailPanelBean();
							cnpb.setEnableEmailCheckbox(ServiceAgentUtils.getEmailSetting());
							cnpb.setSMTPServer(ServiceAgentUtils.getEmailSMTPServer());
							cnpb.setPort(ServiceAgentUtils.getEmailPort());
							cnpb.initEmailAddresses(ServiceAgentUtils.getEmailList());
							/* finally enable/disable panel controls */
							CustomerNotifyTasklet.setControls(cnpb);
							currentPanel = mainPanelHandler;
							response.update(cnpb);
						}
					} else {
						showMessageBox(
								true,
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.title"),
								new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA0000A"),
								MsgType.INFORMATION_MESSAGE,
								new LocalizableText[] {
									new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent","Ok.button"),
								});
						response.noAction();
					}
				} else {
					// An unrecognised element leaves the panel unchanged.
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.unknown");
					response.noAction();
				}
			} else {
				// When the main panel is disposed or cancelled, the whole task ends rather than
				// returning to another handler.
				Trace.trace("ESA__  F", "Terminating the task");
				response.terminate();
			}
		}

	};

	/**
	 * Handles the Add dialog. Each Add stores one address and reopens an empty dialog, so several
	 * addresses can be entered in a row until the dialog is closed.
	 */
	private PanelHandler AddEmailPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
			if (!request.isDisposed() && !request.isCanceled()) {
				TaskActionEvent event = (TaskActionEvent)request.getData("event");
				String elementName = event.getElementName();
				if (elementName.equals("AddButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.AddButton");
					/* get the new data from the Email panel */
					CustomerNotificationEmailAddPanelBean AddPB = (CustomerNotificationEmailAddPanelBean)
						request.getData("bean");
					/* check if an empty entry */
					if (AddPB.getNewEmailAddress().trim().length() > 0) {
						/* get the Notification option selection and store email address */
						String EmailSetting[] = AddPB.getNotificationOptionSelection();
						Trace.trace(TRACE_MASKF, "EmailSetting: " + EmailSetting[0]);
						// The option array from the bean is changed in place: "AddCallHomeOnly"
						// becomes "ESA.CallHomeOnly" and any other option becomes "ESA.All".
						if (EmailSetting[0].equals("AddCallHomeOnly"))
							EmailSetting[0] = "ESA.CallHomeOnly";
						else
							EmailSetting[0] = "ESA.All";
						ServiceAgentUtils.addEmailEntry(AddPB.getNewEmailAddress().trim(), EmailSetting[0]);
					}


					CustomerNotificationEmailPanelBean EmailPB =
						new CustomerNotificationEmailPanelBean();
					EmailPB.setEnableEmailCheckbox(ServiceAgentUtils.getEmailSetting());
					EmailPB.setSMTPServer(ServiceAgentUtils.getEmailSMTPServer());
					EmailPB.setPort(ServiceAgentUtils.getEmailPort());
					EmailPB.initEmailAddresses(ServiceAgentUtils.getEmailList());
					/* repeat this panel with Email Addresses filled */
					response.setMultipleResponseMode();
					response.dispose();
					response.update(EmailPB);
					/* repeat that Add panel */
					response.openModalChild(
						"com.ibm.hwmca.p.sa.res.ServiceAgent", "CustomerNotificationEmailAdd",
						new CustomerNotificationEmailAddPanelBean());
				} else {
					// For any other element only a trace is written, and no response method is
					// called.
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.unknown");
				}
			} else {
				// Closing or cancelling the dialog sends the next event back to the main handler.
				response.dispose();
				currentPanel = mainPanelHandler;
			}
		}
	};

	/**
	 * Handles the Edit dialog. Each Update saves the entry on screen, then shows the next entry
	 * taken from workEmailList, until the map is empty and the main panel returns.
	 */
	private PanelHandler EditEmailPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
			if (!request.isDisposed() && !request.isCanceled()) {
				TaskActionEvent event = (TaskActionEvent)request.getData("event");
				String elementName = event.getElementName();
				if (elementName.equals("UpdateButton")) {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.UpdateButton");
					/* get the new data from the Edit Email panel */
					CustomerNotificationEmailEditPanelBean EditPB = (CustomerNotificationEmailEditPanelBean)
						request.getData("bean");

					/* get the new Notification option selection and update the entry */
					String EmailSetting[] = EditPB.getNotificationOptionSelection();
					Trace.trace(TRACE_MASKF, "EmailSetting: " + EmailSetting[0]);
					// Turns the dialog option back into a stored setting: "EditCallHomeOnly"
					// becomes "ESA.CallHomeOnly" and any other option becomes "ESA.All".
					if (EmailSetting[0].equals("EditCallHomeOnly"))
						EmailSetting[0] = "ESA.CallHomeOnly";
					else
						EmailSetting[0] = "ESA.All";
					// The entry is found by the key kept in the bean, so the address itself can be
					// changed. A blank address skips the update, but the sequence still moves on
					// to the next entry.
					if (EditPB.getEditEmailAddress().trim().length() > 0)
						ServiceAgentUtils.updateEmailEntry(
							EditPB.getEmailKey(),
							EditPB.getEditEmailAddress().trim(),
							EmailSetting[0]);
					if (workEmailList.size() > 0) {
						EditPB = new CustomerNotificationEmailEditPanelBean();
						// Because of the break, the loop body runs once. Removing from the map
						// inside it does no harm, since the iterator is not advanced after the
						// removal.
						for (Iterator i = workEmailList.entrySet().iterator(); i.hasNext(); ) {
							Map.Entry e = (Map.Entry)i.next();
							ServiceAgentUtils.EmailValueObject Emailobj = (ServiceAgentUtils.EmailValueObject)e.getValue();
							EditPB.setEditEmailAddress(Emailobj.EmailAddress);
							String EmailSelection[] = new String[1];
							if (Emailobj.EmailSetting.equals("ESA.CallHomeOnly"))
								EmailSelection[0] = "EditCallHomeOnly";
							else
								EmailSelection[0] = "EditAllEvents";
							EditPB.setNotificationOptionSelection(EmailSelection);
							EditPB.setEmailKey((String)e.getKey());
							/* remove first item from workEmailList */
							workEmailList.remove(e.getKey());
							/* and get out */
							break;
						}
						currentPanel = EditEmailPanelHandler;
						// update refreshes the Edit dialog that is already open with the next
						// entry, instead of opening another child.
						response.update(EditPB);
					} else {
						// With no entries left, the dialog is closed and the main panel is
						// refreshed with its controls recomputed. Events are routed back to the
						// main handler.
						CustomerNotificationEmailPanelBean EmailPB =
							new CustomerNotificationEmailPanelBean();
						EmailPB.setEnableEmailCheckbox(ServiceAgentUtils.getEmailSetting());
						EmailPB.setSMTPServer(ServiceAgentUtils.getEmailSMTPServer());
						EmailPB.setPort(ServiceAgentUtils.getEmailPort());
						EmailPB.initEmailAddresses(ServiceAgentUtils.getEmailList());
						/* repeat this panel with Email Addresses updated */
						CustomerNotifyTasklet.setControls(EmailPB);
						currentPanel = mainPanelHandler;
						response.setMultipleResponseMode();
						response.dispose();
						response.update(EmailPB);
					}
				} else {
					Trace.trace(TRACE_MASKF, "<--> CustomerNotifyTasklet.unknown");
				}
			} else {
				// A cancel leaves any unedited entries in workEmailList; the next Edit, Remove or
				// Test replaces them from the request.
				response.dispose();
				currentPanel = mainPanelHandler;
			}
		}
	};

	/**
	 * This must stay below mainPanelHandler: instance initializers run in textual order, so
	 * declaring it earlier would store null here.
	 */
	private PanelHandler currentPanel = mainPanelHandler;

	public void logException(Throwable throwable) {
	}

	/**
	 * Enables or disables the panel controls from the stored settings, in layers. With the
	 * checkbox off, all seven controls are disabled. With it on, the server and port fields are
	 * enabled. Add also needs a non-empty server and a port above 0, and the list, Edit, Remove
	 * and Test controls also need at least one stored address. For example, a server of "" with
	 * port 25 enables only the server and port fields.
	 */
	private static void setControls(CustomerNotificationEmailPanelBean cnpb) {
		if (true == ServiceAgentUtils.getEmailSetting()) { /* Enable E-mail checkbox */

			cnpb.enableControl("SMTPServer");
			cnpb.enableControl("Port");

			if (ServiceAgentUtils.getEmailSMTPServer().length() > 0 &&
				ServiceAgentUtils.getEmailPort() > 0) {
				cnpb.enableControl("AddEmailButton");
				if (ServiceAgentUtils.getEmailList().size() > 0) {
					cnpb.enableControl("EmailAddresses");
					cnpb.enableControl("EditEmailButton");
					cnpb.enableControl("RemoveEmailButton");
					cnpb.enableControl("TestEmailButton");
				} else {
					cnpb.disableControl("EmailAddresses");
					cnpb.disableControl("EditEmailButton");
					cnpb.disableControl("RemoveEmailButton");
					cnpb.disableControl("TestEmailButton");
				}
			} else {
				cnpb.disableControl("AddEmailButton");
				cnpb.disableControl("EmailAddresses");
				cnpb.disableControl("EditEmailButton");
				cnpb.disableControl("RemoveEmailButton");
				cnpb.disableControl("TestEmailButton");
			}
		} else { /* Disable E-mail checkbox */

			cnpb.disableControl("SMTPServer");
			cnpb.disableControl("Port");
			cnpb.disableControl("AddEmailButton");
			cnpb.disableControl("EmailAddresses");
			cnpb.disableControl("EditEmailButton");
			cnpb.disableControl("RemoveEmailButton");
			cnpb.disableControl("TestEmailButton");
		}

		// Runs in every case, after all the enable and disable calls, for the checkbox element.
		cnpb.NotifySelection("EnableEmailCheckbox");
	}

	/**
	 * Entry point for each request. Only the first request is handled here directly; every later
	 * one goes to the current handler.
	 */
	public void service(PanelTaskletRequest taskletRequest,
							PanelTaskletResponse taskletResponse)
									throws TaskletException {
		if (taskletRequest.isInitialRequest()) {
			CustomerNotificationEmailPanelBean cnpb =
				new CustomerNotificationEmailPanelBean();
			cnpb.setEnableEmailCheckbox(ServiceAgentUtils.getEmailSetting());
			cnpb.setSMTPServer(ServiceAgentUtils.getEmailSMTPServer());
			cnpb.setPort(ServiceAgentUtils.getEmailPort());
			cnpb.initEmailAddresses(ServiceAgentUtils.getEmailList());
			/* finally enable/disable panel controls */
			CustomerNotifyTasklet.setControls(cnpb);
			// replace shows the main panel as this task's panel. currentPanel is not changed here,
			// so it still points at the main handler set during construction.
			taskletResponse.replace("com.ibm.hwmca.p.sa.res.ServiceAgent",
				"CustomerNotificationEmail", cnpb);
		} else {
			// Which handler runs depends on the last assignment to currentPanel made by a handler.
			currentPanel.service(taskletRequest,taskletResponse);
		}
	}

	/**
	 * Contract shared by the three handlers; each handles one panel or dialog's events and may
	 * reassign currentPanel to pass control on.
	 */
	interface PanelHandler {
		void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;
	}
}

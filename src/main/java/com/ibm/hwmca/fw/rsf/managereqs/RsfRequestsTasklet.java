/*
 * Backs the remote support requests panel: it keeps copies of the active and waiting request
 * queues of each remote support facility and answers panel commands. On the first request it
 * builds the bean, fills both lists from every facility's queues, passing itself in, and shows the
 * panel. Later requests go by their Source key to the requests panel handler or the call home
 * servers dialog handler. Queue callbacks change the two lists under requestInfoLock and post an
 * UpdateRequestInfo request to the tasklet, so the panel gets fresh copies. destroy removes the
 * tasklet from each facility as a queue listener.
 */
package com.ibm.hwmca.fw.rsf.managereqs;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RequestQueueListener;
import com.ibm.hwmca.fw.rsf.RsfErrorIds;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public
class RsfRequestsTasklet
    extends PanelTasklet
    implements RsfRequestsConstants, RequestQueueListener {

	private static final String TRACE_MASKT = "XRSFRQTT";
	private static final String TRACE_MASKF = "XRSFRQTF";
    private static final String TRACE_MASKD = "XRSFRQTD";

    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo(
            (byte) 85,
            "RSF-ReqsTskl");

    /**
     * Base of the ids made by getUniqueTaskletRequestId; the counter below is appended to it, so
     * the ids read base-1, base-2 and so on.
     */
    private String taskletRequestId = toString();
    private int taskletRequestNum = 0;

    private RsfRequestsBean requestsBean;
    /**
     * Facility set read once at construction; registration, cancel, server lookup and
     * deregistration all walk this same set.
     */
    private Set rsfImpls;
	/**
	 * Copies of the facility queues, guarded by requestInfoLock; listener callbacks change them
	 * and the update command copies them.
	 */
	private List activeReqInfo = new ArrayList();
	private List waitingReqInfo = new ArrayList();
	private Object requestInfoLock = new Object();

    public RsfRequestsTasklet() {
		super();
		rsfImpls = RsfManager.getRsfManager().getAllRsf();
		Trace.trace(TRACE_MASKT, "<> RsfRequestsTasklet()");
	}

	public
	void init()
		throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> init()");
		Trace.trace(TRACE_MASKT, "<- init()");
	}

    public
    void destroy() {
        // Detach from every facility before framework teardown, so that later queue changes stop
        // calling into this tasklet.
        deregisterAsRsfQueueListener();
        super.destroy();
    }

	public
	void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");
		try {
			if (request.isInitialRequest()) {
				requestsBean = new RsfRequestsBean();
				requestsBean.setBeanName(BEAN_RSF_REQUESTS);
                // Fills activeReqInfo and waitingReqInfo from each facility's queues before the
                // panel is returned.
                registerAsRsfQueueListener();
				response.replace(RES_AUIML, PANEL_RSF_REQUESTS, requestsBean);
			} else if (request.isDisposed() || request.isCanceled()) {
				response.terminate();
			} else {
				// A missing Source is treated as empty, so it ends in noAction instead of a
				// NullPointerException in equals.
				String source = (String) request.getData(KEY_SOURCE);
				if (source == null) {
					source = "";
				}
				Trace.trace(TRACE_MASKF, "source=" + source);

				if (source.equals("")) {
					Trace.trace(TRACE_MASKF, "Unspecified source");
                    response.noAction();
                } else if (source.equals(PANEL_RSF_REQUESTS)) {
					serviceRsfRequestsPanel(request, response);
                } else if (source.equals(PANEL_CALL_HOME_SERVERS)) {
                    serviceCallHomeServersPanel(request, response);
				} else {
					Trace.trace(TRACE_MASKF, "Unknown source");
                    response.noAction();
                }
			}
		} catch (TaskletException e) {
			// Tasklet exceptions pass through unchanged; any other Exception, checked or
			// unchecked, is wrapped, so callers only ever see TaskletException.
			throw e;
		} catch (Exception e) {
			throw new TaskletException(e);
		}
		Trace.trace(TRACE_MASKT, "<- service()");
	}

	public
	void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
		new FrameworkLog(classLogInfo, RsfErrorIds.TASKLET_ERROR, t).log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	private
	void serviceRsfRequestsPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> serviceRsfRequestsPanel()");
		String command = (String) request.getData(KEY_COMMAND);
		if (command == null) {
			command = "";
		}
		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals("")) {
			Trace.trace(TRACE_MASKF, "Unspecified command");
            response.noAction();
        } else if (command.equals(COMMAND_UPDATE_REQUEST_INFO)) {
			List activeReqs, waitingReqs;
			// Copy under the lock, so the response holds stable lists even if a callback changes
			// the originals straight afterwards.
			synchronized (requestInfoLock) {
				activeReqs = new ArrayList(activeReqInfo);
				waitingReqs = new ArrayList(waitingReqInfo);
			}
			Map data = new HashMap();
			data.put(KEY_COMMAND, command);
			// The panel receives a two-element array with active requests at index 0 and waiting
			// requests at index 1, the same order getQueuedRequests uses.
			data.put(KEY_REQUEST_INFO, new List[]{activeReqs, waitingReqs});
			response.update(BEAN_RSF_REQUESTS, data);
        } else if (command.equals(COMMAND_CANCEL_REQUESTS)) {
			// Expects a List of RsfRequestInfo. No update is sent from here; the lists change only
			// when a facility reports back through the listener callbacks.
			List rsfRequests = (List) request.getData(KEY_REQUEST_INFO);
			if (rsfRequests != null) {
				Iterator iter = rsfRequests.iterator();
				while (iter.hasNext()) {
					RsfRequestInfo reqInfo = (RsfRequestInfo) iter.next();
					cancelRsfRequest(reqInfo.getId());
				}
			}
            response.noAction();
        } else if (command.equals(COMMAND_OPEN_CALL_HOME_SERVERS_PANEL)) {
            CallHomeServersBean serversBean = new CallHomeServersBean();
            serversBean.setBeanName(BEAN_CALL_HOME_SERVERS);
            FcsServer.getFcsServer().getLocalMachineId();
            serversBean.setConsoleName(FcsServer.getFcsServer().getLocalMachineId().getName());
            serversBean.setCallHomeServers(getCallHomeServers());
            // The server list is gathered once, when the dialog opens; that dialog's handler never
            // rebuilds it.
            response.openModalChild(RES_AUIML, PANEL_CALL_HOME_SERVERS, serversBean);
		} else {
			Trace.trace(TRACE_MASKF, "Unknown command");
            response.noAction();
        }
		Trace.trace(TRACE_MASKT, "<- serviceRsfRequestsPanel()");
	}

    private
    void serviceCallHomeServersPanel(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> serviceCallHomeServersPanel()");
        String command = (String) request.getData(KEY_COMMAND);
        if (command == null) {
            command = "";
        }
        Trace.trace(TRACE_MASKF, "command=" + command);

        if (command.equals("")) {
            Trace.trace(TRACE_MASKF, "Unspecified command");
            response.noAction();
        } else if (command.equals(COMMAND_CANCEL)) {
            // Cancel closes the modal dialog; every other command from it only gets noAction.
            response.dispose();
        } else {
            Trace.trace(TRACE_MASKF, "Unknown command");
            response.noAction();
        }
        Trace.trace(TRACE_MASKT, "<- serviceCallHomeServersPanel()");
    }

    private
    void registerAsRsfQueueListener() {
		Iterator iter = rsfImpls.iterator();
		while (iter.hasNext()) {
			RemoteSupportFacility rsf = (RemoteSupportFacility) iter.next();
			// Holding requestInfoLock across getQueuedRequests and the copying means a callback
			// that takes the same lock waits until this facility's snapshot is in the lists.
			synchronized (requestInfoLock) {
				// Index 0 holds active requests and index 1 holds waiting ones.
				List[] requests = rsf.getQueuedRequests(this);
				Iterator iter2 = requests[0].iterator();
				while (iter2.hasNext()) {
					RsfRequest request = (RsfRequest) iter2.next();
					activeReqInfo.add(new RsfRequestInfo(request));
				}
				iter2 = requests[1].iterator();
				while (iter2.hasNext()) {
					RsfRequest request = (RsfRequest) iter2.next();
					waitingReqInfo.add(new RsfRequestInfo(request));
				}
			}
		}
    }

    private
    void deregisterAsRsfQueueListener() {
		Iterator iter = rsfImpls.iterator();
		while (iter.hasNext()) {
			RemoteSupportFacility rsf = (RemoteSupportFacility) iter.next();
			rsf.removeQueueListener(this);
		}
    }

	private
	void cancelRsfRequest(String id) {
		Iterator iter = rsfImpls.iterator();
		while (iter.hasNext()) {
			RemoteSupportFacility rsf = (RemoteSupportFacility) iter.next();
			// The id is tried against every facility; a facility that returns null for it is
			// skipped.
			RsfRequest request = rsf.getRequest(id);
			if (request != null) {
				try {
					request.cancel();
				} catch (IllegalStateException e) {}
			}
		}
	}

    private
    List getCallHomeServers() {
        List servers = new ArrayList();
		Iterator iter = rsfImpls.iterator();
		while (iter.hasNext()) {
			RemoteSupportFacility rsf = (RemoteSupportFacility) iter.next();
			// Servers from all facilities are joined in set iteration order; duplicates across
			// facilities are kept.
			servers.addAll(rsf.getAvailableCallHomeServers());
		}
        return servers;
    }

	private
	void updateRsfRequestInfo() {
		// Posts a request that looks like an UpdateRequestInfo command from the requests panel, so
		// service takes the snapshot as it would for the panel. Failures are logged, not thrown,
		// because the callers are listener callbacks.
		try {
			PanelTaskletRequest request = new PanelTaskletRequest();
			// Each posted request gets a fresh source id, for example base-1 and then base-2.
			request.setSource(getUniqueTaskletRequestId());
			request.setData(KEY_SOURCE, PANEL_RSF_REQUESTS);
			request.setData(KEY_COMMAND, COMMAND_UPDATE_REQUEST_INFO);
			postRequest(BEAN_RSF_REQUESTS, request);
		} catch (TaskletException e) {
			logException(e);
		}
	}

    private
    Object getUniqueTaskletRequestId() {
        // Synchronized on this, so concurrent callbacks never get the same number; the
        // pre-increment makes the first id end in 1.
        synchronized (this) {
            StringBuffer sb = new StringBuffer();
            sb.append(taskletRequestId);
            sb.append("-");
            sb.append(++taskletRequestNum);
            return sb.toString();
        }
    }

	public
	void addedToWaiting(RsfRequest request) {
		Trace.trace(TRACE_MASKT, "-> addedToWaiting(" + request.getId() + ")");
		synchronized (requestInfoLock) {
			RsfRequestInfo reqInfo = new RsfRequestInfo(request);
			// A new RsfRequestInfo serves as the search key, so replace versus add depends on
			// RsfRequestInfo equality. A match is replaced in place and keeps its position.
			int index = waitingReqInfo.indexOf(reqInfo);
			if (index == -1) {
				waitingReqInfo.add(reqInfo);
			} else {
				waitingReqInfo.set(index, reqInfo);
			}
			updateRsfRequestInfo();
		}
		Trace.trace(TRACE_MASKT, "<- addedToWaiting()");
	}

	public
	void removedFromWaiting(RsfRequest request) {
		Trace.trace(TRACE_MASKT, "-> removedFromWaiting(" + request.getId() + ")");
		synchronized (requestInfoLock) {
			// The panel is refreshed only when something was actually removed.
			if (waitingReqInfo.remove(new RsfRequestInfo(request))) {
				updateRsfRequestInfo();
			}
		}
		Trace.trace(TRACE_MASKT, "<- removedFromWaiting()");
	}

	public
	void activeRequestChanged(RsfRequest request) {
		Trace.trace(TRACE_MASKT, "-> activeRequestChanged(" + request.getId() + ")");
		synchronized (requestInfoLock) {
			RsfRequestInfo reqInfo = new RsfRequestInfo(request);
			int index = activeReqInfo.indexOf(reqInfo);
			// Handles both new and changed active requests: a match is replaced in place,
			// otherwise the request is appended, and the panel is always refreshed.
			if (index >= 0) {
				activeReqInfo.set(index, reqInfo);
			} else {
				activeReqInfo.add(reqInfo);
			}
			updateRsfRequestInfo();
		}
		Trace.trace(TRACE_MASKT, "<- activeRequestChanged()");
	}

	public
	void moveFromWaitingToActive(RsfRequest request) {
		Trace.trace(TRACE_MASKT, "-> moveFromWaitingToActive(" + request.getId() + ")");
		synchronized (requestInfoLock) {
			RsfRequestInfo reqInfo = new RsfRequestInfo(request);
			// If the request was not waiting, this remove does nothing and the request is still
			// put into the active list.
			waitingReqInfo.remove(reqInfo);
			int index = activeReqInfo.indexOf(reqInfo);
			if (index == -1) {
				activeReqInfo.add(reqInfo);
			} else {
				activeReqInfo.set(index, reqInfo);
			}
			updateRsfRequestInfo();
		}
		Trace.trace(TRACE_MASKT, "<- moveFromWaitingToActive()");
	}

	public
	void removedFromActive(RsfRequest request) {
		Trace.trace(TRACE_MASKT, "-> removedFromActive(" + request.getId() + ")");
		synchronized (requestInfoLock) {
			// A removal reported for a request not in the list sends no update.
			if (activeReqInfo.remove(new RsfRequestInfo(request))) {
				updateRsfRequestInfo();
			}
		}
		Trace.trace(TRACE_MASKT, "<- removedFromActive()");
	}

}

package com.ibm.hwmca.fw.rbf.impl.persist;

import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The persistence manager implementation of request persistence.
 */
public class RequestPersistencePMImpl implements RbfRequestPersistence {

	private static final String TRACE_MASKT = "XRBFRPIT";
	private static final String TRACE_MASKF = "XRBFRPIF";
	private static final String TRACE_MASKD = "XRBFRPID";

	// the persistence manager
	private static PersistenceManager persistMgr = PersistenceManager
			.getPersistenceManager();

	// grandparent node of all of the stored requests
	private static final String GRANDPARENT = "com.ibm.hwmca.fw.rbf";
	// child node of each request containing the request object
	private static final String CHILD_REQUEST = "request";
	// child node of each request containing the request's body
	private static final String CHILD_REQUEST_BODY = "requestbody";

	/**
	 * Store the specified request and optionally its body.
	 * 
	 * @param request
	 *            The request to store.
	 * @param storeBody
	 *            If true, store the request's body.
	 * @exception com.ibm.hwmca.fw.rbf.RbfException
	 *                Thrown if a request cannot be stored.
	 */
	public void storeRequest(RbfRequest request, boolean storeBody)
			throws RbfException {
		RbfRequestId requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, "-> storeRequest() " + requestId);

		try {
			// Each request lives under GRANDPARENT plus its UUID text with the hyphens removed,
			// e.g. "a1-b2" becomes "a1b2"; the object and body go in the request and requestbody
			// children.
			String parent = getParent(requestId);
			// This literal prefix has to stay equal to GRANDPARENT, or loadRequest and
			// loadRequests will look under a different node than the one written here.
			String requestChild = "com.ibm.hwmca.fw.rbf." + parent + "."
					+ CHILD_REQUEST;
			String reqBodyChild = "com.ibm.hwmca.fw.rbf." + parent + "."
					+ CHILD_REQUEST_BODY;
			// The request is written before its body, so if the body write fails the request node
			// is already stored and later loads return it without the stored body.
			persistMgr.write(requestChild, request);
			if (storeBody) {
				try {
					PersistableRequestBody body = new PersistableRequestBody(
							request);
					persistMgr.write(reqBodyChild, body);
				} catch (Exception ex) {
					throw new RbfException(ex);
				}
			}
		} catch (Exception e) {
			throw new RbfException(e);
		}

		Trace.trace(TRACE_MASKT, "<- storeRequest() " + requestId);
	}

	/**
	 * Store a list of requests. Each request is stored via a call to
	 * storeRequest().
	 * 
	 * @param requests
	 *            The requests to store.
	 * @param storeBodies
	 *            Whether or not the requests' bodies should be stored.
	 * @exception com.ibm.hwmca.fw.rbf.RbfException
	 *                Thrown if a request cannot be stored.
	 */
	public void storeRequests(List requests, boolean storeBodies)
			throws RbfException {
		Trace.trace(TRACE_MASKT, "-> storeRequests() " + requests.size());
		// Stops at the first request that fails; requests earlier in the list stay stored.
		Iterator iterator = requests.listIterator();
		while (iterator.hasNext()) {
			storeRequest((RbfRequest) iterator.next(), storeBodies);
		}
		Trace.trace(TRACE_MASKT, "<- storeRequests()");
	}

	/**
	 * Load the request with the specified requestId.
	 * 
	 * @param requestId
	 *            The requestId of the request to load.
	 * @return The request with the specified requestId or null if the request
	 *         is not stored.
	 * @exception com.ibm.hwmca.fw.rbf.RbfException
	 *                If an unexpected error occurs.
	 */
	public RbfRequest loadRequest(RbfRequestId requestId) throws RbfException {
		Trace.trace(TRACE_MASKT, "-> loadRequest() " + requestId);
		// Builds the same node name storeRequest uses; null comes back when nothing is stored for
		// this id.
		String parent = GRANDPARENT + "."
				+ removeChar(requestId.getUUID().toString(), '-');
		Trace.trace(TRACE_MASKT, "<- loadRequest() " + requestId);
		return loadRequest(parent);
	}

	/**
	 * Load all requests in the persistent store.
	 * 
	 * @return A list of all requests.
	 * @exception com.ibm.hwmca.fw.rbf.RbfException
	 *                If an unexpected error occurs.
	 */
	public List loadRequests() throws RbfException {
		Trace.trace(TRACE_MASKT, "-> loadRequests()");
		List requests = new ArrayList();

		try {
			List parentNames = persistMgr.readParentNames(GRANDPARENT);
			Iterator parents = parentNames.iterator();
			while (parents.hasNext()) {
				String parent = (String) parents.next();

				// A request that cannot be read is skipped so one bad entry does not block the
				// rest; null results, whose nodes were just cleaned up, are left out.
				try {
					RbfRequest request = loadRequest(parent);

					if (request != null) {
						requests.add(request);
					}
				}

				// catch and continue with next request
				catch (RbfException rbfe) {
				}
			}
		}

		// catch and rethrow
		catch (Exception e) {
			// Only a failure reading the parent names aborts the whole load.
			throw new RbfException(e);
		}

		Trace.trace(TRACE_MASKT, "<- loadRequests() " + requests.size());

		return requests;
	}

	// common code for loading a request
	private RbfRequest loadRequest(String parent) throws RbfException {
		String requestChild = parent + "." + CHILD_REQUEST;
		String reqBodyChild = parent + "." + CHILD_REQUEST_BODY;
		RbfRequest request = null;

		try {
			request = (RbfRequest) persistMgr.read(requestChild);

			if (request != null) {
				PersistableRequestBody persistableBody = (PersistableRequestBody) persistMgr
						.read(reqBodyChild);
				// Without a stored body the request keeps whatever body was serialized with it.
				if (persistableBody != null) {
					request.setBody(persistableBody.getBody());
				}
			} else {
				// clean up orphaned request-body object
				persistMgr.delete(reqBodyChild);
				// The parent is removed only when it has no other children, so other nodes stored
				// under it survive.
				if (!persistMgr.hasChildren(parent)) {
					persistMgr.delete(parent);
				}
			}
		} catch (Exception e) {
			throw new RbfException(e);
		}

		return request;
	}

	/**
	 * Remove the specified request from the persistence store.
	 * 
	 * @param request
	 *            The request to remove.
	 */
	public void removeRequest(RbfRequest request) {
		RbfRequestId requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, "-> removeRequest() " + requestId);

		String parent = getParent(requestId);
		String requestChild = "com.ibm.hwmca.fw.rbf." + parent + "."
				+ CHILD_REQUEST;
		String reqBodyChild = "com.ibm.hwmca.fw.rbf." + parent + "."
				+ CHILD_REQUEST_BODY;

		// Both children are deleted first so the parent can be removed below when nothing else is
		// left under it.
		persistMgr.delete(requestChild);
		persistMgr.delete(reqBodyChild);

		// if no more children, delete parent as well
		if (!persistMgr.hasChildren("com.ibm.hwmca.fw.rbf." + parent)) {
			persistMgr.delete("com.ibm.hwmca.fw.rbf." + parent);
		}

		Trace.trace(TRACE_MASKT, "<- removeRequest() " + requestId);
	}

	/**
	 * Remove the specified requests from the persistence store.
	 * 
	 * @param requests
	 *            The requests to remove.
	 */
	public void removeRequests(List requests) {
		Trace.trace(TRACE_MASKT, "-> removeRequests() " + requests.size());
		Iterator iterator = requests.listIterator();
		while (iterator.hasNext()) {
			removeRequest((RbfRequest) iterator.next());
		}
		Trace.trace(TRACE_MASKT, "<- removeRequests()");
	}

	// extract the hex-digit UUID from the specified request-id
	private String getParent(RbfRequestId requestId) {
		return removeChar(requestId.getUUID().toString(), '-');
	}

	// removes all instances of the specified character from a string
	private String removeChar(String text, char theChar) {
		// A null text yields null; an empty text yields an empty string.
		if (text == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == theChar) {
				continue;
			}

			sb.append(text.charAt(i));
		}

		return sb.toString();
	}
}

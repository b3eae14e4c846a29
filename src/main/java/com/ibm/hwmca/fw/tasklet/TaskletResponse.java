package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.impl.RawResponse;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.tasklet.impl.response.ErrorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.NoActionResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.RedirectResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * A response object to be filled in by a tasklet implementation.<br> Upon
 * successful invocation of a tasklet impl, one of the exposed functions has to
 * be successfully invoked, thus either calling {@link #terminate()} or
 * {@link #redirect(String)}.<br> Actions which are desired to be taken in
 * either case can be implemented in {@link TaskletClient#onPostFinish(Object)}
 * for a terminate() case or in {@link TaskletClient#onPostRedirect(Object)}
 * for a redirect() case. <br>
 * Apart from that, one can use various additional exposing functions:
 * <ul><li> {@link #getContext()} Intermediate tasklet code may store
 * information to be (optionally) retrieved by the termination handler in a map
 * provided by getContext(). <li> {@link #noAction()} If the tasklet impl does
 * not perform any action, an instance of {@link NoActionResponseData} is passed
 * to the caller.</ul>
 *
 * NOTE: The context object which may be accessed from invoked internal tasklets
 * is not created until getContext() is called.
 */
public class TaskletResponse extends RawResponse {
	private static final String TRACE_MASKT = "XTSKOTQT";
	private static final String TRACE_MASKF = "XTSKOTQF";
	private static final String TRACE_MASKD = "XTSKOTQD";

	/**
	 * Flag gets set in case of a redirect, since the local TaskletManager may
	 * get destroyed and instance data may be lost, this flag is used by the
	 * local TaskletManager to determine of the output has already been rendered
	 * by the remote TaskletManager.
	 */
	private boolean wasRedirected = false;
	/**
	 * see {@link ResponseData}.
	 */
	protected ResponseData responseData = null;
	/**
	 * Intermediate context data are put into the response after the request has
	 * been processed.
	 */
	private Object context = null;

	/**
	 * monotonically increasing indicator of which of the registered various
	 * tasklets has answered. Owner is this object, setting is
	 * {@link TaskletProcessor}, reading is {@link TaskletClient}s. The id is
	 * needed for demuxing mechanisms supporting multiple heterogeneously
	 * registered {@link TaskletClient}s.
	 */
	private int taskletId = 0;

	/**
	 * internal use only.
	 */
	public TaskletResponse() {
		super();
		Trace.trace(TRACE_MASKF, "[TaskletResponse] <init>");
	}

	/**
	 * @return true iff a response had been set.
	 */
	public final boolean isResponseSet() {
		// Stays true once set, since nothing here clears responseData.
		return (responseData != null);
	}

	/**
	 * monotonically increasing indicator of which of the registered various
	 * tasklets has answered, {@link #taskletId}. Owner is this object, setting
	 * is {@link TaskletProcessor}, reading is {@link TaskletClient}s. The id is
	 * needed for demuxing mechanisms supporting multiple heterogeneously
	 * registered {@link TaskletClient}s.
	 */
	public final int getTaskletId() {
		return (taskletId);
	}

	/**
	 * internal use only.
	 */
	public final void setTaskletId(final int taskletId) {
		this.taskletId = taskletId;
	}

	/**
	 * @return response data
	 * @see ResponseData
	 */
	public final ResponseData getResponseData() {
		return (responseData);
	}

	/**
	 * Call in case the reponse handler does not perform any action.
	 *
	 * @see NoActionResponseData Ctx data are not filled in.
	 */
	public final void noAction() {
		Trace.trace(TRACE_MASKF, "[TaskletResponse] noAction()");
		setResponseData(new NoActionResponseData());
	}

	/**
	 * Call in case the intermediate processor does not perform its action as
	 * expected.
	 *
	 * @param errorMsg
	 *            indicates an error which has occurred
	 * @param errorDetails
	 *            details describing the error (response handler data)
	 */
	public final void error(final LocalizableText errorMsg,
	        final String errorDetails) {
		// Unlike the other outcomes, error is not traced here.
		setResponseData(new ErrorResponseData(errorMsg, errorDetails));
	}

	/**
	 * Call in case the intermediate processor does not perform its action as
	 * expected.
	 *
	 * @param errorMsg
	 *            indicates an error which has occurred
	 * @param errorDetails
	 *            details describing the error (response handler data)
	 * @param cause
	 *            Exception which caused the error
	 */
	public final void error(final LocalizableText errorMsg,
	        final String errorDetails, final Throwable cause) {
		setResponseData(new ErrorResponseData(errorMsg, errorDetails,
		        cause));
	}

	/**
	 * Call in case the intermediate response handler wishes to terminate the
	 * interaction with the user <b>without</b> having to visually render some
	 * visual content to the output device (i.e. the browser or the java ui.
	 *
	 * @see TerminateResponseData Ctx data are filled up correctly.
	 */
	public final void terminate() {
		// Same as terminate(false).
		terminate(false);
	}

	/**
	 * Call in case the intermediate response handler wishes to terminate the
	 * interaction with the user <b>without</b> having to visually render some
	 * visual content to the output device (i.e. the browser or the java ui.
	 *
	 * @param methodReturn
	 *            fill flag of {@link TerminateResponseData} accordingly
	 * @see TerminateResponseData Ctx data are filled up correctly.
	 */
	public final void terminate(final boolean methodReturn) {
		Trace.trace(TRACE_MASKF, "[TaskletResponse] terminate()");
		setResponseData(new TerminateResponseData(methodReturn));
	}

	/**
	 * Call in case the intermediate response handler wishes to render some future
	 * visual content to the output device (i.e. the browser or the java ui.
	 * <br>
	 * Output will be rendered and {@link TaskletClient#onPostRedirect} will be
	 * invoked after the redirection stepis finished.
	 *
	 * @param redirectTarget
	 *            Id describing which target should be selected (and thus rendered
	 *            out).
	 * @see RedirectResponseData Ctx data are filled up correctly.
	 */
	public final void redirect(final String redirectTarget) {
		Trace.trace(TRACE_MASKF,
		        "[TaskletResponse] redirect(" + redirectTarget + ")");
		// Missing arguments become null and the chain ends in the five-argument overload with
		// delayInitiatorDestroy false. Each overload traces, so one call writes several trace
		// lines.
		redirect(redirectTarget, null, null, null);
	}

	/**
	 * Call in case the intermediate response handler wishes to render some future
	 * visual content to the output device (i.e. the browser or the java ui.
	 * <br>
	 * Output will be rendered and {@link TaskletClient#onPostRedirect} will be
	 * invoked after the redirection stepis finished.
	 *
	 * @param redirectTarget
	 *            id describing which target should be selected (and thus
	 *            rendered out).
	 * @param redirectData
	 *            redirect data, may be accessed from new response handler
	 * @see RedirectResponseData Ctx data are filled up correctly.
	 */
	public final void redirect(final String redirectTarget,
	        final Object redirectData) {
		Trace.trace(TRACE_MASKF, "[TaskletResponse] redirect(" + redirectTarget
		        + "," + redirectData + ")");
		redirect(redirectTarget, redirectData, null, null);
	}

	/**
	 * Call in case the intermediate response handler wishes to render some future
	 * visual content to the output device (i.e. the browser or the java ui.
	 * <br>
	 * Output will be rendered and {@link TaskletClient#onPostRedirect} will be
	 * invoked after the redirection stepis finished.
	 *
	 * @param redirectTarget
	 *            id describing which target should be selected (and thus
	 *            rendered out).
	 * @param redirectData
	 *            redirect data, may be accessed from new response handler
	 * @param redirectTaskletInitData
	 *            init data to be passed to the redirected {@link Tasklet} thru
	 *            {@link Tasklet#setData}.
	 * @param redirectInitRequestData
	 *            request data to be passed to the redirected
	 *            {@link Tasklet} thru {@link Tasklet#initRequest(Map)}.
	 * @see RedirectResponseData Ctx data are filled up correctly.
	 */
	public final void redirect(final String redirectTarget,
	        final Object redirectData, final Object redirectTaskletInitData,
	        final Map redirectInitRequestData) {

		Trace.trace(TRACE_MASKF, "[TaskletResponse] redirect(" + redirectTarget
		        + "," + redirectData + "," + redirectTaskletInitData + ","
		        + redirectInitRequestData + ")");

		// The default keeps the initiator's destruction undelayed; only the five-argument form can
		// ask for a delay.
		redirect(redirectTarget, redirectData, redirectTaskletInitData,
		        redirectInitRequestData, false);
	}

	/**
	 * Call in case the intermediate response handler wishes to render some future
	 * visual content to the output device (i.e. the browser or the java ui.
	 * <br>
	 * Output will be rendered and {@link TaskletClient#onPostRedirect} will be
	 * invoked after the redirection stepis finished.
	 *
	 * @param redirectTarget
	 *            id describing which target should be selected (and thus
	 *            rendered out).
	 * @param redirectData
	 *            redirect data, may be accessed from new response handler
	 * @param redirectTaskletInitData
	 *            init data to be passed to the redirected {@link Tasklet} thru
	 *            {@link Tasklet#setData}.
	 * @param redirectInitRequestData
	 *            request data to be passed to the redirected
	 *            {@link Tasklet} thru {@link Tasklet#initRequest(Map)}.
	 * @param delayInitiatorDestroy
	 *            true to delay the destruction of the initiator.
	 * @see RedirectResponseData Ctx data are filled up correctly. NOTE : only
	 *      intended to be used by NavigationDomain, if the client handles the
	 *      destruction of the initiator.
	 */
	public final void redirect(final String redirectTarget,
	        final Object redirectData, final Object redirectTaskletInitData,
	        final Map redirectInitRequestData, final boolean delayInitiatorDestroy) {

		// This trace leaves out delayInitiatorDestroy.
		Trace.trace(TRACE_MASKF, "[TaskletResponse] redirect(" + redirectTarget
		        + "," + redirectData + "," + redirectTaskletInitData + ","
		        + redirectInitRequestData + ")");

		setResponseData(new RedirectResponseData(redirectTarget,
		        redirectData, redirectTaskletInitData, redirectInitRequestData,
		        delayInitiatorDestroy));
	}

	/**
	 * intermediate tasklet code may store information to be (optionally)
	 * retrieved by the termination handler in a map provided by this getter
	 */
	public final Map getContext() {
		// Created lazily, so merely calling getContext, even just to read, makes isContextSet
		// return true.
		if (context == null) {
			context = new HashMap();
		}
		// This cast holds because context is only ever assigned a HashMap here.
		return ((Map) context);
	}

	/**
	 * @return true if this response has been filled with context attributes.
	 */
	public final boolean isContextSet() {
		// True as soon as getContext has been called, even if the map is still empty.
		return (context != null);
	}

	/**
	 * see {@link #wasRedirected}
	 */
	public final void setWasRedirected(final boolean wasRedirected) {
		// Kept apart from responseData, so it can be set without a redirect outcome and survives
		// whatever outcome is stored.
		this.wasRedirected = wasRedirected;
	}

	/**
	 * see {@link #wasRedirected}
	 */
	public final boolean wasRedirected() {
		return (wasRedirected);
	}

	/**
	 * set response data and check if currently only one is set
	 *
	 * @param responseData
	 *            response data
	 */
	protected void setResponseData(final ResponseData responseData) {
		// Write-once: the first outcome wins, and any later noAction, error, terminate or redirect
		// throws, so a tasklet must choose exactly one. A null argument leaves the response unset.
		if (this.responseData == null) {
			this.responseData = responseData;
		} else {
			// The exception is built before tracing so the logged stack trace shows the caller
			// that tried to set a second outcome.
			final IllegalStateException ise = new IllegalStateException(
			        "TaskletResponse state already set");
			Trace.trace(TRACE_MASKF,
			        "[TaskletResponse] state already set, traceback follows: \n"
			                + XFrameUtils.getStackTrace(ise));
			throw (ise);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Object#toString()
	 */
	public String toString() {
		// Only the outcome is shown. Context, taskletId and wasRedirected are left out.
		return ("TaskletResponse[ResponseData=" + responseData + "]");
	}

	/**
	 * dump object
	 */
	public void debugToTrace() {
		Trace.trace("XTSK---F", "\tresponseData = " + this.responseData);
		Trace.trace("XTSK---F", "\twasRedirected = " + this.wasRedirected);
		Trace.trace("XTSK---F", "\ttaskletId = " + this.taskletId);

		// This subclass's fields are traced first, then those of RawResponse.
		super.debugToTrace();
	}
}

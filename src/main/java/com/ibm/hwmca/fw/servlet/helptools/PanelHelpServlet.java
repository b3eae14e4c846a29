/*
 * Answers GET requests with a small HTML page that echoes the "component" and "helpset" request
 * parameters, passing each through escapeHtml before it is written. Failures while writing the
 * response are traced, not rethrown.
 */
package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.util.Trace;

import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PanelHelpServlet extends HttpServlet {

	public static final String TRACE_MASK = "HELPPNL";
	public static final String TRACE_MASKT = "HELPPNLT";
	public static final String TRACE_MASKF = "HELPPNLF";
	public static final String TRACE_MASKD = "HELPPNLD";

	public static final String THIS_CLASS = "HelpPanelServlet";

	public void doGet(HttpServletRequest request,
		HttpServletResponse response) {

		Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + ".doGet:  ");

		// Either parameter may be missing; escapeHtml then returns null, and string concatenation
		// prints it as "null".
		String componentName = request.getParameter("component");
		String helpsetName = request.getParameter("helpset");

		try {

			response.setContentType("text/html");

			PrintWriter writer = response.getWriter();

			writer.println(
				"<html><head><title>Got here!</title></head>"
					+ "<body>");

			writer.println(
				"Help Servlet" + "<br>" + "componentName= " + escapeHtml(componentName)
					+ "<br>" + "helpsetName= " + escapeHtml(helpsetName));

			writer.println("</body></html>");

			writer.flush();

		} catch (Exception e) {
			// Any exception, including one from getWriter, is only traced, so the exit trace below
			// still runs and no error status is set here.
			Trace.trace(TRACE_MASKF, e);
		}
		Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + ".doGet:  ");
	}

	/**
	 * Escapes the HTML special characters in a request value before it is
	 * written into the page.  Returns null for a null value.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// The buffer starts at the input length and grows as entities expand it, for example "&"
		// becomes five characters.
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				// Each character is replaced on its own, for example "a<b" becomes "a&lt;b".
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}

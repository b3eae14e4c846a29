package com.ibm.hwmca.fw.servlet.graphics;

import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GraphicsServlet extends HttpServlet {
	public static final String TRACE_MASKT="XGFXSRVT";  // method traces
	public static final String TRACE_MASKF="XGFXSRVF";  // functional traces
	public static final String TRACE_MASKD="XGFXSRVD";  // detail traces

	/**
	 * Path to this servlet.
	 */
	public static final String SERVLET_NAME = "/hmc/graphics";
	
	/**
	 * ParameterString indicating the type of chart being requested.
	 * Values contained in the TYPE_* variables may be used in 
	 * conjunction with this parameter. 
	 */
	public static final String CHART_TYPE = "chartType";

	/**
	 * Pie chart (<code>chartType</code> value).
	 */
	public static final String TYPE_PIE = "typePie";
	

	/**
	 * Maps request parameter values to objects capable of handling
	 * the request.
	 */
	private static Map graphicsFactories;
	static {
		graphicsFactories = new HashMap();
		
		// Add first graphic class!
		graphicsFactories.put(TYPE_PIE, "com.ibm.hwmca.fw.servlet.graphics.PieChart");
		
	}

	/**
	 * Perform a GET on this servlet.
	 * 
	 * @param request
	 * @param response
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		Trace.trace(TRACE_MASKT,
		  new StringBuffer().
		    append("-> ").
		    append(getClass().getName()).
		    append(".doGet()").
		    toString()
		);	
		
		// Get the chartType
		String type = request.getParameter(CHART_TYPE);
		
		// Now see if a factory has been established to handle this content
		Object o = graphicsFactories.get(type);
		if (o!=null) {
			if (o instanceof String) {
				// not yet instantiated	
				Object factoryObj=null;
				try {
					factoryObj = 
						Class.forName((String) o).newInstance();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				Trace.trace(TRACE_MASKF,
				  new StringBuffer().
				    append("instantiated factory object for '").
				    append(type).
				    append("' : ").
				    append(factoryObj).
				    toString()
				);	
				
				graphicsFactories.put(type, factoryObj);
				
				// The above message should be shown once per class/type
				// combination
				if (factoryObj instanceof GraphicsHelper) {
					
					((GraphicsHelper) factoryObj).handleRequest(request, 
							response);	
				}
			}
			else if (o instanceof GraphicsHelper) {
				((GraphicsHelper) o).handleRequest(request, 
						response);				
			}
		}	
	}
		
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		doGet(request, response);
	}
}

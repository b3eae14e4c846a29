package com.ibm.hwmca.fw.servlet.graphics;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface GraphicsHelper {
	
	/**
	 * Handles the request for graphical imagery.  Fills the response 
	 * according to the parameters contained in the request.
	 * 
	 * <p>These parameters typically include the type of chart to be 
	 * constructed along with the data to build the chart.
	 * 
	 * @param request
	 * @param response
	 */
	public void handleRequest(HttpServletRequest request, 
			HttpServletResponse response);
}

package com.ibm.hwmca.fw.servlet.graphics;

import com.ibm.hwmca.fw.util.Trace;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Builds a simple pie chart and provides helper methods for 
 * transmission of the image data to a client.
 * 
 *
 */
public class PieChart implements GraphicsHelper {
	// Trace masks
	public static final String TRACE_MASKT="XGFXPIET";  // method traces
	public static final String TRACE_MASKF="XGFXPIEF";  // functional traces
	public static final String TRACE_MASKD="XGFXPIED";  // detail traces
	
	/**
	 * The colors string (contaiing comma-separated list of int-type 
	 * color values) 
	 */
	public static final String PARAM_COLORS = "colors"; 
	
	/**
	 * The percentages string (containing a comma separated list of double
	 * values) 
	 */
	public static final String PARAM_PERCENTAGES = "percentages";
	
	/**
	 * The desired size (width/height) of the resulting chart.
	 * 
	 * @see #PARAM_PERCENTAGES
	 */
	public static final String PARAM_SIZE = "size";
	
	/**
	 * Draw the chart in a window on screen.  All parameters
	 * are required and may not be null.    
	 * 
	 * @param colors an array of colors (represented by <code>int</code>
	 *               values).  This value represents the colors for the 
	 *               truck to fill each "slice".  The array must be 1 
	 *               larger than the percentages array -- the color at 
	 *               the end of the colors array represents the color 
	 *               used to fill the circle before each slice is drawn.
	 *               The value is typically NOT shown in the chart unless
	 *               the percentages do not equal 100.
	 * @param percentages each value in the array represents a value 
	 *                    between 0 and 100 for each slice.  Each slice 
	 *                    will be drawn in the same order as the 
	 *                    percentages are given.     
	 * @param circleSize the size (width/height) of the chart.            
	 */
	public static void drawChartAsApp(int[] colors, 
			                                 double[] percentages,
									  int circleSize) {
		if (colors==null ||
			percentages==null) {
			throw new IllegalArgumentException("Parameters may not be null");			
		}
		else
		if (colors.length-1!=percentages.length) {
			throw new IllegalArgumentException(
				"Colors array must be one larger than " + 
				"the percentages array");
		}
		
		JFrame jf = new JFrame();	
		jf.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
			
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}		
		});
		jf.setSize(circleSize*2, circleSize*2);
		JPanel jp = new JPanel();
		jf.getContentPane().add(jp);
		jf.show();
		try {
			Thread.sleep(2000);
		}
		catch (InterruptedException ie) {
			
		}
		Graphics g = jp.getGraphics();
		
		// drawing happens now!
		int arcAngle, percentageIdx;
		
		// First fill arc will be done automatically with the last
		// element in the colors array.
		g.setColor(new Color(colors[colors.length-1]));
		g.fillOval(circleSize/2, circleSize/2, circleSize, circleSize);
		
		int runningArcLocation = 0;
		for (percentageIdx=0; percentageIdx<percentages.length; percentageIdx++) {
			g.setColor(new Color(colors[percentageIdx]));
			arcAngle = calculateArc(percentages[percentageIdx]);
			g.fillArc(circleSize/2, circleSize/2, circleSize, circleSize, 
			          runningArcLocation, arcAngle);
			
			runningArcLocation += arcAngle;
		}
		// Image drawn to the panel!
	}
	
	/**
	 * Calculates the number of degrees to draw an arc for a filled percentage
	 * value.  Performs a simple mathematical conversion.
	 */
	private static int calculateArc(double percentage) {
		return (int) (percentage / 100.0 * 360.0);		
	}
	
	/**
	 * Draws the chart using AWT imagery.  Returns the image containing
	 * the graphical representation of the data, assuming null was not 
	 * passed in for any parameter.
	 * 
	 * <p>All parameters are required.
	 * 
	 * @param colors an array of colors (represented by <code>int</code>
	 *               values).  This value represents the colors for the 
	 *               truck to fill each "slice".  The array must be 1 
	 *               larger than the percentages array -- the color at 
	 *               the end of the colors array represents the color 
	 *               used to fill the circle before each slice is drawn.
	 *               The value is typically NOT shown in the chart unless
	 *               the percentages do not equal 100.
	 * @param percentages each value in the array represents a value 
	 *                    between 0 and 100 for each slice.  Each slice 
	 *                    will be drawn in the same order as the 
	 *                    percentages are given.     
	 * @param circleSize the size (width/height) of the chart.            
	 */
	public static Image drawChart(int[] colors, 
								  double[] percentages, 
								  int circleSize) {
		if (colors==null ||
			percentages==null) {
			throw new IllegalArgumentException("Parameters may not be null");			
		}
		else
		if (colors.length-1!=percentages.length) {
			throw new IllegalArgumentException(
				"Colors array must be one larger than " + 
				"the percentages array");
		}

		// Create an image with a transparent background. Note
		// that the image is enlarged by 2 pixels in each direction,
		// so that the line drawn is a complete outline of the pie.
		BufferedImage image = new BufferedImage(
				circleSize+2, circleSize+2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		
		// drawing happens now!
		// First fill arc will be done automatically with the last
		// element in the colors array.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(colors[colors.length-1]));
		g.fillOval(0, 0, circleSize, circleSize);
		
		int arcAngle;
		int runningArcLocation = 0;
		int percentageIdx;
		for (percentageIdx=0; percentageIdx<percentages.length; percentageIdx++) {
			g.setColor(new Color(colors[percentageIdx]));
			arcAngle = calculateArc(percentages[percentageIdx]);
			g.fillArc(0, 0, 
			          circleSize, circleSize, 
			          runningArcLocation, arcAngle);
		
			runningArcLocation += arcAngle;
		}
		
		// Outline the entire pie chart
		g.setColor(Color.black);
		g.drawOval(0, 0, circleSize, circleSize);
		
		// Draw lines to show each individual percentage piece
		int x,y,angle = 0,center=Math.round(circleSize/2);
		for(int i=0;i<percentages.length; i++){
			x = Math.round((float) (center*Math.cos(
					Math.toRadians(angle))));
			y = Math.round(((float) (center*Math.sin(
					Math.toRadians(angle)))));
			g.drawLine(center, center, center+x, center-y);
			angle += calculateArc(percentages[i]);
		}
		
		// Draw the final line to represent the stopping
		// point of the final element.
		x = Math.round((float) (center*Math.cos(Math.toRadians(angle))));
		y = Math.round(((float) (center*Math.sin(Math.toRadians(angle)))));
		g.drawLine(center, center, center+x, center-y);
		
		return image;
	}
	
	/**
	 * Builds a URL useable as the "src" of an [IMG] tag.  
	 * 
	 * @param colors an array of colors (represented by <code>int</code>
	 *               values).  This value represents the colors for the 
	 *               truck to fill each "slice".  The array must be 1 
	 *               larger than the percentages array -- the color at 
	 *               the end of the colors array represents the color 
	 *               used to fill the circle before each slice is drawn.
	 *               The value is typically NOT shown in the chart unless
	 *               the percentages do not equal 100.
	 * @param percentages each value in the array represents a value 
	 *                    between 0 and 100 for each slice.  Each slice 
	 *                    will be drawn in the same order as the 
	 *                    percentages are given.    
	 * @param circleSize the size of the pie chart to be drawn.
	 *  
	 * @return String URL suitable for including with an [IMG] tag. 
	 */
	public static String buildURI(int[] colors, 
								 double[] percentages, 
								 int circleSize) {
		if (colors==null ||
			percentages==null) {
			throw new IllegalArgumentException(
					"Parameters to buildURL may not be null!");
		}
		
		// Construct two strings for the colors and percentages
		String colorsString = "";
		int i;
		for (i=0; i<colors.length; i++) {
			if (i>0) {
				colorsString = new StringBuffer().
									append(colorsString).
									append(",").
									append(colors[i]).
									toString();				
			}
			else {
				colorsString = new StringBuffer().
									append(colorsString).
									append(colors[i]).
									toString();	
			}
		}
			
		String percentagesString = "";
		for (i=0; i<percentages.length; i++) {
			if (i>0) {
				percentagesString = new StringBuffer().
										append(percentagesString).
										append(",").
										append(percentages[i]).
										toString();				
			}
			else {
				percentagesString = new StringBuffer().
										append(percentagesString).
										append(percentages[i]).
										toString();	
			}
		}
		
		return new StringBuffer().
					append(GraphicsServlet.SERVLET_NAME).
					append("?").
					append(GraphicsServlet.CHART_TYPE).
					append("=").
					append(GraphicsServlet.TYPE_PIE).
					append("&").
					append(PARAM_COLORS).
					append("=").
					append(colorsString).
					append("&").
					append(PARAM_PERCENTAGES).
					append("=").
					append(percentagesString).
					append("&").
					append(PARAM_SIZE).
					append("=").
					append(circleSize).
					toString();		
	}
	
	/**
	 * Test harness for the pie chart.
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println(buildURI(new int[] {0xFF0000,0x00FF00,0x0000FF}, 
				new double[] {25,50}, 100)
		);
	}

	public void handleRequest(HttpServletRequest request, 
			                  HttpServletResponse response) {
		Trace.trace(TRACE_MASKT, "handleRequest()");
		
		try {
			// Get the image parameters
			String colorsString = request.getParameter(PARAM_COLORS);
			String percentagesString = request.getParameter(PARAM_PERCENTAGES);
			String sizeString = request.getParameter(PARAM_SIZE);
			
			int size = Integer.parseInt(sizeString);
			Trace.trace(TRACE_MASKF, "parsed size parameter");
			
			StringTokenizer st = new StringTokenizer(percentagesString, ",");
			Trace.trace(TRACE_MASKF, 
				new StringBuffer().
					append("percentages parameter (").
					append(percentagesString).
					append(") - token count: ").
					append(st.countTokens()).
					toString()
			);
			double[] percentages = new double[st.countTokens()];
			int i=0;
			while (st.hasMoreTokens()) {
				percentages[i++] = 
					Double.parseDouble(st.nextToken().trim());
			}
			Trace.trace(TRACE_MASKD, "parsed percentages parameter");
			
			st = new StringTokenizer(colorsString, ",");
			Trace.trace(TRACE_MASKF, 
				new StringBuffer().
					append("colors parameter (").
					append(colorsString).
					append(") - token count: ").
					append(st.countTokens()).
					toString()
			);
			int[] colors = new int[st.countTokens()];
			i=0;
			while (st.hasMoreTokens()) {
				colors[i++] = Integer.parseInt(st.nextToken().trim());
			}
			Trace.trace(TRACE_MASKD, "parsed colors parameter");

			response.setContentType(ImageUtil.PNG_MIME_TYPE);
			Image chart = drawChart(colors, percentages, size);
			ImageUtil.writeImage(chart, 
					ImageUtil.PNG_MIME_TYPE, 
					response.getOutputStream());
			Trace.trace(TRACE_MASKF, "wrote stream");
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				if (!response.isCommitted()) {
					response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				} else {
					response.getOutputStream().close();
				}
			}
			catch (Exception e2) {
				
			}
		}
	}
}

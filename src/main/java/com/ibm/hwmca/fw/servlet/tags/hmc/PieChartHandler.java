package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.graphics.PieChart;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Handles a hmc:pieChart tag.
 */
public class PieChartHandler extends TagSupport {

	private static final String TRACE_MASK = "XTAGPIE"; //$NON-NLS-1$
	private static final String TRACE_MASKD = "XTAGPIED"; // debug //$NON-NLS-1$
	private static final String TRACE_MASKF = "XTAGPIEF"; // failures //$NON-NLS-1$
	private static final String TRACE_MASKT = "XTAGPIET"; // entry/exit //$NON-NLS-1$

	private int size;
	private int defaultChartColor;

	private List percentages;
	private List colors;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() {
		// Fresh lists on each start tag, so a reused handler never carries slices from an earlier
		// chart; nested pieSlice tags fill them while the body is evaluated.
		percentages = new ArrayList();
		colors = new ArrayList();
		return EVAL_BODY_INCLUDE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() {
		// From the lists, build the double[] percentages and int[] colors that
		// the PieChart.buildURI() uses.
		double[] percentagesArray = new double[percentages.size()];
		// One extra slot holds the default color, so colors always has one more entry than
		// percentages. For example, 3 slices give 3 percentages and 4 colors, the last being
		// defaultChartColor.
		int[] colorsArray = new int[colors.size() + 1];
		for (int i = 0; i < percentagesArray.length; i++)
			percentagesArray[i] = ((Double) percentages.get(i)).doubleValue();
		// To simplify the colors array, the defaultChartColor is appended as its last entry.
		for (int i = 0; i < colorsArray.length - 1; i++)
			colorsArray[i] = ((Integer) colors.get(i)).intValue();
		colorsArray[colorsArray.length - 1] = defaultChartColor;
		// With no nested slices, percentagesArray is empty and colorsArray holds only the default
		// color. size stays 0 if the size attribute was never set.
		String uri = PieChart.buildURI(colorsArray, percentagesArray, size);
		try {
			pageContext.getOut().print("<img src=\"" + uri + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} catch (Exception e) {
			// The checked IOException from the writer is wrapped because this doEndTag declares no
			// checked exceptions.
			throw new RuntimeException(e);
		}
		return EVAL_PAGE;
	}

	/**
	 * Sets the size parameter.
	 * 
	 * @param sizeString
	 *            The size parameter used as the width & height for the pie chart
	 *            images.
	 */
	public void setSize(String sizeString) {
		Trace.trace(TRACE_MASKT, "-> setSize(" + sizeString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (sizeString == null || sizeString.equals("")) //$NON-NLS-1$
			throw new IllegalArgumentException("sizeString argument must be non-null & non-empty"); //$NON-NLS-1$
		try {
			// Surrounding blanks are trimmed before parsing, so " 100 " is accepted. Anything that
			// is not a plain decimal integer is rejected.
			this.size = Integer.parseInt(sizeString.trim());
		} catch (Exception e) {
			throw new IllegalArgumentException("sizeString argument must be an integer value: " //$NON-NLS-1$
					+ sizeString);
		}
		if (this.size <= 0)
			throw new IllegalArgumentException("sizeString must be greater than 0: " + this.size); //$NON-NLS-1$
		Trace.trace(TRACE_MASKT, "<- setSize(" + sizeString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Set's the defaultChartColor used for the last slice of the pie chart image.
	 * 
	 * @param defaultChartColorString
	 *            A string version of an integer value for the default color to use
	 *            for the last slice of the pie chart images. (Color values are
	 *            numeric and map to Red-Green-Blue (RGB) values.)
	 */
	public void setDefaultChartColor(String defaultChartColorString) {
		Trace.trace(TRACE_MASKT, "-> setDefaultChartColor(" + defaultChartColorString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (defaultChartColorString == null || defaultChartColorString.equals("")) //$NON-NLS-1$
			throw new IllegalArgumentException("defaultChartColorString argument must be non-null & non-empty"); //$NON-NLS-1$
		try {
			// Integer.decode also accepts hex ("0xff", "#ff") and octal with a leading zero, so
			// "010" becomes 8, not 10.
			this.defaultChartColor = Integer.decode(defaultChartColorString.trim()).intValue();
		} catch (Exception e) {
			throw new IllegalArgumentException("defaultChartColorString argument must be an integer value: " //$NON-NLS-1$
					+ defaultChartColorString);
		}
		// A negative value such as "-1" decodes without error and is rejected only here.
		if (this.defaultChartColor < 0)
			throw new IllegalArgumentException(
					"defaultChartColor must be greater than or equal to 0: " + this.defaultChartColor); //$NON-NLS-1$
		Trace.trace(TRACE_MASKT, "<- setDefaultChartColor(" + defaultChartColorString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Adds a slice to the pie chart.
	 * 
	 * @param percentage
	 *            the percentage for the slice.
	 * @param color
	 *            the color for the slice.
	 */
	protected void addSlice(double percentage, int color) {
		// Both lists grow together so they stay the same length. Slices keep the order in which
		// their tags appear in the page.
		this.percentages.add(new Double(percentage));
		this.colors.add(new Integer(color));
	}
}

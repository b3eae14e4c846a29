package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.util.Trace;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Handles a hmc:pieSlice tag.
 */
public class PieSliceHandler extends TagSupport {

	private static final String TRACE_MASK = "XTAGPIE"; //$NON-NLS-1$
	private static final String TRACE_MASKD = "XTAGPIED"; // debug //$NON-NLS-1$
	private static final String TRACE_MASKF = "XTAGPIEF"; // failures //$NON-NLS-1$
	private static final String TRACE_MASKT = "XTAGPIET"; // entry/exit //$NON-NLS-1$

	/**
	 * The percentage of the slice in the pie.
	 */
	private double percentage;
	/**
	 * The color of the slice. (Color values are numeric and map to
	 * <code>Red-Green-Blue</code> (RGB) values.)
	 */
	private int color;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() {
		// Attributes are set before doStartTag, so the slice's values are final here. An unset
		// percentage or color is added as 0. getParent gives only the immediately enclosing tag,
		// so a slice wrapped in any other tag inside pieChart fails.
		Tag parentTag = this.getParent();
		if (parentTag instanceof PieChartHandler) {
			((PieChartHandler) parentTag).addSlice(this.percentage, this.color);
		} else {
			throw new IllegalArgumentException("hmc:pieSlice must be nested within a hmc:pieChart tag"); //$NON-NLS-1$
		}
		return EVAL_BODY_INCLUDE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() {
		return EVAL_PAGE;
	}

	/**
	 * Sets the percentage.
	 * 
	 * @param percentageString
	 *            the percentage for the slice.
	 */
	public void setPercentage(String percentageString) {
		Trace.trace(TRACE_MASKT, "-> setPercentage(" + percentageString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (percentageString == null || percentageString.equals("")) //$NON-NLS-1$
			throw new IllegalArgumentException("percentageString argument must be non-null & non-empty"); //$NON-NLS-1$
		try {
			// The value is trimmed before parsing. Decimal forms like "12.5" are accepted.
			this.percentage = Double.parseDouble(percentageString.trim());
		} catch (Exception e) {
			throw new IllegalArgumentException("percentageString argument must be a double value: " //$NON-NLS-1$
					+ percentageString);
		}
		// Zero passes; only negative values are rejected, and no upper bound is checked.
		if (this.percentage < 0.0)
			throw new IllegalArgumentException("percentageString must be greater than 0: " + this.percentage); //$NON-NLS-1$
		Trace.trace(TRACE_MASKT, "<- setPercentage(" + percentageString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Sets the color of the slice.
	 * 
	 * @param colorString
	 *            the color for the slice. (Color values are numeric and map to
	 *            <code>Red-Green-Blue</code> (RGB) values.) Color values are
	 *            typically set in decimal format like "123" but can also be
	 *            specified in hexadecimal format like "0xff".
	 */
	public void setColor(String colorString) {
		Trace.trace(TRACE_MASKT, "-> setColor(" + colorString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (colorString == null || colorString.equals("")) //$NON-NLS-1$
			throw new IllegalArgumentException("colorString argument must be non-null & non-empty"); //$NON-NLS-1$
		try {
			// Decimal, hex ("0xff", "#ff") and leading-zero octal forms are accepted, so "010"
			// becomes 8.
			this.color = Integer.decode(colorString.trim()).intValue();
		} catch (Exception e) {
			throw new IllegalArgumentException("colorString argument must be an integer value: " //$NON-NLS-1$
					+ colorString);
		}
		if (this.color < 0)
			throw new IllegalArgumentException("color must be greater than or equal to 0: " + this.color); //$NON-NLS-1$
		Trace.trace(TRACE_MASKT, "<- setColor(" + colorString + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}

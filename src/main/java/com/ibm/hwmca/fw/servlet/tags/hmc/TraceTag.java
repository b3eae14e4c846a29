package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.util.Trace;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Handles a hmc:trace tag.
 */
public class TraceTag extends TagSupport {

	private boolean force = false;
	private String mask = null;
	private String message = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() {
		// Nothing is traced unless both mask and message are non-null and non-empty.
		if (this.mask != null && !this.mask.equals("") && this.message != null && !this.message.equals("")) { //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
			// Level from the mask suffix: 1 = entry/exit ("T"), 2 = failure ("F"), 3 = otherwise
			int level = 3;
			if (this.mask.endsWith("T") || this.mask.endsWith("t")) //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				level = 1;
			else if (this.mask.endsWith("F") || this.mask.endsWith("f")) //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				level = 2;
			if (this.force || level <= 3)
				Trace.trace(this.mask, this.message);
		}
		return EVAL_PAGE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		// All fields are reset so a pooled instance does not keep a previous use's force, mask or
		// message.
		mask = null;
		message = null;
		force = false;
		super.release();
	}

	/**
	 * Sets a boolean indicating whether the Trace.trace() call is always performed.
	 * 
	 * @param force
	 *            A boolean indicating whether the Trace.trace() call is always
	 *            performed.
	 */
	public void setForce(String force) {
		// Only "true" or "yes", in any case, enable force; any other value disables it. A null
		// string throws NullPointerException.
		this.force = force.equalsIgnoreCase("true") || force.equalsIgnoreCase("yes"); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Sets the mask string to pass to Trace.trace() when the line is traced.
	 * 
	 * @param mask
	 *            The mask string to pass to Trace.trace() when the line is traced.
	 */
	public void setMask(String mask) {
		this.mask = mask;
	}

	/**
	 * Sets the message string to pass to Trace.trace() when the line is traced.
	 * 
	 * @param message
	 *            The message string to pass to Trace.trace() when the line is
	 *            traced.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}

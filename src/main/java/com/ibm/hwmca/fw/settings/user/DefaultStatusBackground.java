/*
 * Pairs a Status with a color image name, a pattern image name and an RGB value. All three values
 * are validated against StatusBackgroundConstants before any field is stored. The class has no
 * setters, so the values are fixed once built. getImageName chooses one of the two names, and
 * clone gives a copy that shares the same Status reference. A lazily created, unserialized lock
 * guards construction and image-name reads.
 */
package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.managed.Status;

import java.io.Serializable;

/**
 * Represents a status-to-image relationship in the display of status.
 * DefaultStatusBackground objects describe the background
 * (color or pattern image and RGB value) to use for a particular
 * status display and store default values for those attributes.
 */
public class DefaultStatusBackground implements Serializable, Cloneable
{
	private Status status;
	private String colorImageName;
	private String patternImageName;
	private int rgb;
	/**
	 * Because the lock is transient, it is null after deserialization as well as at the start of
	 * construction; getLock recreates it on first use.
	 */
	private transient Object lock;

	public DefaultStatusBackground(Status status, String colorImageName, String patternImageName, int rgb)
	{
		// The checks run in the order color, pattern, rgb. The first failure throws
		// IllegalArgumentException quoting the bad value, and no field is set. The status argument
		// is not checked.
		synchronized (getLock())
		{
			if (!StatusBackgroundConstants.isValidColorImageName(colorImageName))
			{
				throw new IllegalArgumentException (new StringBuffer()
					.append("The 'colorImageName' argument is invalid.  Arg: [")
					.append(colorImageName).append("]")
					.toString());
			}
			if (!StatusBackgroundConstants.isValidPatternImageName(patternImageName))
			{
				throw new IllegalArgumentException (new StringBuffer()
					.append("The 'patternImageName' argument is invalid.  Arg: [")
					.append(patternImageName).append("]")
					.toString());
			}
			if (!StatusBackgroundConstants.isValidRgbValue(rgb)) {
				throw new IllegalArgumentException (new StringBuffer()
					.append("The 'rgb' argument is invalid.  Arg: [")
					.append(rgb).append("]")
					.toString());
			}
			this.status = status;
			this.colorImageName = colorImageName;
			this.patternImageName = patternImageName;
			this.rgb = rgb;
		}
	}

	public Status getStatus()
		{ return status; }
	public int getRgbValue()
		{ return rgb; }
	/**
	 * true selects the color image name; false selects the pattern image name.
	 */
	public String getImageName(boolean useColor)
	{
		synchronized (getLock())
		{
			return useColor ? colorImageName : patternImageName;
		}
	}

	public Object clone()
	{
		DefaultStatusBackground clone = null;
		try
		{
			clone = (DefaultStatusBackground)super.clone();
			clone.status = status;
			clone.colorImageName = colorImageName;
			clone.patternImageName = patternImageName;
			clone.rgb = rgb;
		}
		catch (CloneNotSupportedException exc) { }
		return clone;
	}

	private Object getLock()
	{
		if (lock == null)
			lock = new Object();
		return lock;
	}
}

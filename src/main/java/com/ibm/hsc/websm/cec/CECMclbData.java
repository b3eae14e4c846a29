package com.ibm.hsc.websm.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.editor.MclbData;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class contains the logic for creating MclbData for CEC capabilities.
 */
public class CECMclbData extends MclbData {

	/**
	 * Contains information about CEC capabilities, keyed by capability bit mask.
	 * <p>
	 */
	private Hashtable mMap = null;

	private static final String COMMON_BUNDLE_NAME = "HSCCommonBundle";
	private static final String CAPABILITY_LABEL = HSCResourceBundleUtil.getMessage(COMMON_BUNDLE_NAME, "CAPABILITY_LABEL", "Capability");
	private static final String VALUE_LABEL = HSCResourceBundleUtil.getMessage(COMMON_BUNDLE_NAME, "VALUE_LABEL", "Value");
	private static final String YES_LABEL = HSCResourceBundleUtil.getMessage(COMMON_BUNDLE_NAME, "YES_LABEL", "Yes");
	private static final String NO_LABEL = HSCResourceBundleUtil.getMessage(COMMON_BUNDLE_NAME, "NO_LABEL", "No");

	/**
	 * This is the constructor for creating MclbData instances.
	 * It takes a Hashtable mapping capability masks to capability names.
	 *
	 * @param map
	 */
	public CECMclbData(Hashtable map) {
		// Two columns: capability name at index 0 and Yes/No text at index 1; every column index
		// used below must stay under this count.
		super(null, CECMclbData.class, 2/*columns*/);
		mMap = map;
		// Add data info for Capability column
		setColumnDataInfo(0, CAPABILITY_LABEL, String.class);

		// Add data info for Value column
		setColumnDataInfo(1, VALUE_LABEL, String.class);

		createRowData(map.size() - 1);
	}

	/**
	 * Set values.
	 *
	 * @param value
	 */
	public void setValues(short value) {
		// Iterate through Hashtable and set the values
		Enumeration en = mMap.keys();
		// Row index advances only for Short keys, so keys of any other type are skipped without
		// leaving an empty row. Row order follows the Hashtable's enumeration order, not insertion
		// order.
		int i=0;
		while (en.hasMoreElements()) {
			Object obj = en.nextElement();
			if (obj instanceof Short) {
				Short sl = (Short)obj;
				// A capability reads Yes when any bit of its mask is set in value, e.g. mask
				// 0x0004 with value 0x0006 gives Yes and with value 0x0003 gives No.
				short ml = sl.shortValue();
				// Add Capability Name
				setRowDataAt(i, 0, (String)mMap.get(sl));
				// Add capability setting
				setRowDataAt(i, 1, ((ml & value) != 0) ? YES_LABEL : NO_LABEL);
				i++;
			}
		}
	}

	/**
	 * Set values.
	 *
	 * @param value
	 */
	public void setValues(Object value) {
		if (value instanceof BitSet) {
		}
	}

	// Resolves a class by name, rethrowing a missing class as an error.
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

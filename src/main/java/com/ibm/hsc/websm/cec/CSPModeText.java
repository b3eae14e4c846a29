package com.ibm.hsc.websm.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.WPropertyEditor;
import com.ibm.websm.property.WPropertyReadText;

import java.util.Hashtable;

/**
 * This class provides text conversion for mode values.
 */

public class CSPModeText extends WPropertyReadText	{

	///////////////////////////////////////////////////////////////////////////
	///////////////////////  D E C L A R A T I O N S  ////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public static final int PARTITION = 0xff;
	public static final int PARTITION_R5 = 0x02;
	public static final int FULL_SYSTEM_PARTITION = 0x00;

	/**
	 * Keys are the decimal string form of a mode, e.g. "255" for PARTITION and "0" for
	 * FULL_SYSTEM_PARTITION, so lookups must pass the int through String.valueOf. PARTITION_R5 has
	 * no entry.
	 */
	private static Hashtable MODE_MAP = new Hashtable();
	static {
		MODE_MAP.put(String.valueOf(FULL_SYSTEM_PARTITION), HSCResourceBundleUtil.getMessage("CECBundle", "SMP_MODE", "Full System Partition Mode"));
		MODE_MAP.put(String.valueOf(PARTITION), HSCResourceBundleUtil.getMessage("CECBundle", "PARTITION_MODE", "Partition Mode"));
	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////////  M E T H O D S  ////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Update the text value if it has changed.
	 *
	 * @param editor	the editor this text is bound to
	 */
	public void updateValue(WPropertyEditor editor) {

		String s = editor.getAsText();
		// Editor text must match that decimal form exactly; any other value, such as "0xff", shows
		// empty text.
		String modeText = (String)MODE_MAP.get(s);
		if (modeText != null) {
			setText(modeText);
		} else {
			setText("");
		}
	}

	/**
	 * Returns null for any mode without an entry, including PARTITION_R5.
	 */
	public static String getModeValue(int mode)	{
		return (String)MODE_MAP.get(String.valueOf(mode));
	}

}

/*
 * Holds one flag for remote virtual terminal access. load sets it to false, and the other DataBean
 * methods either return null or do nothing.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;

public class HSCRemoteVtermAccess extends AuimlDataBeanAdapter  {

	private boolean m_bvtermBox;


	public boolean isvtermBox() {
		return m_bvtermBox;
	}
	public void setvtermBox(boolean vtermBox) {
		m_bvtermBox = vtermBox;
	}


	@Override
	public Capabilities getCapabilities( ) {
		return null;
	}

	@Override
	public void verifyChanges ( ) {
	}

	@Override
	public void save ( ) {
	}

	@Override
	public void load ( ) {
		m_bvtermBox = false;
	}
}

/*
 * Stores two independent flags, one for ssh and one for rexec, read through the getters isssh and
 * isrexec. load sets both to false, the same value they hold by default before any load.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

public class HSCRemote  implements DataBean {

	private boolean m_bssh;
	private boolean m_brexec;

	public boolean isrexec() {
		return m_brexec;
	}
	public void setrexec(boolean rexec) {
		m_brexec = rexec;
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

	public boolean isssh() {
		return m_bssh;
	}

	public void setssh(boolean ssh) {
		m_bssh = ssh;
	}
	
	@Override
	public void load ( ) {
		m_bssh = false;
		m_brexec = false;
	}
}

package com.ibm.hsc.access.server;

/**
 * AcmObjBase - Base abstract class for group and role.
 *
 */
abstract class AcmObjBase {
	protected String m_name;
	protected String m_sSysId;
	protected long   m_time = 0;
	
	protected AcmObjBase (String name, String sysId) {
		m_name = name;

		if ( sysId != null ) {
			m_sSysId = sysId;	// if sysId is null, m_sSysId is null
		}

		// Creation time in ms. It is set only here, so getModifyTime returns construction time
		// unless a subclass changes m_time.
		m_time = System.currentTimeMillis();
	}

	public long getModifyTime() { return m_time;}	// ms time
	public String getName () { return m_name; }
	public String getSubSysId () { return m_sSysId; }
}

package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;

/** 
 * <code>MicroCodeDataEvent (0A)</code>
 * XP33_04_XDM_OPEN_ERROR      0X0412
 * XP33_04_XDM_LIBDEF_ERR      0X0413
 * XP33_04_PANEL_OPEN_ERR      0X0414
 * XP33_04_XDM_DISPLAY_ERR     0X0415
 * XP33_04_PANEL_CLOSE_ERR     0X0416
 * XP33_04_XDM_CLOSE_ERROR     0X0417
 * XP33_04_XP46_LOGCHK_ERR     0X0418 
 * XP33_04_XP41_RTSL_ERROR     0X0419
 * XP33_04_SSI_COMPLETE        0X041A
 * XP33_04_XVPD_MGR_ERROR      0X0420  
 */
public class MicroCodeDataEvent0A extends MicroCodeDataEvent 
{
	/**
	 * The masks differ from the parent's, so this constructor's trace is separate from
	 * MicroCodeDataEvent's.
	 */
	private static final String TRACE_MASKT = "XPAM04ET";
	private static final String TRACE_MASKF = "XPAM04EF";
	private static final String TRACE_MASKD = "XPAM04ED";

	/**
	 * All error id, reason, extension and service logic is inherited unchanged from
	 * MicroCodeDataEvent.
	 */
	public MicroCodeDataEvent0A(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD,"<-> ctor");
	}
}

package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.bpa.UcodeConfirmationBean;
import com.ibm.hsc.auiml.databeans.bpa.UcodeUpdateBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * This class defines an overview server managed object.
 * It provides a factory method for instances and static methods that
 * the client side invokes to download, load and install frame updates.
 */
public class FrameOverview extends MObjectImpl
{
	/**
	 * Trace mask.
	 */
	private static final String TRACE_MASKT = "JFRAMOVT";

	/**
	 * Trace mask.
	 */
	private static final String TRACE_MASKF = "JFRAMOVF";

	/**
	 * Trace mask.
	 */
	private static final String TRACE_MASKD = "JFRAMOVD";

	/**
	 * ClassLogInfo setting
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo(
		(byte) -88,
		(byte) 115, "FrameOverview");

	/**
	 * String constants
	 */
	private static final String FRAME_CLASS_NAME_KEY = "FrameOv.classname";
	

	/**
	 * Constructs a FrameOverview instance with the supplied key.
	 * @param key the key that uniquely identifies the instance.
	 */
	public FrameOverview(String key) throws Throwable
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.FrameOverview()");
		}

		// The key identifies this managed object.
		setKey(key);

		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.FrameOverview()");
		}
	}
	
	
	/**
	 * Returns the localized class name.
	 */
	public static String getClassName()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.getClassName()");
		}

		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.getClassName()");
		}
		// Returns "Frame" when the bundle has no entry for the key.
		return HSCResourceBundleUtil.getMessage("PlatformBundle", "FRAME_NAME_KEY", "Frame");
	}

	/**
	 * Factory method. This method instantiates a new instance of the class.
	 */
	public static MObjectImpl getInstance(MOXReference ref) throws Throwable
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.getInstance()");
		}

		// The new instance takes its key from the reference.
		String key = ref.getKey();

		FrameOverview instance = new FrameOverview(key);

		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.getInstance()");
		}

		return instance;
	}


	/**
	 * Download and stage EFIX files
	 */
	public static void doEfixDownloadW(String efixName, String efixPath, String efixVersion, String efixDescription) throws Throwable
	{
		// FrameEfixBeanExt calls this by name through invokeStaticMethod, so renaming it or
		// changing its parameters breaks that client.
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.doEfixDownloadW()");
		}
		
		// Exceptions propagate to the caller. The client shows a FrameEfixException's own key when
		// it arrives inside a RemoteSourceException.
		FrameEfix.doEfixDownload(efixName, efixPath, efixVersion, efixDescription);
	
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.doEfixDownloadW()");
		}
	}


	/**
	 * Download EFIX files from a diskette
	 */
	public static void doEfixDownloadDisketteW() throws Throwable
	{
		// Also called by name from FrameEfixBeanExt, with no arguments.
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.doEfixDownloadDisketteW()");
		}
		
		FrameEfix.doEfixDownloadDiskette();

		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.doEfixDownloadDisketteW()");
		}
	}

	/**
	 * Load list of updates from UcodeUpdateBean
	 */
	public static String[] bpaLoad()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.bpaLoad()");
		}

		// The list is returned unchanged and is not traced.
		String[] retVal = UcodeUpdateBean.bpaLoad();
		
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.bpaLoad()");
		}
		
		return retVal;
	}

	/**
	 * Install the selected update with UcodeConfirmationBean
	 */
	public static String bpaInstall(String selectedUpd, String frameName)
	{
		String rc = null;
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> FrameOverview.bpaInstall() with ver="+selectedUpd+" frame="+frameName);
		}
		
		// The result is passed back to the caller unchanged.
		rc = UcodeConfirmationBean.bpaInstall(selectedUpd, frameName);

		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- FrameOverview.bpaInstall()");
		}
		
		return rc; 
	}
}

/*
 * Describes the Frame plugin container that sits under HSCSoftwareMaintenanceContainer: its icon
 * and image names, labels, description text, menu mnemonic, help keys and place in the plugin
 * hierarchy. Static methods give class-level metadata such as the parent class name list and the
 * plugin reference vector, while instance methods supply display strings and help for a created
 * container. All four label-type methods read FRAME_NAME_KEY from PlatformBundle, so one bundle
 * entry names the container everywhere. The managed-object class list holds only the FrameOverview
 * class name, resolved through a lazily cached Class object.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Vector;

/**
 * public class FrameOverviewContainer
 * This class performs two tasks:
 * 1) Properties definition
 * 2) User Interface definition (ObjectMenu)
 */
public class FrameOverviewContainer extends HscOverview{
	private static final String	TRACE_MASKD = "JFRAMOVD";
	private static final String	TRACE_MASKF = "JFRAMOVF";
	private static final String	TRACE_MASKT = "JFRAMOVT";
	private static ClassLogInfo	_logInfo = new ClassLogInfo((byte)0xA8, (byte)0x79, "FrameOverviewContainter");

	/**
	 * Built on the first getParentClassNames call and then shared by every caller.
	 */
	private static  StringVector			parentClassNames = null;
	/**
	 * Cache for the FrameOverview Class, filled on the first getMOClassNamesList call.
	 */
	static Class frameOverviewClass;

	/**
	 * All arguments go straight to HscOverview; the trace calls come after super because Java
	 * requires the superclass constructor call first.
	 */
	public FrameOverviewContainer(WSession wsession, WCPreferences wcpreferences, WPluginStatus wpluginstatus, WPluginRef wpluginref) {
		super(wsession, wcpreferences, wpluginstatus, wpluginref);

		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "FrameOverviewContainer()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "FrameOverviewContainer()");
	}

	/**
	 * Static icon name, distinct from the "ov_software" string returned by getImage.
	 */
	public static String getIconName() {
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getIconName()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getIconName()");
		return "p_software" ;
    }

	public Object getImage(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getImage()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getImage()");
		return "ov_software";
	}

	public String getClassName() {
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getClassName()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getClassName()");
		return "FrameOverviewContainer";
	}

    /**
     * The type argument is not read; every type gets the same FRAME_NAME_KEY text as the
     * description, menu label and header.
     */
    public static String getDisplayName(String type){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getDisplayName()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getDisplayName()");
		return HSCResourceBundleUtil.getMessage("PlatformBundle", "FRAME_NAME_KEY", "Frame");
	}

	public static String getPluginDescription(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getPluginDescription()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getPluginDescription()");
		return HSCResourceBundleUtil.getMessage("PlatformBundle", "FRAME_NAME_KEY", "Frame");
	}

    public String getObjectMenuLabel(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getObjectMenuLabel()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getObjectMenuLabel()");
		return HSCResourceBundleUtil.getMessage("PlatformBundle", "FRAME_NAME_KEY", "Frame");
	}

	/**
	 * 'F' is the object-menu mnemonic; FrameOverviewActionDisplayInfo uses 'R' and 'I' for the two
	 * items under it.
	 */
	public char getObjectMenuMnemonic(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getObjectMenuMnemonic()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getObjectMenuMnemonic()");
		return 'F';
	}

    public String getOverviewHeaderText(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getOverviewHeaderText()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getOverviewHeaderText()");
		return HSCResourceBundleUtil.getMessage("PlatformBundle", "FRAME_NAME_KEY", "Frame");
	}

    public String getDescriptionText(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getDescriptionText()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getDescriptionText()");
		// The multi-line English text is the third argument to getMessage alongside
		// FRAME_TEXT_KEY, with its line breaks written as embedded newline characters.
		return HSCResourceBundleUtil.getMessage("PlatformBundle", "FRAME_TEXT_KEY",
			"The Frame selection of the Software Maintenance application\n" +
            "manages both downloading corrective service for the frame and\n" +
            "the installation of that corrective service. The Hardware\n" +
            "Management Console (HMC) should be connected to the Frame\n" +
            "before you begin.\n" +
            "\n" +
            "To receive corrective service, either from a diskette or a\n" +
            "remote system, use the Receive Corrective Service task.\n" +
            "\n" +
            "In order to apply service to the Frame, use the\n" +
            "Install Corrective Service task.");
	}

	/**
	 * Returns a new one-element vector on each call, so callers may change it; only the Class
	 * object is cached.
	 */
	public StringVector getMOClassNamesList(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getMOClassNamesList()");
		StringVector temp = new StringVector();

		// Loads FrameOverview by name only while the cache is null, then adds its fully qualified
		// name, which equals the literal passed to classForName; if loading fails, classForName
		// throws NoClassDefFoundError.
		temp.addElement((frameOverviewClass==null? frameOverviewClass = classForName("com.ibm.hsc.websm.launch.hscmgt.FrameOverview"):frameOverviewClass).getName());
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getMOClassNamesList()");
		return temp;
	}

	/**
	 * Unlike getMOClassNamesList, this hands out the same static StringVector every time, so a
	 * caller that adds to it changes the parent list seen by all later callers.
	 */
	public static StringVector getParentClassNames(){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getParentClassNames()");
		if (parentClassNames == null) {
			parentClassNames = new StringVector();
			parentClassNames.addElement("com.ibm.hsc.websm.launch.hscmgt.HSCSoftwareMaintenanceContainer");
		}
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getParentClassNames()");
		return parentClassNames;
	}


	/**
	 * Wraps one WPluginRef built from the given type, parent reference and name s, with an empty
	 * string as the fourth argument; the vector holds exactly that one element.
	 */
	public static Vector getPluginRefs(String s, WPluginType wplugintype, WPluginRef wpluginref){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getPluginRefs()");
		Vector vector = new Vector();
		vector.addElement(new WPluginRef(wplugintype, wpluginref, s, ""));
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getPluginRefs()");
		return vector;
	}

	public static WHelpKey getExtendedHelpKey()throws Throwable{
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getExtendedHelpKey()");
		// Appends the help set file to the string from HscOverview.getDefault(), so "/help" would
		// yield "/help/HscHelpSM.hs"; 103 is passed through unchanged.
		String s = HscOverview.getDefault();
		s = s + "/HscHelpSM.hs";
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getExtendedHelpKey()");
		return new WHelpKey(s,null, 103);
	}

	public static WHelpKey getKeysHelpKey()throws Throwable{
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getKeysHelpKey()");
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getKeysHelpKey()");
		return new WHelpKey("hsc.keys.top",null, 104);
	}

	public WHelpKey getEmbeddedTipActions()throws Throwable{
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewContainer." + "getEmbeddedTipActions()");
        Hashtable ht = new Hashtable();
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewContainer." + "getEmbeddedTipActions()");
        // Passes an empty Hashtable and this container to HscHelpUtil.setTips and wraps its result
        // in a WHelpKey with a null second argument.
        return new WHelpKey(HscHelpUtil.setTips(ht,this),null);
    }

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so getMOClassNamesList needs no throws clause.
	 */
	static Class classForName(String s) {
        try { return Class.forName(s); }
        catch(ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
    }
}

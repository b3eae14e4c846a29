package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This class launches a Displayer Expander subtasklet. The subtasklet is
 * launched based upon the Log Class and Type and depending upon
 * user's menu selection. The Properties file named LogClassMap.properties
 * contains the individual Log Class and Type list and the corresponding
 * Displayer Expander Subtasklet name. If the particular Log Class and Type
 * is not in the properties file (or the properties file cant be found),
 * the hex displayer expander is used.
 */
public class LogDisplayerLaunch 
{
	// Trace masks and debuging vars
	private final static String TRACE_MASKT = "XLOGDTLT";
	private final static String TRACE_MASKD = "XLOGDTLD";
	private final static String TRACE_MASKF = "XLOGDTLF";

    // Log class info
    private static final FrameworkClassLogInfo _loggerInfo = new FrameworkClassLogInfo((byte) 85,"LogDisplayer");

    /** Log object used to help displaying the expander */
	private Log _logData;
	
	/** A tasklet response */
	private PanelTaskletResponse _taskletResponse;
	
	/** The log class from the object */
	private String _logClassStr;
	
	/** The log type from the object */
	private String _logTypeStr;
	
	/** The log block id from the object */
	private String _logBlockIdStr;
	
	// class map file properties info

	protected static Properties _classProperties;

    /**
     * This file maps log class, type and block id to an expander class name. It is loaded once, in
     * the static block below.
     */
    private final static String CLASS_MAP_FILE = "LogClassMap.properties";
    private final static String DEFAULT_DISPLAY_CLASS =	"com.ibm.hwmca.base.logd.HexExpanderTasklet";

 	// This flag is set false, if erorrs happen while processing
	// class statics. The flag is checked to determine if processing can continue

	protected static boolean _continueProcessing;

  // Initialize static elements for this class

	static {
		// Any Throwable is caught so that class loading never fails. After a failure,
		// _classProperties stays null and _continueProcessing is false.
		try {
		    _continueProcessing = true;
		    _classProperties = null;
		    // The same "JavaExp: " prefix is passed to getDisplayerName in
		    // launchSubtasklet(LogBlock).
		    _classProperties=GetDisplayerName.getMapping(CLASS_MAP_FILE, "JavaExp: ");
       	    Trace.trace(TRACE_MASKF,"log class map properties ready for use");
		}
		catch (Throwable exc) {
    		_continueProcessing = false;
    		Trace.trace(TRACE_MASKF,"In static: Error accessing log class map properties file="+CLASS_MAP_FILE);
    		Trace.trace(TRACE_MASKF,exc);
        }
	}

   //----------------------------------------------------------
   /**
    * Constructor
    */

	public LogDisplayerLaunch(Log logData, PanelTaskletResponse taskletResponse) 
	{
        Trace.trace(TRACE_MASKT,"-> LogDisplayerLaunch()");

        _logData = logData;
        _taskletResponse = taskletResponse;

        byte logClass = _logData.getLogClass();
		// Class and type are stored as upper-case hex text so that, together with the block id,
		// they form the map lookup key.
		_logClassStr = HexString.toHex(logClass, true).toUpperCase();

		byte logType = _logData.getLogType();
        _logTypeStr  =  HexString.toHex(logType, true).toUpperCase();

        Trace.trace(TRACE_MASKT,"<- LogDisplayerLaunch()");
	}

   //----------------------------------------------------------
   /**
    * Launch the expander/subtasklet. The property file for selecting
    * tasklets is checked. If the appropriate tasklet is found, it is fired up.
    * If not, the default hex displayer tasklet code is fired up.
    */

	public void launchSubtasklet(LogBlock logBlock) 
	{
        Trace.trace(TRACE_MASKF,"-> LogDisplayerLaunch.launchSubtasklet(logBlock)"+
        		" classType="+_logClassStr+_logTypeStr );

        // block id is available
        		
		byte block = logBlock.getBlockId();
		// The block id is kept in a field, so it always reflects the most recent launch.
		_logBlockIdStr = HexString.toHex(block, true).toUpperCase();

        String classTypeBlock = _logClassStr+_logTypeStr+_logBlockIdStr;
        Trace.trace(TRACE_MASKF,"classTypeBlock="+classTypeBlock);

        // Get the tasklet name

        String className = null;
        // This tells getDisplayerName whether a mapping is loaded; it is false when the static
        // load failed.
        boolean code = (_classProperties != null);

	    Trace.trace(TRACE_MASKF,"Before getDisplayerName()");

		className = GetDisplayerName.getDisplayerName(_classProperties, _logClassStr, 
        	_logTypeStr, _logBlockIdStr, "JavaExp: ", code);

		// Even a null or unknown name is passed on; the overload below falls back to the hex
		// expander.
		launchSubtasklet(logBlock, className);

        Trace.trace(TRACE_MASKF,"<- LogDisplayerLaunch.launchSubtasklet(logBlock)");

	}

   //----------------------------------------------------------
   /**
    * Launch the expander/subtasklet. The class name is known and is supplied as
    * a parameter; launch the passed in subtasklet.
    * If it is missing or cannot be found, the default hex displayer tasklet code is fired up.
    */

	public void launchSubtasklet(LogBlock logBlock, String className) {
        Trace.trace(TRACE_MASKF,"-> LogDisplayerLaunch.launchSubtasklet(logBlock,displayClass)");

        Map propertyMap = new HashMap();

		propertyMap.put(LogDisplayer.KEY_LOG, _logData);
		propertyMap.put(LogDisplayer.KEY_LOG_BLOCK, logBlock);

		// Launch up the subtasklet for the displayer expander now, using
		// the the class name supplied by the caller or if 
		// we couldnt locate the class share and we will try to run the default hex
		// expander
		
		if ( className == null || className.length() == 0 ) {
			// A null or empty name falls back to HexExpanderTasklet.
			Trace.trace(TRACE_MASKF,"display class null or 0 len");
			Trace.trace(TRACE_MASKF,"Will use the default subtasklet="+DEFAULT_DISPLAY_CLASS);
			className = DEFAULT_DISPLAY_CLASS;
		}

		// This only checks that the class loads, which also runs its static initializer; no
		// instance is created here. Only ClassNotFoundException falls back, so a LinkageError, for
		// example, propagates.
		try {
			Class.forName(className);	
		}
		catch(ClassNotFoundException cnfe) {
			Trace.trace(TRACE_MASKF,"Unable to find  subtasklet="+className);
			Trace.trace(TRACE_MASKF,"Will use the default subtasklet="+DEFAULT_DISPLAY_CLASS);
    		className = DEFAULT_DISPLAY_CLASS;
		}

		Trace.trace(TRACE_MASKF,"Create subtasklet descriptor for class="+className);

		DisplayAreaDescriptorDelegate subTaskletDescriptor =
			new DisplayAreaDescriptorDelegate(className, propertyMap);

		Trace.trace(TRACE_MASKF,"Call to launch subtasklet for class="+className);

		// The subtasklet reads the Log and LogBlock from propertyMap using the LogDisplayer keys.
		_taskletResponse.openModalChild (subTaskletDescriptor);

        Trace.trace(TRACE_MASKF,"<- LogDisplayerLaunch.launchSubtasklet(logBlock,displayClass)");
    }

   //----------------------------------------------------------
   /**
    * Launch the expander/subtasklet. The user choice as passed in identifies
    * the block of interest.
    */

	public void launchSubtasklet(String userChoice)
	{
        Trace.trace(TRACE_MASKF,"-> LogDisplayerLaunch.launchSubtasklet userChoice="+
        		userChoice);

        // userChoice must be one of the radio button names mapped below; any other gives a null
        // block.
        LogBlock logBlock = mapRadioButtonToLogBlock(userChoice);
     	launchSubtasklet(logBlock);

        Trace.trace(TRACE_MASKF,"<- LogDisplayerLaunch.launchSubtasklet userChoice="+
        		userChoice);
	}

   //----------------------------------------------------------
   /**
    * Method is used to map a radio button name to the blockId.
    *
    * @return LogBlock Log Block
    */

	private LogBlock mapRadioButtonToLogBlock(String userChoice)
	{
		byte blockId;
		LogBlock logBlock = null;
		boolean blockIdFound = true;
		// 0 is also the id for ModifyDataBlockItem, so blockIdFound, not blockId, tells whether
		// the choice matched.
		blockId = 0;

		// userChoice must not be null, because equals is called on it.
		if (userChoice.equals("PrimaryDataBlockItem")) {
			blockId = 3;
		} else if (userChoice.equals("StandardDataBlockItem")) {
			blockId = 1;
		} else if (userChoice.equals("ModifyDataBlockItem")) {
			blockId = 0;
		} else if (userChoice.equals("SystemEventMsgItem")) {
			// Negative values are signed bytes: -15 is 0xF1, -16 is 0xF0, -14 is 0xF2 and -12 is
			// 0xF4.
			blockId = -15;
		} else if (userChoice.equals("EngDataBlockItem")) {
			blockId = 2;
		} else if (userChoice.equals("MicrocodeErrorInfoItem")) {
			blockId = -16;
		} else if (userChoice.equals("DataBlockItem")) {
			blockId = -14;
		} else if (userChoice.equals("HardwareBlockItem")) {
			blockId = -12;
		} else {
			blockIdFound = false;
	    }

		// if we have a good blockId get the log block

		if ( blockIdFound == true )	{
			// A block is fetched only for a recognized choice.
			logBlock =	_logData.getLogBlock(blockId);
		}

		return logBlock;

	} // mapRadioButtonToLogBlock

}

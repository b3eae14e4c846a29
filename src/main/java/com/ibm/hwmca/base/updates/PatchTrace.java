package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.ObjectDumperAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class PatchTrace implements UpdatesErrorIds {

	private static final int COMMAND_START  = 0;
	private static final int COMMAND_CREATE = 1;
	private static final int COMMAND_DELETE = 2;
	private static final int COMMAND_FLUSH  = 3;
	private static final int COMMAND_PURGE  = 4;
	private static final int COMMAND_QUIT   = 5;
	              
    private static Object traceGate = new Object();
    private static boolean isLibraryLoaded      = false;
    
    private static boolean isObjectDumperAvailable = false;
    private static Object objectDumper             = null;
    private static Method dumpObject               = null;

	private static NativeBridge bridge;

	private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 2, "PatchTrace");
    
    static {
    	
    	try {
    		bridge = new NativeBridge();
            NativeProcessParameters npps = new NativeProcessParameters("actzNativeBridgeMain");
            bridge.exec(npps);
	        System.loadLibrary("jniPatchTrace");	
            isLibraryLoaded = true;	
            traceCommand(COMMAND_START);
    	} catch (IOException ioe) {
    		Trace.trace("XMCLTRCF", "   The native Bridge setup did not go so well.");
            new FrameworkLog(logInfo, (short) -6831, ioe).log();
    	} catch (Throwable e) {
    		Trace.trace("XMCLTRCF", "   The jniPatchLibrary is not available.");
    		new FrameworkLog(logInfo, (short) -6832, e).log();
    	}
    	
    	try {
        	// Up at some higher level we want the capability to dump a tree of objects
        	// If we already have an ObjectDumper in the class loader, hook it up.
        	// We can only do this via Reflection, because ObjectDumper is not available here.
        	Class objectDumperClass = Class.forName("com.ibm.hwmca.fw.util.ObjectDumper");
        	objectDumper = objectDumperClass.newInstance();
        	Class[] dumpObjectArgTypes = 
        	{
        			(PatchTrace.objectClass              == null) ? (objectClass              = classForName("java.lang.Object" )) : PatchTrace.objectClass,
        			(PatchTrace.objectDumperAttributesClass == null) ? (objectDumperAttributesClass = classForName("com.ibm.hwmca.fw.util.ObjectDumperAttributes" )) : PatchTrace.objectDumperAttributesClass
        	};
        	dumpObject = objectDumperClass.getMethod("dumpObject", dumpObjectArgTypes);
        	isObjectDumperAvailable = true;
    	} catch (Throwable e) { 
    		Trace.trace("XMCLTRCF", "   The ObjectDumper is not available.");         
    	}
	}

	private static native void XjniPatchTrace  (String trace);    		
	
    /**
     * Trace general purpose objects that may be Strings,
     * exceptions, or POJOs where the object dumper can do some damage control.
     * 
     * @param theTraceMask   The name of the trace mask.
     * @param theFacility    An optional name of the facility in use.
     * @param trace          The object to trace. (can be null)
     * @param theAttributes  An optional set of ObjectDumperAttributes (can be null)
     */
	public static void trace(String theTraceMask, String theFacility, Object trace, ObjectDumperAttributes theAttributes) {         
        if (theTraceMask != null && theTraceMask.length() >= 8) {
        	theTraceMask = theTraceMask.toUpperCase();
        	char level = theTraceMask.charAt(7);
        	if (level != 'T' && level != 'F' && level != 'D' && level != 'L') {
        		trace("XFRMTRCF: !!!!!!INVALID TRACE LEVEL!!!!!!!!: " + theTraceMask);
        		theTraceMask = "XFRMTRCF";
        	}
        } else {
        	trace("XFRMTRCF: !!!!!!INVALID TRACE MASK!!!!!!!!: " + theTraceMask);
    		theTraceMask = "XFRMTRCF";         
        }
               
        if (trace != null) {
           if (theFacility == null) theFacility = "";
           String formattedTrace = null;
           // Get some formatting help if possible.
           if (trace instanceof String) {
        	   formattedTrace = (String)trace;
           } else if (trace instanceof Throwable) {
        	   Throwable currentTrace = (Throwable)trace;
        	   StringWriter stringWriter = new StringWriter();
        	   PrintWriter printWriter = new PrintWriter(stringWriter);
        	   if (currentTrace != null)
        		   currentTrace.printStackTrace(printWriter);              	
        	   formattedTrace = stringWriter.toString();                      	
           } else if (theAttributes != null && isObjectDumperAvailable) {
        	   try {
        		   Object[] dumpObjectArgs = new Object[2];
        		   dumpObjectArgs[0] = trace;
        		   dumpObjectArgs[1] = theAttributes;
        		   
        		   formattedTrace = 
        		   (String)dumpObject.invoke(objectDumper, dumpObjectArgs);
				} catch (Exception exc) {
					trace("XFRMTRCF: !!!!!!OBJECT DUMP ERROR!!!!!!!!: " + exc);  
					formattedTrace = trace.toString();
				}
           }    
           
           // No formatting help. A simple toString() will do in most cases.                    
           if (formattedTrace == null || formattedTrace.length() == 0) {
        	   if (trace instanceof byte[]) {            		
        		   formattedTrace = HexString.toHex((byte[])trace, 4, 16, true);
        	   } else {
        		   formattedTrace = trace.toString();
        	   }
           } 
           
           theFacility = theTraceMask.substring(0, 8) + ": " + theFacility;
           // Multiline trace.               
           if (formattedTrace.indexOf('\n') != -1 || formattedTrace.length() > 498) {
        	   final String newlineDelimiter = "\n";
        	   StringTokenizer tokenizer = new StringTokenizer(formattedTrace, newlineDelimiter);
        	   while (tokenizer.hasMoreTokens()) {
        		   String line = tokenizer.nextToken();
        		   // Predictably, a single line can still be too long. Chop it up.
        		   if (line.length() > 498) {
        			   trace(theFacility + line.substring(0, 498) + "...");
        			   line = line.substring(498);
        			   while(line.length() > 995 - 500) {
        				   trace(theFacility + "..." + line.substring(0, 995 - 500) + "...");
        				   line = line.substring(995 - 500);
        			   }
        			   trace(theFacility + "..." + line);
        		   } else {
        			   trace(theFacility + line);
        		   }
        	   }
           } else {
        	   // Regular single line trace.
        	   trace(theFacility + formattedTrace);
           }
        }                      
	}
	 
    /**
     * Trace general purpose objects that may be Strings,
     * exceptions, or POJOs where the object dumper can do some damage control.
     * 
     * @param theTraceMask  The name of the trace mask.
     * @param theFacility   An optional name of the facility in use.
     * @param trace         The object to trace. (can be null)
     */
	public static void trace(String theTraceMask, String theFacility, Object trace) {
		trace(theTraceMask, theFacility, trace, null);
	}		
	
    /**
     * Trace general purpose objects that may be Strings,
     * exceptions, or POJOs where the object dumper can do some damage control.
     * 
     * @param theTraceMask   The name of the trace mask.
     * @param trace          The object to trace. (can be null)
     * @param theAttributes  The attributes to dump this object.
     */
	public static void trace(String theTraceMask, Object trace, ObjectDumperAttributes theAttributes) {
		trace(theTraceMask, "", trace, theAttributes);		
	}
	
    /**
     * Trace general purpose objects that may be Strings,
     * exceptions, or POJOs where the object dumper can do some damage control.
     * 
     * @param theTraceMask   The name of the trace mask.
     * @param trace          The object to trace. (can be null)
     */
	public static void trace(String theTraceMask,  Object trace) {
		trace(theTraceMask, "", trace, null);		
	}
	
    public static void createTraceFile() 
    {
  	  traceCommand(COMMAND_CREATE);
    }

    public static void deleteTraceFile() 
    {
  	  traceCommand(COMMAND_DELETE);
    }
    
    public static void flushBuffer() 
    {
  	  traceCommand(COMMAND_FLUSH);
    }
    
    public static void purgeBuffer() 
    {
  	  traceCommand(COMMAND_PURGE);
    }
    
    
    public static void doneTracing() 
    {
  	  traceCommand(COMMAND_QUIT);
    }
    
    private static void trace  (String trace) {
    		if (isLibraryLoaded) {
    			synchronized (traceGate) {
    				XjniPatchTrace(trace);   			
    			}
    		}
    		else {
    			Trace.trace(trace.substring(0,8), trace.substring(10));
    		}
    	
    };
    
    private static void traceCommand (int cmd) {
        if (isLibraryLoaded) {
	  	  synchronized (traceGate) {
    		  Object[] args =
    			  {
			  new Integer(cmd)
    			  };
    		  try
    		  {
				bridge.invokeNativeFunction("iqzmcomm","xmcm_PatchTrace_cmd",args);
    		  }
    		  catch (IOException ioe)
    		  {
    			  Trace.trace("XMCLTRCF", "   The Native Bridge operation for command"+cmd+"had a communication error.");
    			  new FrameworkLog(logInfo, (short) -6830, ioe).log();
    		  }
    		  catch (NativeBridgeException nbe)
    		  {
    			  Trace.trace("XMCLTRCF", "   The Native Bridge operation for command"+cmd+"had a functional error.");
    			  new FrameworkLog(logInfo, (short) -6830, nbe).log();
    		  }
    		  catch (Throwable t)
    		  {
    			  Trace.trace("XMCLTRCF", "   The Native Bridge operation for command"+cmd+"had an unexpected error.");
    			  new FrameworkLog(logInfo, (short) -6830, t).log();
    		  }
    	  }
        }
    };
    
    static Class objectClass, objectDumperAttributesClass;
    static Class classForName(String className) {
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}      
}

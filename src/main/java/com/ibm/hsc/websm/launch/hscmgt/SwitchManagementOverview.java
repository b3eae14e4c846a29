/*
 * Managed object behind the Switch Utilities overview, together with static helpers used by its
 * panels. getFrames reads frame instances over CIM, and setFrameNumbers sends new numbers through
 * the SetFrameNumber method of the console instance. getGroupList and setGroup read and replace
 * HmcNetConfig by running the hscdc helper command. The frame helpers share one convention: an
 * empty frame number shown to the user stands for 0 on the CIM side. The static helpers resolve
 * the host from the class proxy, so they do not need an instance.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class SwitchManagementOverview extends MObjectImpl 
{
	/**
	 * Group settings file, read by getGroupList and replaced by setGroup.
	 */
	private final static String GROUP_FILE = "/opt/hsc/data/HmcNetConfig";
	/**
	 * setGroup stages new content in a temporary file here before moving it over GROUP_FILE.
	 */
	private final static File TEMP_DIR = new File("/tmp/");
	/**
	 * Static, so each construction overwrites the value for all instances.
	 */
	private static String _hostName = null;
	private static final String TRACE_MASKT = "JSWMGOVT";
	private static final String TRACE_MASKD = "JSWMGOVD";
	private static final String TRACE_MASKF = "JSWMGOVF";

	private static final String SWITCHMG_CLASS_NAME_KEY = "SwithManagementOv.classname";
	/**
	 * Every file operation runs through this helper, followed by an encrypted command word.
	 */
	private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

	public SwitchManagementOverview( String key ) throws Throwable 
	{
		_hostName = getHost().toString();
		setKey( key );
	}

	public static String getClassName() 
	{
	String classNameMsg = HSCResourceBundleUtil.getMessage("PlatformBundle", "SWITCHMG_NAME_KEY","Switch Utilities");
	
	return classNameMsg;
	}

	public static MObjectImpl getInstance(MOXReference instanceRef) throws Throwable 
	{
	  // The reference's key becomes the key of the new object.
	  String keyStr = instanceRef.getKey();
	  return new SwitchManagementOverview ( keyStr );
	}
	
	/**
	 * Helper method to get the list of frames for Set Frame function.
	 * 
	 * @return array of 2 Vectors: frame names (MTMS) and frame numbers
	 * @throws Throwable -- Throwable
	 */
	public static Object[] getFrames() throws Throwable 
	{		
	  if (IDebug.enabled())
	  {
		  System.err.println("SWMGT:getFrames()<<<<<<<<<");
		  System.err.println("Using DEBUG code 020503......");
	  }
	  
	  // The host comes from the class proxy, not from _hostName, so this works before any instance
	  // exists.
	  String hostname = MObjectImpl.getMOClassProxy("com.ibm.hsc.websm.launch.hscmgt.SwitchManagementOverview").getHost().getName();

	  CIMValue frameNameMtms = null;
	  CIMValue frameNumber = null;
	  CIMValue isFrame = null;
	  CIMObjectPath objectPath = null;
	  // setFrameNumbers uses the same namespace.
	  String nameSpace = "root/ibmhscV3_2";

	  Vector frameNames = new Vector<String>(0);
	  Vector frameNumbers = new Vector<String>(0);
	  // Index 0 holds frame names and index 1 holds frame numbers; the two vectors are parallel,
	  // one entry each per listed frame.
	  Object[] framesObjects = new Object[2];
	  try {
			// Get all frame instances
		    Enumeration enumeration = PIHscUtil.getCIMEnumInstances(hostname, new CIMObjectPath("IBMHSC_Frame",nameSpace),true);
		    // While frame instances avaiable
			while ( enumeration.hasMoreElements() ) 
			{
				objectPath = (CIMObjectPath) enumeration.nextElement();
				// Get FrameNameMTMS
				frameNameMtms = PIHscUtil.getCIMAttribute(hostname, objectPath, "Name");
				// Get FrameNumber
				frameNumber = PIHscUtil.getCIMAttribute(hostname, objectPath, "FrameNumber");
				// Get IsFrame
				isFrame = PIHscUtil.getCIMAttribute(hostname, objectPath, "isFrame");
				// Only real frames are listed; frame number "0" is shown as empty
				if(isFrame != null && Boolean.valueOf((String) isFrame.getValue()).booleanValue()) {
					String curFrameName = (String)frameNameMtms.getValue();
					frameNames.addElement(curFrameName);
					// Maps "0" to an empty entry and keeps other numbers as they are; for example
					// "0" gives "" and "12" gives "12".
					if( ((String)frameNumber.getValue()).equals("0") ) {
						frameNumbers.addElement("");
					} else {
						frameNumbers.addElement(((String)frameNumber.getValue()).toString());
					}
				}
			}
			if (IDebug.enabled) {
				System.err.println("SWMGT:getFrames()--- FrameNames && FrameNumbers:\n");
				for (int i = 0; i < frameNames.size(); i++) {
					System.err.println("Name :" + frameNames.elementAt(i) + "Numbers :" + frameNumbers.elementAt(i)+"\n\n");				
				}
			}
			// The result array is filled only after every instance has been read.
			framesObjects[0] = frameNames;
			framesObjects[1] = frameNumbers;
	  } catch( HSCCIMException e ) {
			if (IDebug.enabled) 
			{
				System.err.println("SWNGT Throwable caught!!!");
				e.printStackTrace();
			}
			// A CIM failure is rethrown wrapped around the original exception.
			throw new HSCCIMException(e);
	  }
	  if (IDebug.enabled)
	  {
		  System.err.println("SWMGT:getFrames()>>>>>>>>>\n");
	  }
	  return framesObjects; 
	}

	/**
	 * Helper method to set the frameNumbers.
	 * 
	 * @param FrameMtms -- String[]
	 * @param FrameNumbers -- String[]
	 * @throws Throwable -- Throwable
	 */
  public static void setFrameNumbers(String[] FrameMtms, String[] FrameNumbers)
	  throws Throwable {
	
	  try {
		  if (IDebug.enabled) {
			  System.err.println("SWMGT:setFrameNumbers()<<<<<<");
			  System.err.println("Contents of FrameNames and FrameNumbers::::>>>>");
			  for (int i = 0; i < FrameMtms.length; i++){
				  System.err.println(FrameMtms[i]+":"+FrameNumbers[i]);
			  }
			  System.err.println("Done>>>>>");
		  }
		  Vector input = new Vector(0);
		  Vector output = new Vector(0);
		  
		  String hostname = MObjectImpl.getMOClassProxy("com.ibm.hsc.websm.launch.hscmgt.SwitchManagementOverview").getHost().getName();
		    
		  CIMDataType strType = new CIMDataType(29);
		  CIMDataType u2Type = new CIMDataType(23);
		  // Entries are matched by position with FrameMtms, so both arrays must have the same
		  // order.
		  UnsignedInt16[] FrameNumbersArray = new UnsignedInt16[FrameNumbers.length];
		  for (int i = 0; i < FrameNumbers.length; i++) {
			  // Reverses the mapping in getFrames: blank or whitespace becomes 0, otherwise
			  // Short.parseShort is used, so " " gives 0 and "5" gives 5. A non-numeric entry
			  // throws, and the catch below wraps that error.
			  if (FrameNumbers[i].trim().equals("")) {
				  UnsignedInt16 u2 = new UnsignedInt16((short)0);
				  FrameNumbersArray[i] = u2;
			  } else {
				  UnsignedInt16 u2 = new UnsignedInt16(Short.parseShort(FrameNumbers[i]));
				  FrameNumbersArray[i] = u2;
			  }
		  }
		  
		  // The property names FrameMtms and FrameNumber are the input parameter names passed to
		  // SetFrameNumber.
		  CIMProperty FrameNamesProp = new CIMProperty("FrameMtms", new CIMValue(FrameMtms,strType));
		  CIMProperty FrameNumbersProp = new CIMProperty("FrameNumber", new CIMValue(FrameNumbersArray,u2Type));
		  
		  input.addElement(FrameNamesProp);
		  input.addElement(FrameNumbersProp);
		  
		  String nameSpace = "root/ibmhscV3_2";
		  Enumeration enumeration = PIHscUtil.getCIMEnumInstances(hostname, new CIMObjectPath("IBMHSC_Console",nameSpace),true);
	      
		  CIMObjectPath objectPath = null;
		  
		  // The first console instance the enumeration returns is the target of the method call.
		  objectPath = (CIMObjectPath) enumeration.nextElement();
		  			
		  if (IDebug.enabled){
			  System.err.println("********* INVOKING CIM METHOD ********");
		  }
	      
		  PIHscUtil.invokeCIMMethod(hostname, objectPath, "SetFrameNumber", input, output);
	      
		  if (IDebug.enabled){
			  System.err.println("********* RETURNED FROM CIM METHOD *****");
		  }
	  } catch (Throwable e) {
		  if (IDebug.enabled){
			  System.err.println("SWMGT: setFrameNumbers() ---> Caught CIMException while invoking method : SetFrameNumbers ");
		      e.printStackTrace();
		  }
		  throw new HSCCIMException(e);
	  }
	  if (IDebug.enabled)
	  {
		  System.err.println("SWMGT:setFrameNumber()>>>>>>\n");
	  }
  }
	  
  /**
   * Reads contents of HmcNetConfig, creating the file if it does not exist.
   * 
   * @return Vector -- Switch Group settings
   * @throws Throwable -- Throwable
   */
  public static Vector getGroupList() throws Throwable
  {
	  if (IDebug.enabled)
	  {
		  System.out.println("SWMGT:getGroupList()<<<<<<<<\n");
	  }

	  // A missing file is created empty rather than treated as an error.
	  File file  = new File(GROUP_FILE);
	  String stringList = new String();
	  StringBuffer execString = new StringBuffer();
	  Vector v_list = new Vector(0);

	  // If file does not exist				
	  if(!file.exists()){
		  // Create one and pass empty vector
		  execString.append(HSC_DO_CMD_EXECUTABLE);
		  execString.append(" ");
		  // Only the command word goes through Crypt.encrypt; the file path is appended as plain
		  // text.
		  execString.append(Crypt.encrypt("touch"));
		  execString.append(" ");
		  execString.append(GROUP_FILE);
		  execString.append(";");

		  //execute command
		  executeCommandGetStdOut(execString.toString());

		  // A newly created file has no entries, so the empty list is returned without reading it.
		  return v_list;
	  }

	  execString.append(HSC_DO_CMD_EXECUTABLE);
	  execString.append(" ");
	  execString.append(Crypt.encrypt("cat"));
	  execString.append(" ");
	  execString.append(GROUP_FILE);
	  execString.append(";");

	  //execute command
	  stringList = executeCommandGetStdOut(execString.toString()); 
	  System.out.println(stringList);
	  // Each non-empty line becomes one entry, because StringTokenizer skips empty tokens;
	  // "a\n\nb" gives [a, b]. A failed cat returns "", which gives an empty list.
	  StringTokenizer token = new StringTokenizer(stringList,"\n");
	  while(token.hasMoreElements()){
		  String switchElem = (String)token.nextElement();
		  v_list.addElement(switchElem);
	  }
	  
	  if (IDebug.enabled)
	  {
		  System.out.println("SWMGT:getGroupList>>>>>>>>\n");
	  }
			
	  return v_list;
	  
  }
  
  /**
   * Set Group by writing contents of HmcNetConfig file
   * @param groupVector
   * @throws Throwable -- Throwable
   */
  public static void setGroup(String[] groupVector) throws Throwable
  {  
	  if (IDebug.enabled)
	  {
		  System.out.println("SWMGT:setGroup()<<<<<<<<\n");
	  }

	  StringBuffer execString = new StringBuffer();
	  String content = new String();

	  //construct, put all data fetched from new file to a string 
	  for(int i=0; i<groupVector.length; i++ ){
		  // Every entry ends with a newline, so an empty array writes an empty file.
		  content = content+groupVector[i]+"\n";
	  }

	  //create temp file
	  File file = File.createTempFile("tmpGroup", "", TEMP_DIR);

	  //open fileWriter and write the things
	  FileWriter fWriter = new FileWriter(file);
	  BufferedWriter bWriter = new BufferedWriter(fWriter);
	  // When the write or close fails, the finally block closes the underlying writer and deletes
	  // the temporary file. On success, bWriter.close has already closed both writers.
	  boolean written = false;
	  try {
		  bWriter.write(content);

		  //close writer
		  bWriter.close();
		  written = true;
	  } finally {
		  if (!written) {
			  try {
				  fWriter.close();
			  } finally {
				  file.delete();
			  }
		  }
	  }

	  // mv -f replaces GROUP_FILE with the staged file in a single command.
	  execString.append(HSC_DO_CMD_EXECUTABLE);
	  execString.append(" ");
	  execString.append(Crypt.encrypt("mv"));
	  execString.append(" -f ");
	  execString.append(file.getPath());
	  execString.append(" ");
	  execString.append(GROUP_FILE);
	  execString.append(";");

	  //execute command
	  EExecResult mvResult = EExec.Exec(execString.toString());
	  // On a non-zero return code the staged file is removed and the code is reported in an
	  // IOException.
	  if (mvResult.rc != 0) {
		  file.delete();
		  throw new IOException("Unable to update " + GROUP_FILE + ", rc=" + mvResult.rc);
	  }

	  if (IDebug.enabled)
	  {
		  System.out.println("SWMGT: setGroup()>>>>>>>>\n");
	  }
  }
  
  /**
   * Execute command and return console output.
   *
   * @param command the command to exec
   */
  private static String executeCommandGetStdOut(String command){
		
		// Returns "" both on a non-zero return code and on missing stdout, so callers cannot tell
		// a failure from empty output.
		EExecResult result = EExec.Exec(command);
					
		if(result.rc == 0){ //normal completion
			if(result.stdout != null){
				return result.stdout;
			}else{
				return "";
			}
		}else{
			return "";
		}
		
	  }
}

package com.ibm.hwmca.xfw.pa.fedc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.DataPortListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used for the Common XPA Executable for a FEDC fixdata. 
 */
public class FEDCExecutable implements Runnable
{
	private static final String TRACE_MASKT = "XPAFEDCT";

	private static final String TRACE_MASKF = "XPAFEDCF";

	private static final String TRACE_MASKD = "XPAFEDCD";

	/**
	 * Values for _type. Zero means the child element's name matched none of these, and run then
	 * starts nothing.
	 */
	private static final int PROGRAM = 1;

	private static final int SHAREDOBJ = 2;

	private static final int JAVA = 3;

	private static final int ROOTPROCESS = 4;
	
	/**
	 * Logical name resolved through BaseFileControl.getFilePath; the result replaces the
	 * --DIRECT-- token in the parms.
	 */
	private static final String DEFAULT_EED_PATH = "eeddirectory";

	/**
	 * The executable type, one of PROGRAM, SHAREDOBJ, JAVA or ROOTPROCESS
	 */
	int _type = 0;

	/**
	 * The type of the execution
	 */
	public String _executeType;

	/**
	 * the name of the component or shared object to run
	 */
	public String _name;

	/**
	 * if it is a dll, the entry point may be included
	 */
	public String _entry;

	/**
	 * The parmeters for the component to run
	 */
	public String _parms;

	/**
	 * the problem related to this executable 
	 */
	public Problem _problem;
	
	/** Constructor signature used to create the java executable from its parms */
	private static final Class[] EVENT_SIGNATURE = new Class[] 
	{ 
		String.class
	};
	
	/**
	 * The default constructor which will parse the node passed in
	 * and setup the variables for the component. 
	 * @param node the node to process
	 */
	public FEDCExecutable (Node node)
	{
		Trace.trace(TRACE_MASKT, "--> FEDCExecutable.ctor");

		// find the first element child
		NodeList childList = node.getChildNodes();
		// The child's tag picks the executable kind. Tags are compared lower-cased and trimmed, so
		// "EXE" and "exe" both count as a program.
		int numChildren = childList.getLength();
		Node child = null;
		for (int i = 0; i < numChildren; i++)
		{
			child = childList.item(i);

			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				// get the first non whitespace node
				Trace.trace(TRACE_MASKD, "got the child node. stop.");
				break;
			}
			child = null;
		}

		// get the type of the execution
		_executeType = node.getAttributes().getNamedItem("type")
				.getNodeValue().trim();

		Trace.trace(TRACE_MASKD, "execute type is " + _executeType);

		// The child must carry a name attribute, and a dll child an entry attribute too.
		// getNamedItem returns null for a missing attribute, which makes this constructor throw.
		if (child != null)
		{
			// get regular parmeters
			_name = child.getAttributes().getNamedItem("name").getNodeValue()
					.trim();

			if (child.getNodeName().toLowerCase().trim().equals("exe"))
			{
				_type = PROGRAM;
			}
			else if (child.getNodeName().toLowerCase().trim().equals("dll"))
			{
				_type = SHAREDOBJ;

				_entry = child.getAttributes().getNamedItem("entry")
						.getNodeValue().trim();
			}
			else if (child.getNodeName().toLowerCase().trim().equals("java"))
			{
				_type = JAVA;
			}
			else if (child.getNodeName().toLowerCase().trim().equals("rootprocess"))
			{
				_type = ROOTPROCESS;
			}
			Trace.trace(TRACE_MASKD,"the program type is =" + _type);
			
			// get the parms
			try
			{
				// If gathering the text fails, _parms stays null and the program paths run with no
				// arguments.
				_parms = CommonXMLParser.gatherTextContents(child);
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKD,"got an exception");
				Trace.trace(TRACE_MASKD,e);
			}
		}
		
		Trace.trace(TRACE_MASKT, "<-- FEDCExecutable.ctor");
	}

	public void run ()
	{
		// Nothing runs unless the problem is a CommonProblem, because the --MTMS-- value is taken
		// from its failing system.
		if (_problem instanceof CommonProblem)
		{
			Trace.trace(TRACE_MASKD, "parms are [" + _parms + "]");
			
			// check to see if there is anything in the parms that
			// needs to pick up machine information from the failing/impacted
			// device
			String mtms = "--MTMS--";
			if (_parms != null)
			{
				// Only the first --MTMS-- is replaced. For example, "-m --MTMS--" becomes "-m
				// 2094-S18/12345" for type 2094, model S18, serial 12345. With no failing system
				// the token stays in the parms.
				int containsMTMS = _parms.indexOf(mtms);
				if (containsMTMS != -1)
				{
						// build the mtms value
						PASystem failingSystem = ((CommonProblem) _problem)
							.getFailingSystem();

						if (failingSystem != null)
						{
							String subString = failingSystem.getMachineType()
								+ "-"
								+ failingSystem.getMachineModel()
								+ "/"
								+ failingSystem.getMachineSerial();

							// build the first part
							String first = _parms.substring(0, containsMTMS);
							String last = _parms.substring(containsMTMS+mtms.length());
		
							Trace.trace(TRACE_MASKD, "first = " + first);
							Trace.trace(TRACE_MASKD, "last = " + last);
		
							_parms = first + subString + last;
		
							Trace.trace(TRACE_MASKD, "_parms" + _parms);
						}
				}
			}
			
			// check to see if any need the pointer to eedpath
			String direct = "--DIRECT--";
			if (_parms != null)
			{
				// This runs after the MTMS step, and again only the first token is replaced. If
				// the path lookup fails, the token is replaced by an empty string.
				int containsDIR = _parms.indexOf(direct);
				if (containsDIR != -1)
				{
					Trace.trace(TRACE_MASKD, "build the direct sub");
					String filePath = "";
					try
					{
						filePath = BaseFileControl.getFilePath(DEFAULT_EED_PATH);
					}
					catch (Exception e)
					{
						Trace.trace(TRACE_MASKF, "got an exception. ignore it.");
						Trace.trace(TRACE_MASKF, e);
					}
					
					// build the first part
					String dirFirst = _parms.substring(0, containsDIR);
					String dirLast = _parms.substring(containsDIR+direct.length());
					Trace.trace(TRACE_MASKD, "dir first = " + dirFirst);
					Trace.trace(TRACE_MASKD, "dir last = " + dirLast);

					_parms = dirFirst + filePath + dirLast;

					Trace.trace(TRACE_MASKD, "_parms" + _parms);
				}
			}
			
			if (_type == JAVA)
			{
				Trace.trace(TRACE_MASKD, "got a java object to work with");
				runJavaObject();
			}
			else if (_type == SHAREDOBJ)
			{
				Trace.trace(TRACE_MASKD, "got a shared object to work with");
				runSharedObject();
			}
			else if (_type == PROGRAM)
			{
				Trace.trace(TRACE_MASKD, "got a program object to work with");
				runProgramObject();
			}
			else if (_type == ROOTPROCESS)
			{
				Trace.trace(TRACE_MASKD, "got a program object to work with");
				runRootProgramObject();
			}
		}
	}

	public String toString ()
	{
		StringBuffer sb = new StringBuffer(128);

		sb.append("Type=").append(_executeType).append(", Name=").append(_name);
		if (_entry != null)
			sb.append(", entry=".concat(_entry));

		if (_parms != null)
			sb.append(", parms=".concat(_parms));

		return sb.toString().trim();
	}

	/**
	 * This method will execute the java object. This method will attempt to call
	 * back to the problem associated with this SE.
	 */
	public void runJavaObject ()
	{
		// _name must be a class with a public constructor taking one String, and it must implement
		// Runnable. Any failure here is only traced. The object runs on the calling thread.
		try
		{
			Constructor eventConstructor = Class.forName(_name).getConstructor(
					EVENT_SIGNATURE);
			Runnable javaObject = (Runnable) eventConstructor
					.newInstance(_parms);

			if (javaObject instanceof FEDCJavaExecutable)
			{
				Trace.trace(TRACE_MASKD,"setting the problem into the executable");
				((FEDCJavaExecutable) javaObject).setProblem(_problem);
			}
			else
			{
				Trace.trace(TRACE_MASKD,"not a FEDCJavaExecutable");
			}
			
			javaObject.run();
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKD,"got Exception");
			Trace.trace(TRACE_MASKD,e);
		}
	}

	/**
	 * This method will execute a shared object.
	 */
	public void runSharedObject ()
	{
		try
		{
			// A null _parms throws here and is only traced, so nothing is sent. getBytes uses the
			// platform default charset.
			DataPortListener.sendData(65244, _parms.getBytes(), _name, _entry);
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKD,"got an exception");
			Trace.trace(TRACE_MASKD,e);
		}
	}

	/**
	 * This method will execute a program object.
	 */
	public int runProgramObject ()
	{
		// Zero is returned both on a clean exit and when starting the process fails, so callers
		// cannot tell the two apart.
		int rc = 0;

		Trace.trace(TRACE_MASKT, "--> runProgramObject()");
		
		try
		{
			/* initialize the parmeters, if there are any */
			String[] parmsArray = new String[0];

			if (_parms != null)
			{
				Trace.trace(TRACE_MASKD, "build the parms array");
				parmsArray = buildParmString(_parms);
				Trace.trace(TRACE_MASKD, "done building it");
			}

			/* load them into a cmd array */
			String[] cmdArray = new String[parmsArray.length + 1];
			cmdArray[0] = _name;

			Trace.trace(TRACE_MASKD, "keo >> the cmdarray for " + _name
					+ "length =" + cmdArray.length);

			for (int i = 0; i < parmsArray.length; i++)
			{
				cmdArray[i + 1] = parmsArray[i];
			}

			Trace.trace(TRACE_MASKD, "running [" + cmdArray[0] + "]");
			for (int i = 1; i < cmdArray.length; i++)
			{
				Trace.trace(TRACE_MASKD, "parm [" + i + "] is {" + cmdArray[i]
						+ "}");
			}

			Trace.trace(TRACE_MASKD, "keo >> the cmdarray for " + _name
					+ "length =" + cmdArray.length);

			for (int i = 0; i < parmsArray.length; i++)
			{
				cmdArray[i + 1] = parmsArray[i];
			}

			Trace.trace(TRACE_MASKD, "running [" + cmdArray[0] + "]");
			for (int i = 1; i < cmdArray.length; i++)
			{
				Trace.trace(TRACE_MASKD, "parm [" + i + "] is {" + cmdArray[i]
						+ "}");
			}
			
			NativeProcess np = NativeProcess.exec(new NativeProcessParameters(cmdArray));

			Trace.trace(TRACE_MASKD, "waiting");
			// The caller is blocked until the program exits.
			np.waitFor();
			Trace.trace(TRACE_MASKD, "done waitng");
			rc = np.exitValue();
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD, e);
		}

		Trace.trace(TRACE_MASKF, "rc = " + rc);
		Trace.trace(TRACE_MASKT, "<-- runProgramObject");
		
		return rc;
	}
	
	/**
	 * This method will execute a program object as the
	 * root user
	 */
	public void runRootProgramObject()
	{
		try
		{
			/* initialize the parmeters, if there are any */
			String[] parmsArray = new String[0];

			if (_parms != null)
			{
				Trace.trace(TRACE_MASKD, "build the parms array");
				parmsArray = buildParmString(_parms);
				Trace.trace(TRACE_MASKD, "done building it");
			}

			/* load them into a cmd array */
			String[] cmdArray = new String[parmsArray.length + 1];
			cmdArray[0] = _name;

			Trace.trace(TRACE_MASKD, "keo >> the cmdarray for " + _name
					+ "length =" + cmdArray.length);

			for (int i = 0; i < parmsArray.length; i++)
			{
				cmdArray[i + 1] = parmsArray[i];
			}

			Trace.trace(TRACE_MASKD, "running [" + cmdArray[0] + "]");
			for (int i = 1; i < cmdArray.length; i++)
			{
				Trace.trace(TRACE_MASKD, "parm [" + i + "] is {" + cmdArray[i]
						+ "}");
			}

			/* run it */
			Trace.trace(TRACE_MASKD, "run it");
			// Exceptions are only traced, and no exit code is reported back.
			RootProcess.executeProgram(cmdArray);
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD, e);
		}
	}

	/**
	 * This method will return a string array of an inputed space delm parmeter
	 * line.
	 * 
	 * @param parms
	 *            the input parmeter line, space delm.
	 * @return a String array of the parmeters.
	 */
	protected String[] buildParmString (String parms)
	{
		ArrayList list = new ArrayList();

		// The split is on the space character only, and runs of spaces give no empty tokens. There
		// is no quoting, so "a b" always becomes two arguments, and tabs stay inside tokens. An
		// empty line gives an empty array.
		StringTokenizer st = new StringTokenizer(parms, " ");

		while (st.hasMoreElements())
		{
			String parm = st.nextToken();
			list.add(parm);
		}

		String[] output = new String[0];
		output = (String[]) list.toArray(output);
		return output;
	}

	public static void main (String[] args)
	{

	}
}

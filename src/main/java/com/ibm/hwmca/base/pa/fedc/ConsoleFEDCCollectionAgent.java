package com.ibm.hwmca.base.pa.fedc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.pa.fedc.FEDCCollectionAgent;
import com.ibm.hwmca.fw.pa.fedc.FEDCKey;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkThread;
import com.ibm.hwmca.xfw.pa.fedc.FEDCExecutable;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;
import com.ibm.hwmca.xfw.pa.fedc.FEDCGoodie;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.CommonPaUtils;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Answers FEDC queries from the XML files in the fedc directory: default.xml, the optional
 * iqypfilt.xml, and one iqypfl<location>.xml per key location. Each source is parsed into its own
 * nested map, and every query walks those maps against a FEDCKey.
 */
public class ConsoleFEDCCollectionAgent implements FEDCCollectionAgent{
    
    // trace masks
    private static final String TRACE_MASKT = "XPAFEDCT";           // trace flow path
    private static final String TRACE_MASKF = "XPAFEDCF";           // trace exceptions
    private static final String TRACE_MASKD = "XPAFEDCD";           // trace details
    
    // default directory and file name
    private static final String DEFAULT_FEDC_PATH = "fedcdirectory";
    /**
     * All three file names are appended directly to the path that BaseFileControl returns for
     * DEFAULT_FEDC_PATH.
     */
    private static final String DEFAULT_FILE_NAME = "default.xml";
    private static final String FILTER_FILE_NAME = "iqypfilt.xml";
    private static final String FILE_NAME_PREFIX = "iqypfl";
    private static final String FILE_NAME_SUFFIX = ".xml";
    // value for post execution node
    private static final String POST_EXECUTE_NODES = "post";
    //value for clean up node
    private static final String CLEANUP_EXECUTE_NODES = "cleanup";
    //value for pre execute nodes
    private static final String PRE_EXECUTE_NODES = "pre";
    // value for file and execute nodes
    private static final String FILE_NODE_ID = "file";
    private static final String EXE_NODE_ID = "execute";
    private static final String GOODIE_NODE_ID = "goodie";
    private static final String DIR_NODE_ID = "dir";
    
    
    /**
     * 1*60*1000 = 60,000 ms, which is one minute.
     */
    private static final long WAIT_TIME = 1*60*1000;
    
    
    // array of FEDCExecutable objects handed out for execution
    private ArrayList _threadArray = new ArrayList(); 
    
    // data structures to hold the config data found in the files
    
    /** top level map read from default.xml in the fedc directory.
     *  Nested maps are keyed by node name and "value" attribute; the
     *  leaves are lists of files, goodies, executables, etc...
     */
    
    private Map _topMap = new HashMap(2);  
    /**
     * _filtMap holds iqypfilt.xml. _keyMap is filled by buildTypeMap from the location file of
     * each key it is given.
     */
    private Map _filtMap = new HashMap(2);
    private Map _keyMap = new HashMap(2);
    
    /** constructor method for the console fedcollection agent
     * @throws com.ibm.hwmca.fw.HException
     */
    public ConsoleFEDCCollectionAgent() throws HException{
	Trace.trace(TRACE_MASKD, "--> ConsoleFEDCCollectionAgent");
	// Any failure while opening or parsing default.xml or iqypfilt.xml lands in the catch below.
	// The agent is still built, and a map that was not loaded stays empty, so queries against it
	// return nothing.
	try{  
	    String filePath = BaseFileControl.getFilePath(DEFAULT_FEDC_PATH);
	   
	    // open and parse the config file
	    FileInputStream fis = new FileInputStream(filePath+DEFAULT_FILE_NAME);
	    
	    Document defaultDoc = new HwmcaParser(fis, false).getDocument();
	    fis.close();
	    Trace.trace(TRACE_MASKD, "done parsing default");
	    Element root = defaultDoc.getDocumentElement();
	    processNode(root, _topMap);
	 
	    // open any filter file
	    filePath = BaseFileControl.getFilePath(DEFAULT_FEDC_PATH);
	    // Opening a file that does not exist throws FileNotFoundException, which goes to the catch
	    // below.
	    fis = new FileInputStream(filePath+FILTER_FILE_NAME);
	    if (fis != null){
		// open and parse the file
		Document filterDoc = new HwmcaParser(fis, false).getDocument();
		fis.close();
		Trace.trace(TRACE_MASKD, "done parsing filter document");
		root = filterDoc.getDocumentElement();
		processNode(root, _filtMap);
	    } else {
		Trace.trace(TRACE_MASKF, "didn't load iqypfilt since it doesn't exist");
	    }
	} catch (Exception e){
	    // this is ok. just dont do anything
	    Trace.trace(TRACE_MASKF, "didn't load iqypfilt since it doesn't exist");
	}
	
        
        
        Trace.trace(TRACE_MASKD, "<-- ConsoleFEDCCollectionAgent");
    } 
    /**
     * Returns a list of FEDCFileDescriptor objects that are fully resolved.  The
     * various sources for file collection will be resolved so as to return a list
     * of files that are specific to the input key.
     * @param key FEDC key of class, type, refcode, and extension that guides the
     * file retrieval
     * @return List of FEDCFileDescriptor objects
     * @throws HException If there are problems in traversing the FEDC map(s)
     */
    public List getResolvedFileList( FEDCKey key) throws HException {
	Trace.trace(TRACE_MASKT, "--> getResolvedFileList(key)");
	
	// A null key skips the location file, and walkMap then returns only the "default" sections.
	ArrayList mapList = new ArrayList();
	ArrayList resolvedFilterList = new ArrayList();
	ArrayList keyResolvedFilterList = new ArrayList();
	
	// load an iqypfiltering file 
	if (key != null){
	    buildTypeMap(key);
	    if (_keyMap != null){
		walkMap(FILE_NODE_ID, _keyMap, keyResolvedFilterList, key);
	    }
	}
	Trace.trace(TRACE_MASKD, "got " + keyResolvedFilterList.size()+"file from the key section");
	walkMap(FILE_NODE_ID, _topMap, mapList, key);
	Trace.trace(TRACE_MASKD, "got " + mapList.size()+"file from the default section");
	        		
	// add section for the iqypfiltering file, if it exists
	ArrayList filterList = new ArrayList();
	walkMap(FILE_NODE_ID, _filtMap, filterList, key);
	Trace.trace(TRACE_MASKD, "got " + filterList.size()+"file from the default section");
	
	// add the other lists behind the filter list, then resolve them all
	filterList.addAll(mapList);
	filterList.addAll(keyResolvedFilterList);
	
	// Fills resolvedFilterList from filterList, which still holds the unresolved descriptors.
	CommonPaUtils.resolveFileList(filterList, resolvedFilterList);
        
        Trace.trace(TRACE_MASKT, "<-- getResolvedFileList(key)");
	return resolvedFilterList;
    }
    
    /**
     * Returns a list of FEDCFileDescriptor objects that are fully resolved.  The
     * various sources for file collection will be resolved so as to return a list
     * of files that are specific to the input key.
     * @param problem Generally a CommonProblem that contains a key.
     * @return List of FEDCFileDescriptor objects
     * @throws HException If there are problems in traversing the FEDC map(s)
     */
    public List getResolvedFileList(Problem problem) throws HException {
	Trace.trace(TRACE_MASKT, "--> getResolvedFileList()");
	// Get the key out of the problem object.
	FEDCKey key = null;
	// Only a CommonProblem carries a key. Anything else becomes a null key, which yields the
	// default entries only.
	if (problem instanceof CommonProblem){
	    key = ((CommonProblem)problem).getFEDCKey();
	}
	else{
	    Trace.trace(TRACE_MASKF, "Don't have a common problem to work with. Nothing to return.");
	}
	Trace.trace(TRACE_MASKT, "<-- getResolvedFileList()");
	return getResolvedFileList(key);
    }
	
    /**
     * Return a full list of files that match the key, unresolved as FEDCFileDescriptor objects
     * @param problem Generally a CommonProblem supplying a full key
     * @return List containing FEDCFileDescriptor objects
     * @throws HException If there are problems traversing the FEDC map(s)
     */    
    public List getFileList(Problem problem) throws HException{
        Trace.trace(TRACE_MASKT, "--> getFileList()");
        ArrayList filterOutList = new ArrayList();
        ArrayList outList = new ArrayList();
        ArrayList keyOutList = new ArrayList();
        
        FEDCKey key = null;
        // A non-CommonProblem or a null key still walks all maps with a null key, so only the
        // "default" sections are returned.
        if (problem instanceof CommonProblem){
            key = ((CommonProblem)problem).getFEDCKey();
            // if there is a refcode based file, load the filtering file 
	    if (key != null){
	        buildTypeMap(key);
	    }
        }
        else{
	    Trace.trace(TRACE_MASKF, "Don't have a common problem to work with. Nothing to return.");
	}
        
        // Order of the result is default entries, then location-file entries, then filter entries.
        // This differs from getResolvedFileList.
        walkMap(FILE_NODE_ID, _topMap, outList, key);
        walkMap(FILE_NODE_ID, _filtMap, filterOutList, key);
        if (key != null){
            walkMap(FILE_NODE_ID, _keyMap, keyOutList, key);
            outList.addAll(keyOutList);
        }
        outList.addAll(filterOutList);
        Trace.trace(TRACE_MASKT, "<-- getFileList()");
	return outList;
    }
    
    /**
     * Execute the specified pre analysis modules.
     * @param problem May be generically handed to the modules for execution
     * @throws HException If there are problems traversing the FEDC maps(s)
     */
    public synchronized void executeModules(Problem problem) throws HException{
        Trace.trace(TRACE_MASKF, "--> executeModules");
        executeModules(PRE_EXECUTE_NODES, problem);
        Trace.trace(TRACE_MASKF, "<-- executeModules");
    }
    
    /**
     * run the post modules to clean up any icky after analyser stuff
     */
    
    public synchronized void postAnalysisExecuteModules(Problem problem) throws HException{
        Trace.trace(TRACE_MASKF, "--> postAnalysisExecuteModules");
        if (problem instanceof CommonProblem){
            executeModules(POST_EXECUTE_NODES, problem);
        }
        else{
            Trace.trace(TRACE_MASKF, "Don't have a common problem to work with. Nothing to return.");
        }
        Trace.trace(TRACE_MASKF, "<-- postAnalysisExecuteModules");
    }
    
    /**
     * Runs the executables whose execute type is "cleanup". Problems that are not a CommonProblem
     * run nothing.
     */
    public synchronized void cleanUpAnalysisExecuteModules(Problem problem) throws HException{
	Trace.trace(TRACE_MASKF, "--> cleanUpAnalysisExecuteModules");
        if (problem instanceof CommonProblem){
	    executeModules(CLEANUP_EXECUTE_NODES, problem);
        }
        else{
            Trace.trace(TRACE_MASKF, "Don't have a common problem to work with. Nothing to return.");
        }
        Trace.trace(TRACE_MASKF, "<-- cleanUpAnalysisExecuteModules");
    }
    
    /**
     * Execute the various modules bound up with FEDC data whose execute type
     * matches the given type.
     * @param type The type to execute (one of PRE_EXECUTE_NODES, POST_EXECUTE_NODES, CLEANUP_EXECUTE_NODES)
     * @param problem The problem may be handed in generically for use by any of the modules
     * @throws HException If there are problems with the traversal of the FEDC map(s)  or thread return
     */
    private synchronized void executeModules(String type, Problem problem) throws HException{
         // Synchronized because the FEDCExecutable objects are the same instances held in the
         // maps. Each run writes _problem into them, and concurrent runs would overwrite each
         // other's problem.
         Trace.trace(TRACE_MASKT, "-->executeModules(type=" + type + ")");
	 
	 ArrayList fullExecuteList = new ArrayList();
	 ArrayList keyExecuteList = new ArrayList();
	 ArrayList fullFilterExecuteList = new ArrayList();
	 ArrayList filteredDefaultExeList = new ArrayList();
	 ArrayList selectedExeList = new ArrayList();
	 
         if (problem instanceof CommonProblem){
               
	       FEDCKey key =((CommonProblem)problem).getFEDCKey();
	       if (key != null){
		   buildTypeMap(key);
		   if (_keyMap != null){
		       Trace.trace(TRACE_MASKD, "walk the keyed map for the executables");
		       walkMap(EXE_NODE_ID, _keyMap, keyExecuteList, key);
		   }
	       }
	       // Collection order is default, then location file, then filter. This decides the order
	       // of fedcThreads.
	       walkMap(EXE_NODE_ID, _topMap, fullExecuteList, key);
	       Trace.trace(TRACE_MASKD, "the full exec list length =" + fullExecuteList.size());
	       // get all executables out of the filter map
	       walkMap(EXE_NODE_ID, _filtMap, fullFilterExecuteList, key);
	       Trace.trace(TRACE_MASKD, "the full filterd exec list length =" + fullFilterExecuteList.size());
	       
	       fullExecuteList.addAll(keyExecuteList);
	       fullExecuteList.addAll(fullFilterExecuteList);
	       
	       int threadCount = fullExecuteList.size();
	       
	       Trace.trace(TRACE_MASKD, "got threadCount of " + threadCount);
		
	       // keep only the executables of the requested type
	       for (int i = 0; i < threadCount; i++){
		   Trace.trace(TRACE_MASKD, "got executable of ->"+(FEDCExecutable)fullExecuteList.get(i));
		   FEDCExecutable item = (FEDCExecutable)fullExecuteList.get(i);
		   // The stored execute type is lower-cased and trimmed, and type is one of the lowercase
		   // constants, so "PRE " in the XML matches "pre".
		   if(item._executeType.toLowerCase().trim().equals(type))
		       filteredDefaultExeList.add(item);
	       }
	       
	       threadCount = filteredDefaultExeList.size();
	       Trace.trace(TRACE_MASKD, "got filterThreadCount of " + threadCount);
	       
	       // objects must be handed back as an array of runnable objects
	       Runnable[] fedcThreads = new Runnable[threadCount];
	       
	       // runSynchronously takes Runnable objects, so every selected FEDCExecutable must be
	       // Runnable or this cast throws ClassCastException.
	       for (int i = 0; i < threadCount; i++){
		       Object element = filteredDefaultExeList.get(i);
		       ((FEDCExecutable)element)._problem = problem;
		       fedcThreads[i] = (Runnable)(element);
	       }
	       
	       // keep each executable in the instance thread array
	       _threadArray.clear();
	       for(int i = 0; i < threadCount; i++){
		       Object element = filteredDefaultExeList.get(i);
		       // attache the problem reference here
		       ((FEDCExecutable)element)._problem = problem;
		       _threadArray.add(element);
	       }
	       
	       // With zero selected executables, runSynchronously is not called at all.
	       if (threadCount > 0){
	       
		   try{
		       // The call below blocks until all runnables finish or 1*60*60*1000 = 3,600,000 ms
		       // (one hour) passes. A failure of a single runnable comes back as a non-null
		       // Throwable in its slot and is only traced.
		       Trace.trace(TRACE_MASKF, "starting the collection threads");
	       
		       // hand over the runnable array
		       Throwable[] returns = null;
		       
		       // this can BLOCK!!!!!! 
		       returns = WorkThread.runSynchronously(fedcThreads, true, 1*60*60*1000);
		       
		        // returns here when all the jobs are done
		       Trace.trace(TRACE_MASKF, "back from the runs");
		   	
		       Trace.trace(TRACE_MASKF, "RunSynchronously() clean end, checking status.");
		       // returns[i] lines up with fedcThreads[i]. A null entry means that runnable ended
		       // without an exception.
		       for (int i = 0; i < returns.length; i++){
			   Trace.trace(TRACE_MASKF, "thread "+i);
			   if (returns[i] == null){
			       Trace.trace(TRACE_MASKF, "clean end");
			   } else {
			       Trace.trace(TRACE_MASKF, "exception end");
			       Trace.trace(TRACE_MASKF, returns[i]);
			   }
		       }
		   }
		   catch (Exception e){
		       // Exceptions from the run are traced and not rethrown, so callers never see a
		       // failed module.
		       Trace.trace(TRACE_MASKF, "runSynchronously() tossed an exception.");
		       Trace.trace(TRACE_MASKF, e);
		   }
	       }
	       else{
		   Trace.trace(TRACE_MASKF, "nothing to run");
	       }
	      
    	 }  
         else{
             Trace.trace(TRACE_MASKF, "Don't have a common problem to work with. Nothing to return.");
         }
    Trace.trace(TRACE_MASKT, "<--executeModules()");
}
    
    /**
     * Return a list of "goodies" (key, value pairs) for the key, supplied
     * via the problem
     * @param problem The problem contains a FEDCKey for the retrieval
     * @return List of FEDCGoodie objects, one per "goodie" (key, value pair)
     * @throws HException If there are problems traversing the FEDC map(s)
     */
    public List getGoodies(Problem problem) throws HException{
	Trace.trace(TRACE_MASKT, "--> getGoodies()");
	// Order of the result is location-file goodies, then default goodies, then filter goodies.
	ArrayList outList = new ArrayList();
	ArrayList outFilterList = new ArrayList();
	ArrayList keyFilterList = new ArrayList();
	FEDCKey key = null;
	
	if (problem instanceof CommonProblem){
	    // build the filter map
	    key = ((CommonProblem)problem).getFEDCKey();
	    if (key != null){
	        buildTypeMap(key);
		if (_keyMap != null){
		    walkMap(GOODIE_NODE_ID, _keyMap, keyFilterList, key);
		    outList.addAll(keyFilterList);
		}
	    }
	}
	//  get all goodies out of the top-level map
	Trace.trace(TRACE_MASKD, "walk the default map");
	walkMap(GOODIE_NODE_ID, _topMap, outList, key);
	Trace.trace(TRACE_MASKD, "walk the filter map");
	// get all goodies out of the filter map
	walkMap(GOODIE_NODE_ID, _filtMap, outFilterList, key);
	outList.addAll(outFilterList);
	
	Trace.trace(TRACE_MASKT, "<-- getGoodies()");
	return outList;
    }
    
    /**
     * Return all default file descriptor objects, resolved
     * @return List containing FEDCFileDescriptor objects that are fully resolved for possible followon use
     * @throws HException If there are problems traversing the FEDC map(s)
     */
    public List getResolvedDefaultFileList() throws HException{
        Trace.trace(TRACE_MASKD, "--> getResolvedDefaultFileList");
        ArrayList mapList = new ArrayList();
        ArrayList resolvedList = new ArrayList();
        // A null key limits the walk to the "default" section of default.xml.
        walkMap(FILE_NODE_ID, _topMap, mapList, null);
        CommonPaUtils.resolveFileList(mapList, resolvedList);
        Trace.trace(TRACE_MASKD, "<-- getResolvedDefaultFileList");
	return resolvedList;
    }
    
    /**
     * Return all default file descriptor objects, unresolved
     * @return List containing FEDCFileDescriptor objects that are unresolved
     * @throws HException If there are problems traversing the FEDC map(s)
     */
    public List getDefaultFileList() throws HException{
        Trace.trace(TRACE_MASKD, "--> getDefaultFileList");
        ArrayList mapList = new ArrayList();
        walkMap(FILE_NODE_ID, _topMap, mapList, null);
        Trace.trace(TRACE_MASKD, "<-- getDefaultFileList");
	return mapList;
    }
    
    /*************************************************************************
     *                                                                       *
     * worker methods to traverse the information in the xml                 *
     *                                                                       *
     *************************************************************************/

    /**
     *  walkMap will run through the map built up from the parsed xml file  
     *  and return the objects that match the key
     * 
       for each key of the map
       if key == "default"
	    get the "lists"
	    add to the return arraylist
       else if a FEDC key was given
	    pick the part of the FEDC key named by the map key
	    search the nested map for a match and add its lists
	    
  Child keys can have wild cards in them, see keyMatch.
  
  @param nodeType This is how we control what goes in the list on the way out
  */
	private void walkMap(String nodeType, Map map, List outputList, FEDCKey key)
	{
		// get the set of keys at this level of the map
		Trace.trace(TRACE_MASKD, "--> walkMap");
                Trace.trace(TRACE_MASKD, "nodeType =" + nodeType);
		// Top-level keys are element names: "default" plus key parts such as "refcode", "type" or
		// "extension".
		Set keySet = map.keySet();
		Iterator it = keySet.iterator();
		String searchKey = "";
                List tempList = new ArrayList();
		
		while (it.hasNext())
		{
		  // "default" is matched ignoring case and surrounding blanks. Its lists are added for
		  // every key, including a null key.
		  String item = (String)it.next(); 
		  // is this part of the default part
		  if (item.toLowerCase().trim().equals("default"))
		  {
		  	//working on the default part. Here we hit the list directly
                        Trace.trace(TRACE_MASKD, "working on the default section ");
			// The lists returned here are the ones stored in the map, and addAll copies their
			// references into outputList.
			Map endMap = (Map)map.get(item);
			tempList = gatherList(endMap, nodeType);
                        if (tempList != null){
                            Trace.trace(TRACE_MASKD, "templist length is " + tempList.size());
                            outputList.addAll(tempList);
                        } else{
                            Trace.trace(TRACE_MASKD, "nothing in the default section.");
                        }
		  }
                  // dont do all this if key==null, then you'll only get the default list
                  else if (key != null){
		      // A non-null key must be a ConsoleFEDCKey, or the casts below throw
		      // ClassCastException. "refcode" selects getRefcode, "type" getLogClass and
		      // "extension" getExtension.
		      Trace.trace(TRACE_MASKD, "working on the non-default part");
		      // have a child map to work with
		      if (item.toLowerCase().trim().equals("refcode"))
			  searchKey =((ConsoleFEDCKey)key).getRefcode();
		      else if (item.toLowerCase().trim().equals("type"))
			  searchKey = ((ConsoleFEDCKey)key).getLogClass();
		      else if (item.toLowerCase().trim().equals("extension"))
			  searchKey = ((ConsoleFEDCKey)key).getExtension();
		      Trace.trace(TRACE_MASKD, "get the nested map for " + searchKey);
		      // Recurses one level down, choosing the "value" entry that matches searchKey.
		      nestedMap((Map)(map.get(item)), key, searchKey, nodeType, outputList);
		  } else{ Trace.trace(TRACE_MASKD, "only get the default list");}
		}
		Trace.trace(TRACE_MASKD, "<-- walkMap");
	}
	
	/* 
	  Build a map out of the elements that looks like this
	{
	  {value, {value, {value, ARRAY[type list]}}}
		   Map  Map  Map array
	} Map
	
	process each node under the top level one. look into the children one
	at a time, and index by the value of the attribute "value" ==> unique
	*/
	
	private void processNode(Node node, Map map)
	{
		// base case is to catch the leaf nodes, which are the "goodies" and "files"
		// classess. if the node name maps to one of these
		// THIS CODE MUST REFLECT THE STRUCTURE OF THE XML FILE!!!!
		
		NodeList childNodes = node.getChildNodes();
		String nodeName = "Nothing";
		
		int numChildren = childNodes.getLength();
		Trace.trace(TRACE_MASKD, "got "+numChildren+" children to process");
		
		for (int i = 0; i < numChildren; i++)
		{
			Trace.trace(TRACE_MASKD, "i="+i);
			Node child = childNodes.item(i);
			
			// is the node an element. only care about these. warnings
			// and comments are ignored
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				// got an element. 
				
				// handle the default node
				if (child.getNodeName().toLowerCase().trim().equals("default"))
					{Trace.trace(TRACE_MASKD, "got the default node");processDefaultNode(child, map);}
				else
				{
					nodeName = child.getNodeName();
					Trace.trace(TRACE_MASKD, "node name = " + nodeName);
				
					Map nextMap;
               		
					Trace.trace(TRACE_MASKD, "adding new table for " + nodeName);
					
					// Leaf elements are collected into a list keyed by the element name exactly as
					// written in the XML.
					if (isLeafNode(child))
					{	
						// create a new list and process the node there
						//to get the goodie and file nodes
						if (!map.containsKey(nodeName))
						 {map.put(nodeName, new ArrayList());}
						processLeafNode(child, map);
					}
					else
					{
						// Elements with the same name share one value map, so sibling <refcode>
						// elements with different "value" attributes sit side by side.
						if (!map.containsKey(nodeName))
						 {
							 nextMap = new HashMap();
							 Trace.trace(TRACE_MASKD, "putting a map for " + nodeName);
							 map.put(nodeName, nextMap);
						 }
						 else
						 nextMap = (Map)map.get(nodeName);
					
						//now get the value to put in the map as a key
						String value = "other";
						// An element without a "value" attribute is stored under "other", which
						// nestedMap uses as a fallback match.
						Node valueNode = child.getAttributes().getNamedItem("value");
					
						if (valueNode != null)
							value = valueNode.getNodeValue().trim();
					
						Trace.trace(TRACE_MASKD, "value = " + value);
					
						// nextMap is the 1st level one for a key not called "default"
					
						// each node needs to have a map to put it's stuff in. then the children
						// can create map lists and fill elements. 
						Map thirdMap = new HashMap();
						// A repeated name and value pair replaces the earlier subtree, so the
						// later element in the file wins.
						nextMap.put(value, thirdMap);
						processNode(child, thirdMap);
					}
				}
			}
			else
			{
				Trace.trace(TRACE_MASKD, "got a non-element node"+child.getNodeName());
			}
		}
	}

	/**
	 * Names are compared lower-cased and trimmed. "exe", "dll" and "java" count as leaves, but
	 * processLeafNode adds objects only for "file", "execute" and "goodie".
	 */
	private boolean isLeafNode(Node node)
	{
		String nodeName = node.getNodeName().toLowerCase().trim();
		
		if (nodeName.equals(FILE_NODE_ID) || nodeName.equals(EXE_NODE_ID) ||
	            nodeName.equals("exe") || nodeName.equals(GOODIE_NODE_ID) ||
	            nodeName.equals("dll") || nodeName.equals("java"))
			return true;
		else
			return false;
	
	}
	
	/**
	 * Each call replaces any earlier "default" entry in map with a fresh one. Every element child
	 * is treated as a leaf list.
	 */
	private void processDefaultNode(Node node, Map map)
	{
		Trace.trace(TRACE_MASKF, "-->processDefaultNode");
		Map defaultMap = new HashMap();
		// put the default node into a map named "default"
		map.put("default", defaultMap);
		
		NodeList childNodes = node.getChildNodes();
		
		// now fill each file, goodie, execute, etc....list with its contents
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			Trace.trace(TRACE_MASKD, "processing default child node"+i);
			Node child = childNodes.item(i);
			
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				String nodeName = child.getNodeName();

				if (!defaultMap.containsKey(nodeName))
				{
					Trace.trace(TRACE_MASKD, "create new array list for "+nodeName);
					defaultMap.put(nodeName, new ArrayList());
				}
				processLeafNode(child, defaultMap);

			}
		}
		Trace.trace(TRACE_MASKF, "<--processDefaultNode");
	}
	
	// adds the leaf node's object to the matching list in the map
	private void processLeafNode(Node node, Map map)
	{
		// Looks up the target list by the lowercase id, so the list must already be in map under
		// that exact name.
		Trace.trace(TRACE_MASKF, "-->processLeafNode");
		
		// add a file descriptor to the list
		if (node.getNodeName().toLowerCase().trim().equals(FILE_NODE_ID))
		{
			FEDCFileDescriptor fileDesc = new FEDCFileDescriptor();
			
			// A file element must carry type, priority and name attributes. A missing one makes
			// getNamedItem return null and throws NullPointerException.
			fileDesc.type = node.getAttributes().getNamedItem("type").getNodeValue().trim();
			fileDesc.priority = node.getAttributes().getNamedItem("priority").getNodeValue().trim();
			fileDesc.name = node.getAttributes().getNamedItem("name").getNodeValue().trim();
                        // allow filter files to have a directory attribute for the file
                        Node dirNode = node.getAttributes().getNamedItem(DIR_NODE_ID);
                        if (dirNode != null){
                            String dir = node.getAttributes().getNamedItem(DIR_NODE_ID).getNodeValue().trim();
                            if (dir != null) fileDesc.directory = dir;
                        }
			// wait is true only for the exact text "true" after trimming, and false when absent or
			// any other text.
			Node waitNode = node.getAttributes().getNamedItem("wait");
			if (waitNode != null){
				String wait = node.getAttributes().getNamedItem("wait").getNodeValue().trim();
			        if (wait.equals("true"))
			        	fileDesc.wait = true;
			        else
			        	fileDesc.wait = false;
			}
			else
				fileDesc.wait = false;
			List list = (List)map.get(FILE_NODE_ID);
			Trace.trace(TRACE_MASKD, "adding filedescriptor"+fileDesc);
			list.add(fileDesc);
		}
		// add an execuatble entry
		else if (node.getNodeName().toLowerCase().trim().equals(EXE_NODE_ID))
		{
			// FEDCExecutable reads its own settings, including _executeType, from the node.
			FEDCExecutable execD = new FEDCExecutable(node);
			
			List list = (List)map.get(EXE_NODE_ID);
			Trace.trace(TRACE_MASKD, "adding executable "+execD);
			list.add(execD);
		}
		else if (node.getNodeName().toLowerCase().trim().equals(GOODIE_NODE_ID))
		{
			FEDCGoodie goodie = new FEDCGoodie();
			goodie.name = node.getAttributes().getNamedItem("name").getNodeValue().trim();
		    
			// If gathering the text fails, the goodie is traced and not added.
			try{
				goodie.value = CommonXMLParser.gatherTextContents(node);
				
				List list = (List)map.get(GOODIE_NODE_ID);
				Trace.trace(TRACE_MASKD, "adding goodie"+goodie);
				list.add(goodie);
			}catch (Exception e) { Trace.trace(TRACE_MASKD, "this is an informational exception"); Trace.trace(TRACE_MASKD, e);}
		}
		Trace.trace(TRACE_MASKF, "<--processLeafNode");
	}
	
	private void nestedMap(Map map, FEDCKey fedcKey, String searchValue, String type, List outputList)
	{
		// get all keys for the map and compare to the 
		// value to see if there is a match
		Trace.trace(TRACE_MASKD, "-->nestedMap");
		Map matchMap = null;
		
		Set keySet = map.keySet();
	
		Trace.trace(TRACE_MASKD, "got "+keySet.size()+" key on this map");
		
		// The loop stops at the first key that sets matchMap. With several matching keys, or a
		// match and "other", the HashMap iteration order decides which subtree is used.
		for (Iterator it = keySet.iterator(); it.hasNext() && (matchMap == null);)
		{
		  String mapKey = (String)it.next();
		  
		  Trace.trace(TRACE_MASKD, "make the patterns upper case.");
		  // Patterns and the search value are both compared in upper case, so "1b" in the XML
		  // matches a key part "1B".
		  String item = mapKey.toUpperCase();
		  searchValue = searchValue.toUpperCase();
		  
		  Trace.trace(TRACE_MASKD, "working on item -> "+ item);
	 	
		  
		  // special case. the value "other" matches when no match was found yet
		  if (matchMap == null && item.toLowerCase().trim().equals("other"))
		  {
			  Trace.trace(TRACE_MASKD, "hit the other leg");
			  matchMap = (Map)map.get(mapKey);
		  }
		  
		  // A match found on the same key replaces the "other" choice made just above.
		  if (keyMatch(searchValue, item))
		  {
		  	matchMap = (Map)map.get(mapKey);
		  } 
		}
		
		List tempList = null;
		
		// got the right "value element", so walk the tree underneath
	        // and add to the list getting all the values
		if (matchMap != null)
		{
			Trace.trace(TRACE_MASKD, "matchMap != null. Get the values on it");
			// go down and process all the values on the map
			
			Set keySet1 = matchMap.keySet();
			Trace.trace(TRACE_MASKD, "we have "+keySet1.size()+" key to work with");
			// Inside the matched subtree, nested "refcode", "type" or "extension" maps narrow the
			// match further with the corresponding key part.
			for (Iterator it1 = keySet1.iterator(); it1.hasNext();)
			{
				String item = (String)it1.next();
				Trace.trace(TRACE_MASKD, "nestedItem is "+item);
				String searchKey = "";
				
				if (item.toLowerCase().trim().equals("refcode"))
					searchKey =((ConsoleFEDCKey)fedcKey).getRefcode();
				else if (item.toLowerCase().trim().equals("type"))
					searchKey = ((ConsoleFEDCKey)fedcKey).getLogClass();
				else if (item.toLowerCase().trim().equals("extension"))
					searchKey = ((ConsoleFEDCKey)fedcKey).getExtension();
                                
				Trace.trace(TRACE_MASKD, "searchKey is "+searchKey);
					
				// Nested element names other than the three key parts are skipped here. Their
				// lists are picked up by gatherList below.
				if (!searchKey.equals(""))
				{
				  Trace.trace(TRACE_MASKD, "call nest map");
				  nestedMap((Map)(matchMap.get(item)), fedcKey, searchKey, type,outputList);
				  searchKey = "";
				}
			}
			Trace.trace(TRACE_MASKD, "Done with the nested loops");

			Trace.trace(TRACE_MASKD, "Gather up any lists on this node");
			// Lists found at every matched level are added, not only at the deepest one.
			tempList = gatherList(matchMap, type);
		}	
		if (tempList != null)
                  outputList.addAll(tempList);
		Trace.trace(TRACE_MASKD, "<-- nestedMap");
	}
	
	/**
	 * Returns the stored list itself, not a copy, or null when no key equals the requested one
	 * exactly (case-sensitive).
	 */
	private List gatherList(Map map, String key)
	{
	   // cycle through keys of the map to access the right list and return this.
	  
	  Trace.trace(TRACE_MASKD, "looking for key = "+key);
   
	  Set keySet = map.keySet();
	  
	  for (Iterator it = keySet.iterator(); it.hasNext();)
	  {
	    String item = (String)it.next();
	    
	    Trace.trace(TRACE_MASKD, "the value is " + item);
	    
	    if (item.equals(key))
	    {
	      Trace.trace(TRACE_MASKD, "found the item to return. key ="+key);
	      return (List)map.get(item);
	    }
	  }
    
	  Trace.trace(TRACE_MASKD, "got nothing to return");
	  return null;
	}
	
	/**
	 * Compares character by character up to the shorter of the two strings, and '*' in the pattern
	 * matches any character. Pattern "2222****" matches "22221234". "2223" fails at index 3. "22"
	 * matches "22221234", since a shorter pattern only has to match the prefix, and an empty
	 * pattern matches everything.
	 */
	private boolean keyMatch(String searchValue, String pattern)
	{
		Trace.trace(TRACE_MASKD, "-->keyMatch (" + searchValue + "," + pattern + ")");
		
		// if you get to the end of the pattern, don't look any further
		
		int searchLength = searchValue.length();
		
		for (int i = 0; i < searchLength; i++)
		{
			// Characters of the search value beyond the end of the pattern are not checked.
			if (i >= pattern.length())
				break;
			// a * in the pattern matches any character
			if (pattern.charAt(i) != '*')
			{
				if (searchValue.charAt(i) != pattern.charAt(i))
				{
					Trace.trace(TRACE_MASKD, "return false");
					Trace.trace(TRACE_MASKD, "<--keyMatch");
					return false;
				}
			}
		}

		Trace.trace(TRACE_MASKD, "return true");
		Trace.trace(TRACE_MASKD, "<--keyMatch");
		return true;
	}
	
	/**
	 * loads the location specific config file for the key into the keyed map
	 * 
	 */
        
        private void buildTypeMap(FEDCKey key){
            // Entries of an earlier key's location file are dropped first.
            _keyMap.clear();
            // get the location from the fedckey and open the config file
            // for the location
            if ((key != null) && (key instanceof ConsoleFEDCKey)){
                // The file is iqypfl + getLocation() + .xml; a location "ABC" gives iqypflABC.xml.
                // A missing or unparsable file is only traced.
                try{
                    // got a console fedc key. build the location file
                    // get the file name
                    
                    String fileName = FILE_NAME_PREFIX + ((ConsoleFEDCKey)key).getLocation() +
                                                         FILE_NAME_SUFFIX;
                    
                    Trace.trace(TRACE_MASKD, "get file name ["+fileName+"]");
                    
                    String filePath = BaseFileControl.getFilePath(DEFAULT_FEDC_PATH);
                    // now open and build the map
                    FileInputStream fis = new FileInputStream(filePath+fileName);
		   
                    Document keyedDoc = new HwmcaParser(fis, false).getDocument();
                    fis.close();
                    Trace.trace(TRACE_MASKD, "done parsing keyed doc");
                    Element root = keyedDoc.getDocumentElement();
                    // Parsed into the shared _keyMap, emptied above. A repeated name and value
                    // pair, or "default", replaces its earlier entry.
                    processNode(root, _keyMap);
                }
                catch (Exception e){
                    Trace.trace(TRACE_MASKF, "got an exception. This is only for information. This is not a problem!!!");
                    Trace.trace(TRACE_MASKF, e);
                }
            }
        
        }
        /**
         * main method for testing from the command line
         * @param args
         */
        public static void main(String[] args){
            // Arguments are log class, log type, refcode, extension and the data type. With
            // exactly five arguments the key is rebuilt from them, otherwise only the usage text
            // is printed.
            ConsoleFEDCKey key = new ConsoleFEDCKey("1B", "22", "22221234", "87654321");
	    CommonProblem myProblem = new CommonProblem();
            myProblem.setFEDCKey(key);
            
            if (args.length != 5)
            {
                System.out.println("usage is :\n");
                System.out.println("ConsoleFEDCKey cc tt rrrrrrrr eeeeeeee data");
                System.out.println("where");
                System.out.println("cc is the log class");
                System.out.println("tt is the log type");
                System.out.println("rrrrrrrr is the refcode");
                System.out.println("eeeeeeee is the extension");
                System.out.println("data is the type of data to get.\n");
                System.out.println("valid types are:");
                System.out.println("file for the file data");
                System.out.println("rfile for the resolved file data");
                System.out.println("deffile for the default file data");
                System.out.println("defrfile for the resolved default file data");
                System.out.println("goodie for the goodie data");
                
            }
            else
            {
                int i = 0;
                List goodies = null;
                List fileList = null;
                
                try
                {
                    
                    if (args.length == 5)
                    {
                        key = new ConsoleFEDCKey(args[0], args[1], args[2], args[3]);
			myProblem.setFEDCKey(key);
		    }
                        
                    // Constructing the agent parses default.xml and iqypfilt.xml.
                    ConsoleFEDCCollectionAgent agent = new ConsoleFEDCCollectionAgent();
                    
                    // "postexe" and "cleanup" are accepted here as well as the listed data types.
                    if ((args.length > 3) && (args[4].equals("postexe")))
                    {
                        System.out.println("run post execute");
                        Trace.trace(TRACE_MASKD, "run the post execute modules");
                        agent.postAnalysisExecuteModules(myProblem);
                        Trace.trace(TRACE_MASKD, "done");
                    }
                    else if ((args.length > 3) && (args[4].equals("file")))
                    {
                        System.out.println("getting the file info");
                        fileList = agent.getFileList(myProblem);
                        Trace.trace(TRACE_MASKD, "number of files "+fileList.size());
                        for (i = 0; i < fileList.size(); i++)
                        {
                            Trace.trace(TRACE_MASKD, fileList.get(i));
                            FEDCFileDescriptor file = (FEDCFileDescriptor)fileList.get(i);
                            System.out.println("file info->"+file);
                        }
                    }
                    else if ((args.length > 3) && (args[4].equals("deffile")))
                    {
                        System.out.println("getting the default file info");
                        fileList = agent.getDefaultFileList();
                        Trace.trace(TRACE_MASKD, "number of files "+fileList.size());
                        for (i = 0; i < fileList.size(); i++)
                        {
                            Trace.trace(TRACE_MASKD, fileList.get(i));
                            FEDCFileDescriptor file = (FEDCFileDescriptor)fileList.get(i);
                            System.out.println("file info->"+file);
                        }
                    }
                    else if ((args.length > 3) && (args[4].equals("defrfile")))
                    {
                        System.out.println("getting the default resolved file info");
                        fileList = agent.getResolvedDefaultFileList();
                        Trace.trace(TRACE_MASKD, "number of files "+fileList.size());
                        for (i = 0; i < fileList.size(); i++)
                        {
                            Trace.trace(TRACE_MASKD, fileList.get(i));
                            FEDCFileDescriptor file = (FEDCFileDescriptor)fileList.get(i);
                            System.out.println("file info->"+file);
                        }
                    }
                    else if ((args.length > 3) && (args[4].equals("rfile")))
                    {
                        System.out.println("getting the resolved file info");
                        fileList = agent.getResolvedFileList(myProblem);
                        Trace.trace(TRACE_MASKD, "number of files "+fileList.size());
                        for (i = 0; i < fileList.size(); i++)
                        {
                            Trace.trace(TRACE_MASKD, fileList.get(i));
                            FEDCFileDescriptor file = (FEDCFileDescriptor)fileList.get(i);
                            System.out.println("file info->"+file);
                        }
                    }
                    else if ((args.length > 3) && (args[4].equals("goodies") || args[4].equals("goodie")))
                    {
                        System.out.println("getting the goodies info");
                        goodies = agent.getGoodies(myProblem);
                        for (i = 0; i < goodies.size(); i++)
                        {
                            System.out.println("goodie is ->"+goodies.get(i));
                        }
                    }
                    else if ((args.length > 3) && (args[4].equals(CLEANUP_EXECUTE_NODES)))
                    {
                        System.out.println("run the cleanup routines");
                        Trace.trace(TRACE_MASKD, "run the cleanup routines");
                        agent.cleanUpAnalysisExecuteModules(myProblem);
                        Trace.trace(TRACE_MASKD, "done");
                    }
                    else
                    {
                        System.out.println("Invalid type of data to retrieve specified\n");
                        System.out.println("valid types are:");
                        System.out.println("file for the file data");
                        System.out.println("rfile for the resolved file data");
                        System.out.println("deffile for the default file data");
                        System.out.println("defrfile for the resolved default file data");
                        System.out.println("goodie for the goodie data");
                    }
                }
                catch (Exception e)
                {
                    System.out.println("got an exception. This is only for information. This is not a problem!!!");
                    System.out.println(e);
                }
            }
        
    }
            
}

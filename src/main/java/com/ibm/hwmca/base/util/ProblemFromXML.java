package com.ibm.hwmca.base.util;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.util.GenericNonValidatingParser;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.ConfigFileFilter;
import com.ibm.hwmca.fw.pa.persist.DefaultProblemPersistence;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads problems from an XML file, creates each one from its class attribute, and stores it
 * through every persistence implementation that the config files name for a matching
 * problem-manager.
 */
public class ProblemFromXML {
  
  private static final String TRACE_MASKT = "XPALXMLT";
  private static final String TRACE_MASKF = "XPALXMLF";
  private static final String TRACE_MASKD = "XPALXMLD";
  
  private static final String problemTag = "problems";
  
  private static String CONFIG_FILE_PREFIX = "config_";
  
  private static String CONFIG_FILE_SUFFIX = ".xml";
  
  /**
   * Codes returned by main and convertProblems. storeProblems returns SUCCESS or STORE_ERROR.
   */
  public static int SUCCESS = 0;
  public static int PARSE_ERROR = 100;
  public static int STORE_ERROR = 200;
  
  public static final String xmlProblemsFile = "problems.xml";
  
  // Variables needed for processing here
  
  private String baseFilePath=null;
  
  // For this special case, we need to look for the persist node of a
  // <CONFIG><PERSISTENCE> node to be able to process previous problems
  // into the current persistence.
  

  public static int main(String[] args) {
    
    // With an int return type this is not a JVM entry point. Callers use the returned code.
    String baseFilePath = getBaseFilePath();
    
    for(int i = 0; i < args.length; i++){
      System.out.println(args[i]);
    }
    
    // We need to get the persist nodes for processing
    
    ArrayList persistNodes = getPersistNodes( baseFilePath);
    
    // We also need to get the old problems.xml returned
    // in a list of <CLASS></CLASS> nodes.
    
    String path=null;
    String tag=null;
    
    // With two or more arguments, the first names the problems file. Otherwise problems.xml is
    // read from the configuration directory.
    if(args.length > 1){
      System.out.println(args[0]);
      System.out.println(args[1]);
      path = args[0];
      tag = args[1];
    } else {
      System.out.println(" baseFilePath ="+baseFilePath);
      System.out.println(baseFilePath + xmlProblemsFile);
      path = baseFilePath + xmlProblemsFile;
      tag = problemTag;
    }
    
    ArrayList problemList = getProblems( path);
    
    // An empty list is reported as PARSE_ERROR and nothing is stored. The list is empty when
    // parsing failed or when no node gave a usable problem.
    if(problemList.size()>0){
      // SUCCESS is 0, so this test matches a successful store.
      if(storeProblems(problemList,persistNodes)==0){
        System.out.println("EXIT STAGE LEFT");
        return SUCCESS;
      }else{
        // something failed user needs to be told
        return STORE_ERROR;
      }
    } else {
      return PARSE_ERROR;
    }
  }
  
  // This is a simplified version of the main to make it more easily
  // callable from another place
  
  public static int convertProblems(String path){
    
    String baseFilePath = getBaseFilePath();
    
    // We need to get the persist nodes for processing
    
    ArrayList persistNodes = getPersistNodes(baseFilePath);
    
    ArrayList problemList = getProblems(path);
    
    if(problemList.size()>0){
      return storeProblems(problemList,persistNodes);
    } else {
      return PARSE_ERROR;
    }
  }
  
  // This routine returns the path of the PA configuration files
  
  public static String getBaseFilePath(){
    String baseFilePath=null;
    try {
      // On failure this returns an empty string instead of null.
      baseFilePath = BaseFileControl.getFilePath("paconfig");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
    return baseFilePath;
  }


  // Let's get our Persisentce Nodes;
  
  public static ArrayList getPersistNodes(String baseFilePath){
    // The basic process of this program is to get the NodeList of all
    // of the config files under the baseFilePath.  We are interested
    // in the CONFIG/PERSISTENCE portions of the nodes passed back.
    // These then go into an array list passed back.  We then
    // need to process each of the problems by going through this 
    // entire array list checking for subClasses and the like.
     
    File baseFile = new File(baseFilePath);
    File[] files = baseFile.listFiles(new ConfigFileFilter());
    if (files == null) {
      Trace.trace(TRACE_MASKT, "Config directory '" + baseFilePath + "' could not be listed.");
      return null;
    }
    
    // Cycle through the config File
    // initialize new non Validating Parser
    
    GenericNonValidatingParser myParser=null;
    try {
      myParser = new GenericNonValidatingParser();
    } catch (Exception e1) {
      e1.printStackTrace();
      Trace.trace(TRACE_MASKT,"Error getting baseFilePath Processing config file");
    }

    ArrayList persistentNodeLists = new ArrayList();

    for (int i = 0; i < files.length; i++)
    {
      try
      {
        Trace.trace(TRACE_MASKD,
            "Processing config file '" + files[i].getCanonicalPath() + "'.");
      } catch( IOException e ) 
      {
        Trace.trace(TRACE_MASKD,
            "Processing config file '" + files[i] + "ProblemFromXml.parseXML");
      
      }
      
      try
      {
        System.out.println(" configFile = "+files[i]);
        // Each config file adds one NodeList, even an empty one. A file that fails to parse is
        // traced and skipped, and the others are still read.
        NodeList persistence = GenericNonValidatingParser.parseXML(files[i],"persistence");
 
        persistentNodeLists.add(persistence);

      } catch (Exception e)
      {
        e.printStackTrace();    
      }
    }
    
    System.out.println("Done with config file parsing");
    return persistentNodeLists;
  }
  
  public static ArrayList getProblems(String pathNFile){
    
    // Parse the problems file and instance each problem from the class
    // named in its "class" attribute.  Problems that are XMLEncodeable
    // are filled from their node and collected so that the correct
    // storing mechanism can later be found from the persist nodes.

    GenericNonValidatingParser myParser=null;
    NodeList problemsNode = null;

    try {
      myParser = new GenericNonValidatingParser();
      problemsNode = myParser.parseXMLFileNameForTag(pathNFile, problemTag);
    } catch (Exception e1) {
      System.out.println("we have had a problem here");
      e1.printStackTrace();
    }
    
    NodeList problems2create = null;
    ArrayList problemList = new ArrayList();

    if (problemsNode != null)
    {
      // Zero or more than one problems element yields an empty list, which callers report as PARSE_ERROR.
      if(problemsNode.getLength() != 1)// We really have a problem here (not
      // exactly one home node as we expected
      {
        System.out.println("We have a problem with the number of problem nodes in this file");
        return problemList;
      }
      

      // problemsNode.item(0) contains the tag "problems"; get its
      // children in a NodeList.
      
      problems2create = problemsNode.item(0).getChildNodes();
      
      String path=null;

      // cycle and create; nodes without a class attribute are skipped
      
      Object thisObj;
      for(int i=0;i<problems2create.getLength();i++){
        // Only element nodes carry attributes, so text and whitespace nodes between problems are
        // skipped here.
        if(problems2create.item(i).hasAttributes()){
          if(XMLHelper.getAttributeValue(problems2create.item(i),"class")!= null){
            try {
              // the class name follows the first character of the attribute
              String className = XMLHelper.getAttributeValue(problems2create.item(i),"class").substring(1);
              // Passing false loads the class without running its static initializers. They run
              // when the instance is created.
              Class thisClass = Class.forName(className, false, ProblemFromXML.class.getClassLoader());

              // only XMLEncodeable problems can be filled from their node
              if(!XMLEncodeable.class.isAssignableFrom(thisClass)){
                Trace.trace(TRACE_MASKD, "Skipping problem class '" + className + "', not XMLEncodeable.");
                continue;
              }

              Class parms[] = {}; //there are none
              // Needs a public no-argument constructor, because getConstructor finds only public
              // ones.
              Constructor cons = thisClass.getConstructor(parms);
              cons.setAccessible(true);
              Object objs[] = {};
              thisObj = cons.newInstance(objs);
              
              if(thisObj instanceof XMLEncodeable){
                  XMLEncodeable tempObj = (XMLEncodeable) thisObj;
                  tempObj.fromXML(problems2create.item(i));
                  problemList.add(tempObj);
              }
              
            } catch (Exception e) {
              // One bad node is reported and skipped, and the remaining nodes are still processed.
              System.out.println("we have had a problem parsing and creating");
              e.printStackTrace();
              
            }
          }
        }
      }
    }
    return problemList;
  }
      
  /**
   * Every problem is checked against every problem-manager in every config file. A problem is
   * stored once for each match, more than once if several match, and not at all if none match.
   */
  public static int storeProblems(ArrayList problemList,ArrayList persistentNodeLists){
    
    // we first get an object from the problem list
    // then we go through each of the persist nodes of the problem list
    // to find what implementation we get to be able to store this object
    Object thisProblem;
    // A null list means the configuration directory could not be listed, so nothing can be stored.
    if (persistentNodeLists == null) {
      return STORE_ERROR;
    }
    for(int i=0;i<problemList.size();i++){
      thisProblem = problemList.get(i);
      
      // Now let's get it

      for(int y=0;y<persistentNodeLists.size();y++){
        NodeList persistenceNode = (NodeList) persistentNodeLists.get(y);
        for(int z=0;z<persistenceNode.getLength();z++){
          // Get the problem-manager
          Node problemManagerNode = XMLHelper.getWorkSection(persistenceNode.item(z),"problem-manager");
          try{
            if(problemManagerNode != null){
              String subClass = XMLHelper.getAttributeValue(problemManagerNode,"subclass");
              Class subClassClass =  Class.forName(subClass);
              // Matches when the problem's class is the named subclass or one of its subtypes.
              if(subClassClass.isAssignableFrom(thisProblem.getClass())){
                // we must have the appropriate class then
                // lets get the actual "CLASS" node and store.  We should
                // cast them just to make sure we have it right (debugging)
                Node persistenceImpl = XMLHelper.getWorkSection(problemManagerNode, "class");
                if(persistenceImpl != null){
                  Class myImpl = Class.forName(XMLHelper.getRealValue(persistenceImpl));
                  DefaultProblemPersistence thisImpl = (DefaultProblemPersistence) myImpl.newInstance();
                  // A problem that is not a CommonProblem, or an implementation that is not a
                  // DefaultProblemPersistence, throws ClassCastException and ends with
                  // STORE_ERROR.
                  thisImpl.store((CommonProblem)thisProblem);
                }
              }
              
            }
          } catch (Exception e){
            // lots of different exceptions may occur.
              e.printStackTrace();
              // Stops at the first failure. Problems already stored stay stored.
              return STORE_ERROR;
          }
          
        }
      }
    }
    return SUCCESS;
  }
}

package com.ibm.hwmca.fw.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility class assists with resolving and instantiating class files; supports direct lookup and instantiation capability for class lists.
 */
public class ClassList
{
   // ============================== Trace Variables ===============================
   
   private static final String TRACE_MASKT = "XFRMCLTT";
   private static final String TRACE_MASKF = "XFRMCLTF";
   private static final String TRACE_MASKD = "XFRMCLTD";
   
   /**
    * Storage for loaded info.
    */
   protected List classInfo;

   /**
    * Construct an instance holding the class information read from a file.
    * 
    * @param fileName Path of the file to load class information from.
    * 
    * @throws IOException If unable to load the specified file.
    */
   public ClassList(String fileName)
      throws IOException
   {
      // The file is read in full here, so an IOException leaves no instance behind and later calls
      // never touch the file again.
      classInfo = getClassInfo(fileName);
   }

   /**
    * Return the stored class information.
    * 
    * @return The List of Info objects stored for this instance, loaded previously from the class info list file.
    */
   public List getClassInfo()
   {
      return classInfo;
   }

   /**
    * Returns the list of classes named in the class list file for this instance.
    * @return List of loaded Class objects.
    * @see #getClassNames
    */
   public List getClasses()
      throws ClassNotFoundException
   {
      // Names resolve in file order; the first name that cannot be loaded throws, and no partial
      // list is returned.
      return getClassesFromNames(getClassNames());
   }
   
   /**
    * Returns the list of class objects, populated with an instance of the the class name from the class list file for this instance.
    * <p>
    * Caveat:  This will force instantiation of all classes referenced in the file and listed internally;
    * this may not be what you want to do.  Classes requiring parameterized constructors will not function correctly,
    * and must be instantiated manually using the classes retrieved from getClasses().
    * 
    * @return List of loaded, instantiated Objects (classes).
    * @see #getClassNames
    */
   public List getInstances()
      throws ClassNotFoundException, InstantiationException, IllegalAccessException
   {
      // Each call builds new objects, so repeated calls never share instances.
      return getInstancesFromNames(getClassNames());
   }

   /**
    * Static utility method to retrieve a fully-qualified list of classes as listed in a file.
    * 
    * @param classFileName The file path.
    * 
    * @return The List of information objects for the discovered class names from the file.
    * 
    * @throws IOException If the file cannot be found or processed.
    */
   public static List getClassInfo(String classFileName)
      throws IOException
   {
      ArrayList classInfo = new ArrayList();
      Trace.trace(TRACE_MASKT, "-> ClassList.getClassInfo() static; using file [" + classFileName + "]");
      String line = null;
      // The reader is opened before the try block, so if the open fails there is nothing to close.
      // FileReader decodes with the platform default charset.
      BufferedReader classReader = new BufferedReader(new FileReader(classFileName));
      try
      {
         do
         {
            // readLine returns null at end of file; that null ends the loop and is never parsed.
            line = classReader.readLine();
            if (line != null)
            {
               // Trimming first means indented comment markers are skipped too, and a line holding
               // only whitespace counts as blank.
               line = line.trim();
               // skip blanks, commented lines (# and *)
               if (line.length() > 0 && !line.substring(0, 1).equals("#") && !line.substring(0, 1).equals("*"))
               {
                  // Tokens are split on whitespace and anything after the second token is ignored.
                  // For example, "a.B true extra" gives name a.B flagged synchronous, and "a.B
                  // yes" gives a.B not synchronous.
                  StringTokenizer tokens = new StringTokenizer(line);
                  if (tokens.hasMoreTokens())
                  {
                     // get "class" name
                     String className = tokens.nextToken();
                     // sync status defaults to false
                     String syncNotify = "false";
                     // if present, sync status overrides
                     if (tokens.hasMoreTokens())
                     {
                        syncNotify = tokens.nextToken();
                     }
                     // Only the word true, in any letter case, sets the flag; any other second
                     // token means false.
                     Info info = new Info(className, syncNotify.equalsIgnoreCase("true"));
                     // Duplicate names are kept, and entries stay in file order.
                     classInfo.add(info);
                     Trace.trace(TRACE_MASKF, "found class name [" + line + "].");
                  }
               }
            }
         } while (line != null);
      }
      finally
      {
         // Closing in finally releases the file even when a read throws.
         classReader.close();
      }
      Trace.trace(TRACE_MASKT, "<- ClassList.getClassInfo() static()");
      return classInfo;
   }

   /**
    * Return a List of class names read from the instance list file.
    * 
    * @return The List of String name objects stored for this instance, loaded previously from the class info list file.
    */
   public List getClassNames()
   {
      // Names come out in the same order as classInfo, one per entry, including duplicates.
      ArrayList classNames = new ArrayList(classInfo.size());
      for (Iterator i = classInfo.iterator(); i.hasNext();)
      {
         Info info = (Info)i.next();
         classNames.add(info.getClassName());
      }
      return classNames;
   }

   /**
    * Static utility method to retrieve a fully-qualified list of classes as listed in a file.
    * 
    * @param classFileName The file path.
    * 
    * @return The List of Class objects for the discovered class names from the file.
    * 
    * @throws IOException If the file cannot be found or processed.
    * @throws ClassNotFoundException If a class is not found.
    */
   public static List getClasses(String classFileName)
      throws IOException, ClassNotFoundException
   {
      Trace.trace(TRACE_MASKF, "-> ClassList.getClasses() static; using file [" + classFileName + "]");
      // A temporary instance is built, so every call reads the file again.
      ClassList list = new ClassList(classFileName);
      List classList = getClassesFromNames(list.getClassNames());
      Trace.trace(TRACE_MASKF, "<- ClassList.getClasses() static");
      return classList;
   }

   /**
    * Static utility method to retrieve an instantiated list of classes as listed in a file.
    * <p>
    * Caveat:  This will force instantiation of all classes referenced in the file;
    * this may not be what you want to do.  Classes requiring parameterized constructors will not function correctly,
    * and must be instantiated through "getClasses".
    * 
    * @param classFileName The file path.
    * 
    * @return The List of instatiated classes for the discovered class names from the file.  Each entry is an Object that must be cast appropriately.
    * 
    * @throws IOException If the file cannot be found or processed.
    * @throws ClassNotFoundException If a class is not found.
    * @throws InstantiationException If the class cannot be instantiated; class is abstract, interface, or array.
    * @throws IllegalAccessException If the class is not accessible by this class.
    */
   public static List getInstances(String classFileName)
      throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
   {
      Trace.trace(TRACE_MASKF, "-> ClassList.getInstances() static; using file [" + classFileName + "]");
      ClassList list = new ClassList(classFileName);
      List instances = getInstancesFromNames(list.getClassNames());
      Trace.trace(TRACE_MASKF, "<- ClassList.getInstances() static");
      return instances;
   }

   /**
    * Utility method to retrieve a list of Classes from a list of Strings representing them.  Does NOT perform instantiation.
    * 
    * @param list The List where each entry is the full name of a class (classes.Somename).
    * 
    * @return The List of Class objects for the provided names.  Each entry is an Object that must be cast appropriately.
    *  
    * @throws ClassNotFoundException If lookup for a class fails.
    */
   public static List getClassesFromNames(List list)
      throws ClassNotFoundException
   {
      Trace.trace(TRACE_MASKF, "-> ClassList.getClassesFromNames()");
      ArrayList classes = new ArrayList();
      int size = list.size();
      for (int i = 0; i < size; i++)
      {
         // Every entry must be a String; any other type throws ClassCastException.
         String name = (String)list.get(i);
         Trace.trace(TRACE_MASKF, "Getting class [" + name + "].");
         // Class.forName loads through this class's loader and initializes the class, so its
         // static initializers run here.
         Class[] classType =
         {
            Class.forName(name)
         };
         classes.add(classType[0]);
      }
      Trace.trace(TRACE_MASKF, "<- ClassList.getClassesFromNames()");
      return classes;
   }

   /**
    * Utility method to retrieve an instantiated list of classes from a list of Strings representing them.
    * <p>
    * Caveat:  This will do NO-ARG instantiation of all classes referenced in the list;
    * this may not be what you want to do.  Classes requiring parameterized constructors will not function correctly,
    * and must be instantiated and fed args directly.
    * 
    * @param list The List where each entry is the full name of a class (classes.Somename).
    * 
    * @return The List of instantiated classes for the provided names.  Each entry is an Object that must be cast appropriately.
    *  
    * @throws ClassNotFoundException If lookup for a class fails.
    * @throws InstantiationException If the class cannot be instantiated; class is abstract, interface, or array.
    * @throws IllegalAccessException If the class is not accessible by this class.
    */
   public static List getInstancesFromNames(List list)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException
   {
      Trace.trace(TRACE_MASKF, "-> ClassList.getInstancesFromNames()");
      // Every name is resolved before any constructor runs, so a missing class fails before any
      // object is created.
      List classes = getClassesFromNames(list);
      ArrayList instances = new ArrayList();
      int size = classes.size();
      for (int i = 0; i < size; i++)
      {
         Class clazz = (Class)classes.get(i);
         Trace.trace(TRACE_MASKF, "Getting instance for class [" + clazz.getName() + "].");
         // This needs an accessible no-argument constructor, and creates one new object per name,
         // duplicates included.
         instances.add(clazz.newInstance());
      }
      Trace.trace(TRACE_MASKF, "<- ClassList.getInstancesFromNames()");
      return instances;
   }
   
   /**
    * Simple class used to hold additional information which may be desired about encountered classes.
    */
   public static class Info
   {
      /**
       * Both fields are set only in the constructor and have no setters, so an Info never changes
       * after it is built.
       */
      private String className;
      private boolean synchronous;
      
      /**
       * Constructs an instance of this class containing the name of the class found and whether it is flagged as synchronous.
       * 
       * @param name The fully qualified class name.
       * @param isSynchronous true if the class is flagged as synchronous; otherwise false.
       */
      public Info(String name, boolean isSynchronous)
      {
         this.className = name;
         this.synchronous = isSynchronous;
      }

      /**
       * Returns the name of the class described in this Info object's constructor.
       * 
       * @return The fully-qualified name of this object's class.
       */
      public String getClassName()
      {
         return className;
      }

      /**
       * Returns the sync notification status.
       * @return true if the class stored in this object is flagged as synchronous; otherwise false.
       */
      public boolean isSynchronous()
      {
         return synchronous;
      }
   }
}

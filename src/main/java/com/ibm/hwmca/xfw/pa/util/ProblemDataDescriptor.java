/*
 * Describes one piece of problem data by a name, a file location and two call-home flags, and lets
 * it be stored as a single XML element. getType classifies the data from prefixes or suffixes of
 * the name, and isInZip checks the suffix of the location. toXML writes calledHome, name and
 * fileLoc attributes that fromXML reads back from the children of a node; the call-home candidate
 * flag is not written. Equality and hashing use the name only, so descriptors with the same name
 * but different locations count as duplicates in sets and maps.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProblemDataDescriptor implements PersistentData, XMLEncodeable
{
   private static final String TRACE_MASKT = "XPAEEDFT";
   private static final String TRACE_MASKF = "XPAEEDFF";
   private static final String TRACE_MASKD = "XPAEEDFD";

   /**
    * These are the type strings that getType returns; the FSP_ constants hold values that differ
    * from their names, for example FSP_LOGDUMP is the string LOGSYSDUMP.
    */
   public static final String UNKNOWN = "UNKNOWN";
   public static final String SP_DUMP = "SP_DUMP";
   public static final String SMA_DUMP = "SMA_DUMP";
   public static final String POWER_DUMP = "POWER_DUMP";
   public static final String PLATFORM_DUMP = "PLATFORM_DUMP";
   public static final String FSP_SYSDUMP = "SYSDUMP";
   public static final String FSP_FSPDUMP = "FSPDUMP";
   public static final String FSP_SMADUMP = "SMADUMP";
   public static final String FSP_PWRDUMP = "PWRDUMP";
   public static final String FSP_LOGDUMP = "LOGSYSDUMP";
   public static final String JVM_DUMP = "JVMDUMP";
   public static final String OS_EED = "OS_EED";
   public static final String HPS_EED = "HPS_EED";
   public static final String POWER_EED = "POWER_EED";
   public static final String HMC_EED = "HMC_EED";
   public static final String SYS_EED = "SYS_EED";
   public static final String END_OF_CALL = "END_OF_CALL";
   public static final String PARTITION_MAP = "PARTITION_MAP";
   public static final String INITIAL_CALL_HOME_DATA_SET =
      "INIT_CALL_HOME_DATA_SET";
   private static final long serialVersionUID = 3997423556139324557L;
   /**
    * This is the identity of the descriptor: equals and getType dereference it, so it should be
    * set before either is called.
    */
   private String name;
   private String fileLocation;
   private boolean calledHome = false;
   private boolean calledHomeCandidate = false;

   /**
    * Two descriptors are equal when their names are equal.
    *
    * @param obj the object to compare with
    * @return boolean
    */
   public boolean equals(Object obj)
   {
      Trace.trace(TRACE_MASKD, "--> equals()");
      // Any object that is not a descriptor, including null, gives false; instanceof also accepts
      // subclasses, so a subclass with the same name compares equal.
      if (obj instanceof ProblemDataDescriptor)
      {
         if (name.equals( ((ProblemDataDescriptor) obj).name))
         {
            Trace.trace(TRACE_MASKD, "<-- equals(true)");
            return true;
         }
      }
      Trace.trace(TRACE_MASKD, "<-- equals(false)");
      return false;
   }

   /**
    * Hash code consistent with equals, based on the name only.
    *
    * @return int
    */
   public int hashCode()
   {
      // A null name hashes to 0, which keeps the hash in line with the name-only equality.
      return (name == null) ? 0 : name.hashCode();
   }
   
   /**
    * Returns true if the file location of this problem data ends with zip.
    * False otherwise.
    * 
    * @return true if the file location ends with zip
    */
   public boolean isInZip()
   {
      // The suffix test on the location ignores case, so both x.zip and x.ZIP give true;
      // fileLocation must be set before this is called.
      if(fileLocation.toUpperCase().endsWith("ZIP"))
         return true;
      
      return false;
   }

   public void setName(String inputName)
   {
      name = inputName;
   }

   public String getName()
   {
      return name;
   }

   public void setLocation(String inputName)
   {
      fileLocation = inputName;
   }

   public String getFileLocation()
   {
      return fileLocation;
   }

   public boolean isCalledHome()
   {
      return calledHome;
   }

   public void setCalledHome(boolean flag)
   {
      calledHome = flag;
   }

   public boolean isCallHomeCandidate()
   {
      return calledHomeCandidate;
   }

   public void setCallHomeCandidate(boolean flag)
   {
      calledHomeCandidate = flag;
   }

   /**
    * Determines the type of problem data this descriptor refers to. This is done by
    * checking the name string and returning the type.
    *
    * @return String constant of one of the allowed problem data types.
    */
   public String getType()
   {
      // Prefixes are tested upper-cased, in this order, and the first match wins; longer prefixes
      // come before their shorter forms, so SYSDUMP01 gives FSP_SYSDUMP rather than SYS_EED, and
      // SmaDump gives FSP_SMADUMP rather than SMA_DUMP.
      if(name.toUpperCase().startsWith("SYSDUMP"))
      {
         return FSP_SYSDUMP;
      }
      if (name.toUpperCase().startsWith("FSPDUMP"))
      {
         return FSP_FSPDUMP;
      }
      if (name.toUpperCase().startsWith("SMADUMP"))
      {
         return FSP_SMADUMP;
      }
      if (name.toUpperCase().startsWith("PWRDUMP"))
      {
         return FSP_PWRDUMP;
      }
      // A LOGDUMP prefix maps to FSP_LOGDUMP, whose value is LOGSYSDUMP, not LOGDUMP.
      if (name.toUpperCase().startsWith("LOGDUMP"))
      {
         return FSP_LOGDUMP;
      }
      if (name.toUpperCase().startsWith("OSE"))
      {
         return OS_EED;
      }
      if (name.toUpperCase().startsWith("SPD"))
      {
         return SP_DUMP;
      }
      if (name.toUpperCase().startsWith("SMA"))
      {
         return SMA_DUMP;
      }
      if (name.toUpperCase().startsWith("POD"))
      {
         return POWER_DUMP;
      }
      if (name.toUpperCase().startsWith("PFD"))
      {
         return PLATFORM_DUMP;
      }
      if (name.toUpperCase().startsWith("HPD"))
      {
         return HPS_EED;
      }
      if (name.toUpperCase().startsWith("POE"))
      {
         return POWER_EED;
      }
      // check for PMA file
      if (name.toUpperCase().startsWith("PMA"))
      {
         return PARTITION_MAP;
      }
      if (name.toUpperCase().startsWith("HMC"))
      {
         return HMC_EED;
      }
      if (name.toUpperCase().startsWith("SYS"))
      {
         return SYS_EED;
      }
      if (name.toUpperCase().startsWith("EOC"))
      {
         return END_OF_CALL;
      }
      // Suffix checks run only after every prefix check fails, so SYSlog.zip is SYS_EED while
      // data.zip is INITIAL_CALL_HOME_DATA_SET.
      if (name.toUpperCase().endsWith("ZIP"))
      {
         return INITIAL_CALL_HOME_DATA_SET;
      }
      if (name.toUpperCase().endsWith("BZ2"))
      {
         return JVM_DUMP;
      }
      // Names that match none of the patterns, such as trace.txt, fall through to UNKNOWN.
      return UNKNOWN;
   }

   /**
    * toXML is self explanatory, outputs this instance into an XML format
    *
    * @param sb StringBuffer
    */
   public void toXML(StringBuffer sb)
   {
      // The class attribute records the runtime class name, so a subclass writes its own name.
      sb.append(
         new StringBuffer().append("<ProblemDataDescriptor class=\"")
         .append(getClass().getName()).append("\"").toString());

      // calledHome class variable
      if (calledHome)
      {
         sb.append(" calledHome=\"true\"");
      }
      else
      {
         sb.append(" calledHome=\"false\"");
      }

      // name class variable
      sb.append(
         new StringBuffer().append(" name=\"").append(
            XMLHelper.convertQuote(name)).append("\"").toString());

      // fileLocation class variable
      sb.append(
         new StringBuffer().append(" fileLoc=\"").append(
            XMLHelper.convertQuote(fileLocation)).append("\"").toString());

      // This closes a self-closing element with the attributes in the order class, calledHome,
      // name, fileLoc, so the descriptor has no child content.
      sb.append("/>");
   }

   /**
    * Updates the current instant's attributes with values from node: an structure for
    * storing attributes points to the node, and one can easily retrieve the values from it
    *
    * @param node The parsed XML attributes structure represented in a node.
    */
   public void fromXML(Node node)
   {
      Trace.trace(TRACE_MASKD, "--> ProblemDataDescriptor.fromXML");

      NodeList childNodes;
      Node childNode;
      String calledHomeString;
      int i;
      boolean foundPD = false;
      boolean foundIAL = false;

      // Attributes are read from each child of the given node, not from the node itself.
      childNodes = node.getChildNodes();

      // Each child overwrites all three fields, so with several children the last one wins;
      // calledHomeCandidate is left unchanged.
      for (i = 0; i < childNodes.getLength(); ++i)
      {
         childNode = childNodes.item(i);

         // check the calledHome class attribute
         calledHomeString = XMLHelper.getAttributeValue(
            childNode, "calledHome");
         // Only the exact lower-case string true sets the flag; a missing attribute or TRUE gives
         // false.
         if ( (calledHomeString != null) && calledHomeString.equals("true"))
         {
            calledHome = true;
         }
         else
         {
            calledHome = false;
         }

         name = XMLHelper.unconvertQuote(
            XMLHelper.getAttributeValue(childNode, "name"));

         fileLocation = XMLHelper.unconvertQuote(
            XMLHelper.getAttributeValue(childNode, "fileLoc"));

      }
      Trace.trace(TRACE_MASKD, "<-- ProblemDataDescriptor.fromXML");

   }

   /**
    * This method prints the contents of this object.
    *
    * @return the contents of this object
    */
   public String toString()
   {
      // This produces, for example, File name=a.zip called home=false location=/tmp/a.zip; the
      // candidate flag is not included.
      return new StringBuffer().append("File name=").append(
         name).append(
            " called home=").append(calledHome)
         .append(" location=").append(fileLocation).toString();
   }

   /**
    * This is a round-trip check: it builds a descriptor and writes it through both toXML and
    * XMLHelper.outToXML. It then rebuilds an object from the second string, writes that again and
    * traces whether the two strings are equal.
    */
   public static void main(String[] args)
   {
      String pasXML;
      String rbXML;
      StringBuffer sb;

      try
      {
         ProblemDataDescriptor pdd, rpdd;

         pdd = new ProblemDataDescriptor();

         pdd.setCalledHome(true);
         pdd.setLocation("Hawaii");
         pdd.setName("No ka oi!!!!");

         sb = new StringBuffer();
         pdd.toXML(sb);
         Trace.trace(TRACE_MASKD, new StringBuffer().append("sb is").append(sb).toString());

         sb = new StringBuffer();
         XMLHelper.outToXML(pdd, sb, pdd.getClass());
         pasXML = sb.toString();

         Trace.trace(TRACE_MASKD, new StringBuffer().append("******\nout>>").append(pasXML).toString());
         Trace.trace(TRACE_MASKD, "<<out\n******");

         // The rebuilt object is cast directly, so a result of another type ends in a
         // ClassCastException caught below.
         rpdd = (ProblemDataDescriptor) XMLHelper.rebuildObject(pasXML, "*");

         Trace.trace(TRACE_MASKD, new StringBuffer().append("rebuilt name ").append(rpdd.name).toString());
         Trace.trace(TRACE_MASKD, new StringBuffer().append("rebuilt location ").append(rpdd.fileLocation).toString());
         Trace.trace(TRACE_MASKD, new StringBuffer().append("rebuilt calledhome ").append(rpdd.calledHome).toString());

         sb = new StringBuffer();
         XMLHelper.outToXML(rpdd, sb, rpdd.getClass());
         rbXML = sb.toString();

         Trace.trace(TRACE_MASKD, new StringBuffer().append("******\nrebuilt>>").append(rbXML).toString());
         Trace.trace(TRACE_MASKD, "<<rebuilt\n******");

         Trace.trace(TRACE_MASKD, new StringBuffer().append("pasXML=rbXML?").append(pasXML.equals(rbXML)).toString());
      }
      catch (Exception e)
      {
         // Any failure in the round trip is traced rather than rethrown.
         Trace.trace(TRACE_MASKD, "exception");
         Trace.trace(TRACE_MASKD, e);
      }

   }
}

/*
 * Recovers memory, processor or I/O slot resources on a managed system from the command line. main
 * turns the arguments into a parameter map, mapParameters copies it into fields and rejects bad or
 * conflicting values, and performCommand checks required parameters, builds the managed-system
 * client and runs doRecoverOperation. That method picks one validate method by resource type; each
 * one fetches the recoverable data from the client into a field and returns 0 or -1. The resource
 * lists are then built from that data and the stored parameters and handed back to the client, so
 * each validate call must come before its list is built.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class RecoverResources implements HMCCommands {
   /**
    * Client for the managed system; set by initializeClients and used by every validate method and
    * every recover call, so it must exist before doRecoverOperation runs.
    */
   private HSCCECClient hcc = null;
   private HSCClientObjectFactory objectFactory = null;
   private HSCLPARClient lparCl = null;
   private String managedSystem = null;
   private String partitionName = null;
   /**
    * Internal partition name read from the LPAR client during memory validation; used both for
    * matching and as the single entry sent for recovery.
    */
   private String intPartitionName = null;
   private String resourceType = null;
   /**
    * -1 means no processor ID was given and all stopped processors are recovered; a value of -1
    * typed on the command line is read the same way, and the same holds for slotId.
    */
   private short processorId = -1;
   private short slotId = -1;
   private String drawerId = null;
   private String physLoc = null;
   /**
    * Recovery data from the client, filled by the matching validate method and reused by
    * doRecoverOperation to build the lists it sends.
    */
   private Vector recoveryMemInfo = null;
   private Hashtable recoveryCPUInfo = null;
   private Vector recoveryIOInfo = null;
   private static final String MEMORY_TYPE = "mem";
   private static final String CPU_TYPE = "cpu";
   private static final String SLOT_TYPE = "slot";

   /**
    * Returns 0 when memory recovery can go ahead and -1 when it cannot. With no partition name, 0
    * only needs a non-empty list from the client; an unknown partition throws rather than
    * returning -1.
    */
   private int validateMemoryPartitions() throws HSCException {
      HSCLPARClient lparClient = null;
      Hashtable memInfo = null;
      byte result = 0;
      this.recoveryMemInfo = this.hcc.getRecoverMemoryData();
      String message;
      if (null != this.partitionName) {
         // Resolves the partition on the managed system; a null client means the name is unknown
         // and ends the command with PARTITION_NOT_FOUND.
         lparClient = this.objectFactory.createLPARClient(this.managedSystem, this.partitionName, false);
         if (null == lparClient) {
            message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PARTITION_NOT_FOUND");
            throw new HSCException(message);
         }

         this.intPartitionName = lparClient.getIntName();
         // With a partition given, -1 is kept when the list is missing or empty or no entry's
         // "intNames" equals the partition's internal name; the first matching entry gives 0.
         result = -1;

         for (int i = 0; null != this.recoveryMemInfo && i < this.recoveryMemInfo.size(); ++i) {
            memInfo = (Hashtable)this.recoveryMemInfo.elementAt(i);
            if (this.intPartitionName.equals((String)memInfo.get("intNames"))) {
               result = 0;
               break;
            }
         }
      } else if (this.recoveryMemInfo == null || this.recoveryMemInfo.size() == 0) {
         result = -1;
      }

      return result;
   }

   /**
    * Returns 0 when no processor ID was given, without checking the list; otherwise 0 only if the
    * ID is among the "stoppedCpuIds" shorts in the client's data.
    */
   private int validateProcessorIds() throws HSCException {
      Vector stoppedCpuIds = null;
      byte result = 0;
      Short cpuId = null;
      this.recoveryCPUInfo = this.hcc.getRecoverProcessorData();
      if (-1 == this.processorId) {
         result = 0;
      } else {
         stoppedCpuIds = (Vector)this.recoveryCPUInfo.get("stoppedCpuIds");
         result = -1;

         for (int i = 0; null != stoppedCpuIds && i < stoppedCpuIds.size(); ++i) {
            cpuId = (Short)stoppedCpuIds.elementAt(i);
            // The Short is unboxed, so this compares numeric values: a stored 5 matches a
            // requested 5.
            if (cpuId == this.processorId) {
               result = 0;
               break;
            }
         }
      }

      return result;
   }

   /**
    * Returns 0 when the given slot is found, or when no slot was named; -1 otherwise. A drawer ID
    * given without a slot ID, with no location code, falls to the location search and matches
    * nothing, so it gives -1.
    */
   private int validateIOData() throws HSCException {
      Hashtable ioInfo = null;
      String ioDrawerId = null;
      Short ioSlotId = null;
      byte result = -1;
      String slotLocation = null;
      this.recoveryIOInfo = this.hcc.getRecoverIOData();
      // A drawer ID and slot ID given together are matched as a pair; otherwise a given physical
      // location code is matched against "SlotLocation"; with none of the three all slots pass.
      if (null != this.drawerId && -1 != this.slotId) {
         for (int i = 0; i < this.recoveryIOInfo.size(); ++i) {
            ioInfo = (Hashtable)this.recoveryIOInfo.elementAt(i);
            ioDrawerId = (String)ioInfo.get("IODrawerDeviceID");
            ioSlotId = (Short)ioInfo.get("SlotID");
            if (ioDrawerId.equals(this.drawerId) && ioSlotId == this.slotId) {
               result = 0;
               break;
            }
         }
      } else if (null == this.physLoc && null == this.drawerId && -1 == this.slotId) {
         result = 0;
      } else {
         for (int i = 0; i < this.recoveryIOInfo.size(); ++i) {
            ioInfo = (Hashtable)this.recoveryIOInfo.elementAt(i);
            slotLocation = (String)ioInfo.get("SlotLocation");
            if (slotLocation.equals(this.physLoc)) {
               // A match by location code overwrites drawerId and slotId with the entry's values,
               // so doRecoverOperation later takes its pair branch and recovers only this slot.
               // For example an entry with drawer "D1" and slot 3 sets drawerId to "D1" and slotId
               // to 3.
               this.drawerId = (String)ioInfo.get("IODrawerDeviceID");
               this.slotId = (Short)ioInfo.get("SlotID");
               result = 0;
               break;
            }
         }
      }

      return result;
   }

   /**
    * Validates first and throws when the check returns -1, then builds the list of resources to
    * recover: either the single one named by the parameters or every one the client reported, and
    * passes it to the matching client method.
    */
   private void doRecoverOperation() throws HSCException, RequiredParameterException {
      Vector resources = null;
      Vector slotIds = null;
      Object[] msgArgs = null;
      int status = 0;
      if (this.resourceType.equals("mem")) {
         if ((status = this.validateMemoryPartitions()) == -1) {
            // The message arguments hold the status as text, so "-1" is what the bundle message
            // can insert.
            msgArgs = new String[]{(new Integer(status)).toString()};
            String message;
            if (this.partitionName != null) {
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "PARTITION_MEMORY_NOT_REQUIRE_RECOVERY", "The partition entered does not require memory recovery.", msgArgs);
            } else {
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "SYSTEM_MEMORY_NOT_REQUIRE_RECOVERY", "The system entered does not require memory recovery.", msgArgs);
            }

            throw new HSCException(message);
         }

         String message = null;
         resources = new Vector();
         if (null == this.partitionName) {
            if (this.recoveryMemInfo == null) {
               message = "There are no recoverable memory resources in the system.";
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "NO_RECOVERABLE_MEMORY", message, msgArgs);
               throw new HSCException(message);
            }

            // Recovers every partition the client listed, reading each internal name from the
            // "partitionNameInt" key.
            for (int i = 0; i < this.recoveryMemInfo.size(); ++i) {
               resources.add((String)((Hashtable)this.recoveryMemInfo.elementAt(i)).get("partitionNameInt"));
            }
         } else {
            resources.add(this.intPartitionName);
         }

         this.hcc.recoverMemResources(resources);
      } else if (this.resourceType.equals("cpu")) {
         if ((status = this.validateProcessorIds()) == -1) {
            msgArgs = new String[]{(new Integer(status)).toString()};
            String message = "The processor with the processor ID entered is not a recoverable resource. Please try again.";
            message = HSCResourceBundleUtil.getMessage("DLPARBundle", "PROCESSOR_NOT_RECOVERABLE", message, msgArgs);
            throw new HSCException(message);
         }

         resources = new Vector();
         if (-1 == this.processorId) {
            // With no processor ID, the client's own stopped-CPU vector becomes the list sent
            // back, replacing the empty vector created above.
            resources = (Vector)this.recoveryCPUInfo.get("stoppedCpuIds");
            if (null == resources || resources.size() == 0) {
               String message = "There are no recoverable processor resources in the system.";
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "NO_RECOVERABLE_PROCESSORS", message, msgArgs);
               throw new HSCException(message);
            }
         } else {
            resources.add(new Short(this.processorId));
         }

         this.hcc.recoverCPUResources(resources);
      } else if (this.resourceType.equals("slot")) {
         if ((status = this.validateIOData()) == -1) {
            msgArgs = new String[]{(new Integer(status)).toString()};
            String message;
            if (this.physLoc == null) {
               message = "The I/O device  with the slot ID  and drawer ID entered is not a recoverable resource.";
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "IO_DEVICE_NOT_RECOVERABLE", message, msgArgs);
            } else {
               message = "The I/O device  with the physical location code  entered is not a recoverable resource.";
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE", message, msgArgs);
            }

            throw new HSCException(message);
         }

         String message = null;
         resources = new Vector();
         slotIds = new Vector();
         // Both values are set here either from the parameters or from a location-code match in
         // validateIOData; in that case one drawer and slot pair is recovered.
         if (null != this.drawerId && -1 != this.slotId) {
            resources.add(this.drawerId);
            slotIds.add(new Short(this.slotId));
         } else {
            Hashtable ioInfo = null;

            // Builds two parallel lists, drawer IDs and slot IDs, where index i in each describes
            // the same slot.
            for (int i = 0; i < this.recoveryIOInfo.size(); ++i) {
               ioInfo = (Hashtable)this.recoveryIOInfo.elementAt(i);
               resources.add((String)ioInfo.get("IODrawerDeviceID"));
               slotIds.add((Short)ioInfo.get("SlotID"));
            }

            if (null == resources || null == slotIds || resources.size() == 0 || slotIds.size() == 0) {
               message = "There are no recoverable I/O resources in the system.";
               message = HSCResourceBundleUtil.getMessage("DLPARBundle", "NO_RECOVERABLE_IO", message, msgArgs);
               throw new HSCException(message);
            }
         }

         this.hcc.recoverIOResources(resources, slotIds);
      }

   }

   /**
    * Builds the client factory for the local host's name and then the client for the named managed
    * system; a host-name lookup failure is wrapped in an HSCException.
    */
   private void initializeClients() throws HSCException {
      String hostName = null;

      try {
         hostName = InetAddress.getLocalHost().getHostName();
      } catch (Exception e) {
         throw new HSCException(e);
      }

      this.objectFactory = HSCClientObjectFactory.getInstance(hostName, null);
      this.hcc = this.objectFactory.createCECClient(this.managedSystem, false);
      if (null == this.hcc) {
         String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MANAGED_SYSTEM_NOT_FOUND");
         throw new HSCException(message);
      }
   }

   /**
    * Throws RequiredParameterException when the managed system is missing for a known resource
    * type. The parameter list named in the message differs by type, with the slot case also naming
    * slot ID and drawer ID.
    */
   private void checkRecoveryRequiredParameters() throws HSCException, RequiredParameterException {
      String msg = null;
      Object[] obj = null;

      if (resourceType.equals(MEMORY_TYPE)) {
         if (managedSystem == null || resourceType == null) {
            obj = new String[1];
            obj[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + " and " + HMCCommandUtils.RESOURCE_TYPE_PARAM;
            msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", null, obj);
            throw new RequiredParameterException(msg);
         }
      } else if (resourceType.equals(CPU_TYPE)) {
         if (managedSystem == null || resourceType == null) {
            obj = new String[1];
            obj[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + " " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.RESOURCE_TYPE_PARAM;
            msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", null, obj);
            throw new RequiredParameterException(msg);
         }
      } else if (resourceType.equals(SLOT_TYPE)) {
         if (managedSystem == null || resourceType == null) {
            obj = new String[1];
            obj[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ", " + HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + HMCCommandUtils.SLOT_ID_PARAM + ", " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.DRAWER_ID_PARAM;
            msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", null, obj);
            throw new RequiredParameterException(msg);
         }
      }

   }

   /**
    * The order matters: parameter checks first, then the client, which every validate and recover
    * step reads through hcc.
    */
   public void performCommand() throws HSCException, RequiredParameterException {
      this.checkRecoveryRequiredParameters();
      this.initializeClients();
      this.doRecoverOperation();
   }

   /**
    * Copies the parsed command-line values into fields. Numeric values go through
    * Short.parseShort, so text such as "abc" raises a NumberFormatException, which main reports as
    * a general command-line error. Both managed system and resource type are required here.
    */
   public void mapParameters(HashMap map) throws RequiredParameterException {
      String value = null;
      value = (String)map.get(HMCCommandUtils.SLOT_ID_PARAM);
      if (value != null && value.length() != 0) {
         this.slotId = Short.parseShort(value);
      }

      value = (String)map.get(HMCCommandUtils.RECOVERY_PROCESSOR_ID_PARAM);
      if (value != null && value.length() != 0) {
         this.processorId = Short.parseShort(value);
      }

      this.resourceType = (String)map.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
      // Only "cpu", "mem" and "slot" are accepted; any other type stops the command before
      // anything else is read.
      if (this.resourceType != null && !this.resourceType.equals(CPU_TYPE) && !this.resourceType.equals(MEMORY_TYPE) && !this.resourceType.equals(SLOT_TYPE)) {
         String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_INVALID_PARAMETERS");
         throw new RequiredParameterException(message);
      } else {
         this.drawerId = (String)map.get(HMCCommandUtils.DRAWER_ID_PARAM);
         this.physLoc = (String)map.get(HMCCommandUtils.PHYSICAL_LOCATION_PARAM);
         this.managedSystem = (String)map.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
         this.partitionName = (String)map.get(HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM);
         if (this.managedSystem != null && this.resourceType != null) {
            if (this.resourceType.equals(SLOT_TYPE)) {
               String[] conflictArgs = new String[2];
               String message;
               // The conflict is raised only when a location code, drawer ID and slot ID are all
               // given; a location code with just one of the other two passes here.
               if (this.physLoc != null && this.drawerId != null && this.slotId != -1) {
                  conflictArgs[0] = HMCCommandUtils.PHYSICAL_LOCATION_PARAM;
                  conflictArgs[1] = HMCCommandUtils.DRAWER_ID_PARAM + ", " + HMCCommandUtils.SLOT_ID_PARAM;
                  message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_CONFLICT_ARGS", null, conflictArgs);
                  throw new RequiredParameterException(message);
               }
            }

         } else {
            String[] requiredArgs = new String[1];
            requiredArgs[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ", " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.RESOURCE_TYPE_PARAM;
            String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", null, requiredArgs);
            throw new RequiredParameterException(message);
         }
      }
   }

   public void printResults() {
   }

   /**
    * Prints the localized help text for this command.
    */
   public void printHelp() {
      System.out.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "RECOVER_RESOURCES_HELP"));
   }

   /**
    * Runs the command once and ends the JVM: exit status 0 on success or after help, 1 after any
    * exception, with the exception's message printed or a bundle message when it has none.
    */
   public static void main(String[] args) {
      PIHscUtil.initHscUtil(3);
      String arg = null;
      boolean helpShown = false;
      ArrayList argList = new ArrayList();
      RecoverResources command = new RecoverResources();

      try {
         // Help for an empty argument list sets helpShown, so nothing is parsed.
         if (0 == args.length) {
            command.printHelp();
            helpShown = true;
         }

         // Arguments are collected until the help flag; finding it prints help and skips parsing,
         // so help wins wherever it appears.
         for (int i = 0; i < args.length; ++i) {
            arg = args[i];
            argList.add(arg);
            if (arg.equals(HMCCommandUtils.HELP_PARAM)) {
               command.printHelp();
               helpShown = true;
               break;
            }
         }

         if (!helpShown) {
            command.mapParameters(HMCCommandUtils.parseParameters(argList));
            command.performCommand();
         }
      } catch (HSCException e) {
         if (IDebug.enabled()) {
            e.printStackTrace();
         }

         // Only the HSCException and general catches write to the client log; a missing-parameter
         // error is only printed.
         HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
         if ((arg = e.getMessage()) == null) {
            arg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR");
         }

         System.out.println(arg);
         System.exit(1);
      } catch (RequiredParameterException e) {
         if (IDebug.enabled()) {
            e.printStackTrace();
         }

         if ((arg = e.getMessage()) == null) {
            arg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
         }

         System.out.println(arg);
         System.exit(1);
      } catch (Exception e) {
         if (IDebug.enabled()) {
            e.printStackTrace();
         }

         HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
         System.out.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR"));
         System.exit(1);
      }

      System.exit(0);
   }
}

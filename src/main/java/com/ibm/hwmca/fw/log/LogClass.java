package com.ibm.hwmca.fw.log;

/**
 *  This Interface defines the application specific classifications of log
 *  entries and maps a name/value to the General Class, MACHINE_CHECK_CONSOLE.
 *  <p>
 *  The values defined in this interface correspond to the classifications shown
 *  in the SE/HMC Application data models. This interface simplifies and centralizes
 *  the use of ClassId definitions in the software.
 *
 */
public interface LogClass {
   /**
    * <p>
    * Application class/type for system events
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SYSTEM_EVENTS                  = (byte)0x00;
   /**
    * <p>CEC detected errors.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte CEC_ERRORS                     = (byte)0x01;
   /**
    * <p>
    * System activation errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SYSTEM_ACTIVATION              = (byte)0x02;
   /**
    * <p>
    * Load log information
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte LOAD                           = (byte)0x03;
   /**
    * <p>
    * Teleprocessing
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte TELEPROCESSING                  = (byte)0x04;
   /**
    * <p>
    * A3 Records and LCS Reliability, Availability, and Serviceability Data
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte A3_RECORDS                     = (byte)0x05;
   /**
    * <p>
    * Operating system event log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte OPERATING_SYSTEM_EVENT         = (byte)0x06;
   /**
    * <p>
    * Integrated adapter detected error
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte INTEGRATED_ADAPTER             = (byte)0x07;
   /**
    * <p>
    * Operating System Events
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte OPERATING_SYSTEM_EVENTS        = (byte)0x08;
   /**
    * <p>
    * Power related errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte POWER                          = (byte)0x09;
   /**
    * <p>
    * Microcode end of tasklets and end of routine messages.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_END                  = (byte)0x0A;
   /**
    * <p>
    * Problem Analysis detected error.
    * Messages logged in this class are written to DASD, not into memory.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PROBLEM_ANALYSIS               = (byte)0x0B;
   /**
    * <p>
    * Multi Channel Communication Unit (HW) Error
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MULTI_CHANNEL_COMM_UNIT        = (byte)0x0C;
   /**
    * <p>
    * Support Element Processor Console Hardware detected
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PROCESSOR_CONSOLE_HARDWARE     = (byte)0x0D;
   /**
    * <p>
    * PU Detected I/O Errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PU_DETECTED_IO_ERRORS          = (byte)0x0E;  
   /**
    * <p>
    * Repair and Verify log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte REPAIR_AND_VERIFY              = (byte)0x0F;
   /**
    * <p>
    * System Exerciser
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SYSTEM_EXERCISER               = (byte)0x10;
   /**
    * <p>
    * Diagnostics - MCIPL, etc. for OS => HMC and user requests
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte DIAGNOSTICS                    = (byte)0x11;
   /**
    * <p>
    * Automatic CHANNEL
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte AUTO_CHANNEL                   = (byte)0x12;
   /**
    * <p>
    * Manual CHANNEL
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MANUAL_CHANNEL                 = (byte)0x13;
   /**
    * <p>
    * General Security Log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte GENERAL_SECURITY               = (byte)0x14;
   /**
    * <p>
    * PU Interface Detected errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PU_INTERFACE_DETECTED_ERRORS   = (byte)0x15;
   /**
    * <p>
    * Serial Link Fault Isolation
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SERIAL_LINK_FAULT_ISOLATION    = (byte)0x16;
   /**
    * <p>
    * Channel Subsystem Events
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte CHANNEL_SUBSYSTEM_EVENTS       = (byte)0x18;
   /**
    * <p>
    * General 2000 log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MTCM_LOGS                      = (byte)0x1A;
   /**
    * <p>
    * Comments added to Problem Analysis data
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PROBLEM_ANALYSIS_INPUT         = (byte)0x1B;
   /**
    * <p>
    * CEC detected errors (BOEB B0), captive display
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte CEC_EVENTS_BOEB                = (byte)0x1D;
   /**
    * <p>
    * Internal Disk Errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte INTERNAL_DISK_ERRORS           = (byte)0x1E;
   /**
    * <p>
    * PCI Adaptor Detected Errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PCI_ADAPTOR_ERRORS             = (byte)0x1F;
   /**
    * <p>
    * Integrated Cluster Bus Errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte INTEGRATED_CLUSTER_BUS         = (byte)0x20;
   /**
    * <p>
    * PSCN error log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PSCN                           = (byte)0x21;
   /**
    * <p>
    * IQDIO Entries in the OSA/IQDIO Log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte IQDIO                          = (byte)0x22;
   /**
    * End of 2069 machine check log ids.
    */
   public static final byte CEC_EVENTS_END                 = (byte)0x2D;
   /**
    * <p>
    * CFCC Megamouth hardware error log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MEGAMOUTH                      = (byte)0x30;
   /**
    * <p>
    * 2064 PI class/type for service element detected reliability
    * events.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PI_PEL                         = (byte)0x40;
   /**
    * <p>
    * 2064 PI class/type for service element detected reliability
    * events on a RIO.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PI_PEL_RIO                     = (byte)0x41;
   /**
    * <p>
    * 2064 PI class/type for service element analyzed events.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte PI_SAEL                        = (byte)0x42;
   /**
    * <p>
    * 2064 Service Element microcode logs
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_PI                   = (byte)0x60;
   /**
    * <p>
    * Microcode end of tasklets for BOEB A1.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_BOEB_A1              = (byte)0xA1;
   /**
    * Microcode POK Detect log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_POK                  = (byte)0xA2;
   /**
    * <p>
    * Microcode end of tasklets for BOEB A3.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_BOEB_A3              = (byte)0xA3;
   /**
    * <p>
    * Emulated I/O Eroor log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte EMULATED_IO_ERRORS             = (byte)0xA4;
   /**
    * <p>
    * Poughkeepsie Power Log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte POUGHKEEPSIE_POWER            = (byte)0xA5;
   /**
    * <p>
    * Shark DASD log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SHARK_DASD                     = (byte)0xA6;
   /**
    * <p>
    * FiberSaver Log
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte FIBER_SAVER                    = (byte)0xA7;
   /**
    * <p>
    * Application class/type for microcode
    * threads on the AUS
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_AUS                  = (byte)0xA8;
   /**
    * <p>
    * Application class for hardware logs
    * related to rs6000 hardware.
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte HARDWARE_RS6000                = (byte)0xA9;
   /**
    * End of tasklets for BOEB AA.
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_END_JAVA             = (byte)0xAA;
   /**
    * <p>
    * Logs for SSA Adapter Errors
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SSA_ADAPTER_ERRORS             = (byte)0xB4;
   /**
    * <p>
    * Logs for SN Switch hardware
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SN_SWITCH_HARDWARE             = (byte)0xBB;
   /**
    * <p>
    * Logs for SN Non Switch hardware
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte SN_NONSWITCH_HARDWARE          = (byte)0xBC;
   /**
    * <p>
    * Logs related to SN Microcode
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_SN                   = (byte)0xBD;
   /**
    * End of tasklets for the BOEB BC and BD.
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MICROCODE_BOEB_C0              = (byte)0xC0;
   /**
    * <p>
    * Logs for InfiniBand Switch hardware
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte INFB_SWITCH                    = (byte)0xCB;
   /**
    * <p>
    * Logs for InfiniBand Non Switch hardware
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte INFB_NON_SWITCH                = (byte)0xCC;
   /**
    * <p>
    * Logs related to Infiniband softwere.
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte INFB_SOFTWARE                  = (byte)0xCD;
   /**
    * General 2000 log.
    *
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte MTCM                           = (byte)0xD0;
   /**
    * <p>
    * Internal log for log manager/update manager sub-system itself
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte LOG_MANAGER2                    = (byte)0xFE;
   /**
    * <p>
    * Internal log for log manager/update manager sub-system itself
    * 
    * SE/HMC Application data models on Capella/Ludlow should match.
    */
   public static final byte LOG_MANAGER                    = (byte)0xFF;
}

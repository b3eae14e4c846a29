/*
 * Collects hardware inventory data on a Linux system and writes it as fixed-width text records.
 * main mounts a partition (unless a replacement location is passed), reads a PCI info file from it
 * with cat, and pulls model, serial, BIOS level and network adapter IDs out of its lines; it then
 * probes four IDE drive letters through /proc/ide and reads total memory from /proc/meminfo. Every
 * shell read goes through executeCommand, which runs the text with bash -c and returns stdout and
 * stderr; each caller treats non-empty stderr as failure. Records go through writeOut to both the
 * output file and the log, so the shared static writers out and outLog must be opened before any
 * helper runs.
 */
package com.ibm.hwmca.fw.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

public class GetInfo {
   
   /**
    * Template path; readIde swaps its only 'x' for the drive letter, so 'c' gives
    * /proc/ide/hdc/media.
    */
   public static final String proc_Ide_Media = "/proc/ide/hdx/media";
   /**
    * Record file data/pciinfo/sys_info.out, opened in main before the first writeOut call.
    */
   public static BufferedWriter out;
   /**
    * Log file beside the output; it gets progress messages plus a copy of every record from
    * writeOut, and readIde and getDasdSize also write to it, so it must be open before they run.
    */
   public static BufferedWriter outLog;
   /**
    * Padding of 25 spaces; appending it and cutting to 26 characters gives each record a fixed
    * 26-character key field.
    */
   public static String blanks_25 = "                         ";
   /**
    * Padding of 12 spaces for the 13-character value field; readIde also uses it so that taking
    * the first 12 characters of short model text stays in range.
    */
   public static String blanks_12 = "            ";
   public static byte[] oneNull = {(byte) 0x00};
   /**
    * A one-character string holding NUL, placed after each key, value and trailing tag so each
    * field ends in a NUL before its padding.
    */
   public static String nullChar = new String(oneNull);
   /**
    * Mask passed as the first argument of every trace call in this class.
    */
   private static final String TRACE_MASKT = "XSETGI_T";
   private static final String TRACE_MASKF = "XSETGI_F";
   private static final String TRACE_MASKD = "XSETGI_D";

   /**
    * Record layout, worked for the model record: "A00M_VPD_PCTM" (13 chars) + NUL + spaces cut to
    * 26, then a value such as "1234-567" (8) + NUL + 4 spaces = 13, then "VPTM" + NUL + newline,
    * 45 characters per line. A value of 13 characters or more is cut to 13 and loses its NUL.
    */
   public static void main(String[] args) {
      // Default location; a first argument replaces it and switches to test mode.
      String mountPoint = "/mnt/dos/";
      String dosDir = "pciinfo/";
      String dosFile = "pci_info.out";
      // Relative to the working directory; both output files are created here, and if the
      // directory does not exist FileWriter throws an IOException and main ends in its catch
      // block.
      String outputDir = "data/pciinfo/";

      String headingConstant = "A00M_VPD_";
      String commandStream = "";
      String errorStream = "";
      String[] dataStreams = new String[2];

      // True when a replacement location is given; it skips the mount step so the PCI file can be
      // read from an ordinary directory.
      boolean TESTMODE = false;
      Trace.trace(TRACE_MASKT, "-> GetInfo.main");
      try {
         if (args.length > 0) //if user passes in a directory replacement
         {
            // Any argument starting with "--h", such as "--help", reports usage and exits with
            // status 1 before any file is opened.
            if (args[0].startsWith("--h")) {
               Trace.trace(
                  TRACE_MASKT,
                  "USAGE: java GetInfo <loc> \n"
                     + "       where <loc> is a replacement location for a DOS mountpoint\n"
                     + "       i.e.  java GetInfo /home/<userid>/linuxhmc/data/");
               System.exit(1);
            } else {
               // The argument is joined directly with "pciinfo/", so it needs a trailing slash, as
               // in the usage text.
               mountPoint = args[0];
               TESTMODE = true;
               Trace.trace(
                  TRACE_MASKT,
                  "TestMode: Change mountPoint to " + args[0]);
            }
         }
         // Both files are truncated and rewritten on every run, because FileWriter is opened
         // without append.
         out = new BufferedWriter(
            new FileWriter(outputDir + "sys_info.out"));
         outLog = new BufferedWriter(
            new FileWriter(outputDir + "sys_info.log"));

         if (!TESTMODE) {
            //mount the dos partition
            dataStreams = executeCommand("mount " + mountPoint);
            // Only stderr text decides the outcome of the mount; the exit status is never read.
            commandStream = dataStreams[0];
            errorStream = dataStreams[1];
            // Any stderr other than "already mounted" is logged as a mount error, yet the run
            // still goes on to read the file, and the cat below then reports its own error if the
            // file is absent.
            if (errorStream.length() != 0) {
               int pos = errorStream.indexOf("already mounted");
               if (pos != -1)
               //if its already mounted go on
               {
                  Trace.trace(
                     TRACE_MASKT,
                     mountPoint + " already mounted - go on");
                  outLog.write(
                     mountPoint + " already mounted - go on\n");
               } else {
                  Trace.trace(
                     TRACE_MASKT,
                     mountPoint + " Mount ERROR!!" + errorStream);
                  outLog.write(
                     mountPoint
                        + " Mount ERROR!!"
                        + errorStream
                        + "\n");
               }
            } else {
               Trace.trace(
                  TRACE_MASKT,
                  mountPoint + " mounted OK");
               outLog.write(mountPoint + " mounted OK\n");
            }
         }
         //read the file
         dataStreams =
            executeCommand(
               "cat " + mountPoint + dosDir + dosFile);
         // The file's whole text is held in memory and parsed after the read, not while it
         // streams.
         commandStream = dataStreams[0];
         errorStream = dataStreams[1];
         // On a read error only the log records it; parsing still runs on whatever stdout held,
         // and with empty stdout no PCI-based records are written.
         if (errorStream.length() != 0) {
            Trace.trace(
               TRACE_MASKT,
               "File "
                  + mountPoint
                  + dosDir
                  + dosFile
                  + " Read ERROR!!\n"
                  + errorStream
                  + "\n");
            outLog.write(
               "File "
                  + mountPoint
                  + dosDir
                  + dosFile
                  + " Read ERROR!!\n"
                  + errorStream
                  + "\n");
         } else {
            Trace.trace(
               TRACE_MASKT,
               "File "
                  + mountPoint
                  + dosDir
                  + dosFile
                  + " read cleanly\n");
            outLog.write(
               "File "
                  + mountPoint
                  + dosDir
                  + dosFile
                  + " read cleanly\n");
         }
         //parse through the entries for specific entries
         StringReader sr = new StringReader(commandStream);
         // Wraps the captured text so it can be walked line by line; readLine returns null at its
         // end, which ends both the outer loop and the adapter loops.
         BufferedReader in = new BufferedReader(sr);
         String line = "";
         String temp = "";
         // These placeholders only show up in the trace output when a key is missing, since
         // records are written only for keys actually found.
         String modelNumber = "????-???";
         String serialNumber = "?????????";
         String biosLevel = "???????";
         // Shared by every Ethernet and token-ring block and never reset, so a block lacking an ID
         // line repeats the previous adapter's value, or the placeholder if none came before.
         String vendorID = "????";
         String deviceID = "????";
         // Set once the Device ID line of an adapter block is seen, which stops the inner scan.
         boolean done;  //indicate done reading lines
         int pos;
         // Keys are tested in a fixed order (model, serial, BIOS, Ethernet, token ring) and a line
         // counts only for the first key it matches. A key that appears more than once yields one
         // record per occurrence.
         do //while not end of stream (null line)
         {
            line = in.readLine();
            if (line != null) {
               pos = line.indexOf("IBM_Model =");
               if (pos != -1) {
                  outLog.write("Found Model #: " + line + "\n");
                  // Worked example: for "Key = 1234-567" with the key at column 0, the '=' found
                  // in temp is at index 4, and the text of the line after it, trimmed, gives
                  // "1234-567".
                  temp = line.substring(pos);
                  modelNumber =
                     line.substring(temp.indexOf("=") + 1).trim();
                  writeOut(
                     (headingConstant
                        + "PCTM"
                        + nullChar
                        + blanks_25).substring(0, 26)
                        + (modelNumber + nullChar + blanks_12).substring(0, 13)
                        + "VPTM"
                        + nullChar
                        + "\n");
               } else {
                  pos = line.indexOf("System_Serial_Number =");
                  if (pos != -1) {
                     outLog.write(
                        "Found Serial #: " + line + "\n");
                     // Same extraction as the model line; the trimmed text after '=' becomes the
                     // serial value.
                     temp = line.substring(pos);
                     serialNumber =
                        line.substring(temp.indexOf("=") + 1).trim();
                     writeOut(
                        (headingConstant
                           + "PCSN"
                           + nullChar
                           + blanks_25).substring(0, 26)
                           + (serialNumber + nullChar + blanks_12).substring(0, 13)
                           + "VPSN"
                           + nullChar
                           + "\n");
                  } else {
                     pos = line.indexOf("IBM_BIOS_Level =");
                     if (pos != -1) {
                        outLog.write(
                           "Found Bios Level: " + line + "\n");
                        // Same extraction again; a BIOS level of up to 12 characters keeps its NUL
                        // inside the 13-character value field.
                        temp = line.substring(pos);
                        biosLevel =
                           line.substring(temp.indexOf("=") + 1).trim();
                        writeOut(
                           (headingConstant
                              + "PCBIOS"
                              + nullChar
                              + blanks_25).substring(0, 26)
                              + (biosLevel +nullChar +  blanks_12).substring(0, 13)
                              + "VPBS"
                              + nullChar
                              + "\n");
                     } else {
                        //look for ethernet info
                        pos = line.indexOf("thernet");
                        // Matching "thernet" accepts both "Ethernet" and "ethernet"; the line must
                        // also contain ']' to count as an adapter heading, otherwise nothing is
                        // written for it.
                        if (pos != -1) {
                           pos = line.indexOf("]");
                           if (pos != -1) {
                              outLog.write(
                                 "Ethernet detected: "
                                    + line
                                    + "\n");
                              // The inner loop consumes the following lines, so no key among them
                              // reaches the outer tests; it stops at the Device ID line or at the
                              // end of the text, and the PCEN record is written after it either
                              // way.
                              done = false;
                              do {
                                 line = in.readLine();
                                 if (line
                                    != null) //if not end of stream
                                       {
                                    // A later Vendor ID line in the same block overwrites an
                                    // earlier one.
                                    pos = line.indexOf("Vendor ID");
                                    if (pos != -1) {
                                       outLog.write(
                                          "Ethernet VendorID detected: "
                                             + line
                                             + "\n");
                                       // Takes exactly six characters after '=' and trims them:
                                       // "Vendor ID = 8086 x" has '=' at index 10, so characters
                                       // 11 to 16 give " 8086 " and then "8086". The line must run
                                       // at least six characters past '=', or substring throws a
                                       // StringIndexOutOfBoundsException that main does not catch.
                                       temp =
                                          line.substring(pos);
                                       pos =
                                          temp.indexOf("=") + 1;
                                       vendorID =
                                          temp
                                             .substring(
                                                pos,
                                                pos + 6)
                                             .trim();
                                    } else {
                                       pos =
                                          line.indexOf("Device ID");
                                       if (pos != -1) {
                                          outLog.write(
                                             "Ethernet DeviceID detected: "
                                                + line
                                                + "\n");
                                          temp =
                                             line
                                                .substring(pos);
                                          pos =
                                             temp.indexOf("=")
                                                + 1;
                                          deviceID =
                                             temp
                                                .substring(
                                                   pos,
                                                   pos + 6)
                                                .trim();
                                          // Device ID ends the block; the value field of the
                                          // record is the vendor ID followed directly by the
                                          // device ID, e.g. "8086" + "1229" = "80861229".
                                          done = true;
                                       }
                                    }
                                 }
                              } while (line != null && !done);
                              //end of stream
                              //or all done
                              writeOut(
                                 (headingConstant
                                    + "PCEN"
                                    + nullChar
                                    + blanks_25).substring(0, 26)
                                    + (vendorID + deviceID + nullChar + blanks_12).substring(0, 13)
                                    + "VPEN"
                                    + nullChar
                                    + "\n");
                           }
                        } else {
                           // Matches "Token" or "token", and only on lines without "thernet"; the
                           // block is parsed with the same inner loop as Ethernet and gives a
                           // PCTR/VPTR record.
                           pos = line.indexOf("oken");
                           if (pos != -1) {
                              pos = line.indexOf("]");
                              if (pos != -1) {
                                 outLog.write(
                                    "TokenRing detected: "
                                       + line
                                       + "\n");
                                 // Reset per block, so each token-ring heading scans forward to
                                 // its own Device ID line.
                                 done = false;
                                 do {
                                    line = in.readLine();
                                    if (line
                                       != null) //if not end of stream
                                          {
                                       pos = line.indexOf("Vendor ID");
                                       if (pos != -1) {
                                          outLog.write(
                                             "TokenRing VendorID detected: "
                                                + line
                                                + "\n");
                                          temp =
                                             line.substring(pos);
                                          // Same six-character window after '=' as for Ethernet,
                                          // with the same length precondition.
                                          pos = temp.indexOf("=") + 1;
                                          vendorID =
                                             temp
                                                .substring(
                                                   pos,
                                                   pos + 6)
                                                .trim();
                                       } else {
                                          pos =
                                             line.indexOf("Device ID");
                                          if (pos != -1) {
                                             outLog.write(
                                                "TokenRing DeviceID detected: "
                                                   + line
                                                   + "\n");
                                             temp =
                                                line.substring(pos);
                                             pos =
                                                temp.indexOf("=")
                                                   + 1;
                                             deviceID =
                                                temp
                                                   .substring(
                                                      pos,
                                                      pos + 6)
                                                   .trim();
                                             // Ends the token-ring block; the IDs then fill the
                                             // value field of the PCTR record written after the
                                             // loop.
                                             done = true;
                                          }
                                       }
                                    }
                                 } while (
                                    line != null && !done);
                                 //end of stream
                                 //or all done
                                 writeOut(
                                    (headingConstant
                                       + "PCTR"
                                       + nullChar
                                       + blanks_25).substring(0, 26)
                                       + (vendorID + deviceID + nullChar + blanks_12).substring(0, 13)
                                       + "VPTR"
                                       + nullChar
                                       + "\n");
                              }
                           }
                        }
                     }
                  }
               }
            }
         } while (line != null);
         //end of stream
         Trace.trace(
            TRACE_MASKT,
            "modelNumber = ["
               + modelNumber
               + "]");
         Trace.trace(
            TRACE_MASKT,
            "serialNumber = ["
               + serialNumber
               + "]");
         Trace.trace(
            TRACE_MASKT,
            "biosLevel = ["
               + biosLevel
               + "]");

         // assume there is a floppy drive
         outLog.write("Assume a floppy drive exists\n");
         // Written unconditionally, since nothing probes for a floppy drive; the value field is
         // just NUL plus 12 spaces.
         writeOut(
            (headingConstant
               + "PCDD_"
               + "FD0"
               + nullChar
               + blanks_25).substring(0, 26)
               + (nullChar + blanks_12).substring(0, 13)
               + "VPDD"
               + nullChar
               + "\n");
         // assume a planar-based fixed disk controller
         outLog.write(
            "Assume a planar based fixed disk controller\n");
         // Also unconditional, with the fixed value "PLANAR".
         writeOut(
            (headingConstant
               + "PCFD"
               + nullChar
               + blanks_25).substring(0, 26)
               + ("PLANAR" + nullChar + blanks_12).substring(0, 13)
               + "VPFD"
               + nullChar
               + "\n");


         //check for hda, hdb, hdc, hdd
         String[] type_and_model = new String[2];
         // Drives a and b are looked up under ide0 and c and d under ide1 when a size is read;
         // each drive gets a presence record, then either size and model records for a disk or one
         // model record for other media.
         String hdName = "hda";
         type_and_model = readIde('a');
         String type = type_and_model[0];
         String model = type_and_model[1];
         String dasdSize = "??????";
         // readIde returns an empty type when the media file does not exist, which skips every
         // record for this drive. Otherwise the key is "PC" + type + drive, e.g. "PCHD_HDA", with
         // "######" as value and "VP" plus the first two type characters, e.g. "VPHD".
         if (type != "") {
            writeOut(
               (headingConstant
                  + "PC"
                  + type + "HDA"
                  + nullChar
                  + blanks_25).substring(0, 26)
                  + ("######" + nullChar + blanks_12).substring(0, 13)
                  + "VP"
                  + type.substring(0, 2)
                  + nullChar
                  + "\n");
            // Only "HD_" (media "disk") gets capacity and model records under the DS and DID keys;
            // CD, DVD and any other media text take the else branch.
            if (type.equals("HD_")) {
               // getDasdSize returns "?????" when the capacity read fails, and that text goes into
               // the record as is.
               dasdSize = getDasdSize("ide0", hdName);
               writeOut(
                  (headingConstant
                     + "PCDS_HDA"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + (dasdSize + nullChar + blanks_12).substring(0, 13)
                     + "VPDS"
                     + nullChar
                     + "\n");
               writeOut(
                  (headingConstant
                     + "PCDID_HDA"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VPDM"
                     + nullChar
                     + "\n");
            } else {
               // The tag reuses the type prefix, so a DVD drive gives "VPDV" and a CD drive
               // "VPCD".
               writeOut(
                  (headingConstant
                     + "PCCDID_HDA"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VP"
                     + type.substring(0, 2)
                     + nullChar
                     + "\n");
            }
         }

         // Same sequence for the second drive on ide0.
         hdName = "hdb";
         type_and_model = readIde('b');
         type = type_and_model[0];
         model = type_and_model[1];
         if (type != "") {
            writeOut(
               (headingConstant
                  + "PC"
                  + type
                  + "HDB"
                  + nullChar
                  + blanks_25).substring(0, 26)
                  + ("######" + nullChar + blanks_12).substring(0, 13)
                  + "VP"
                  + type.substring(0, 2)
                  + nullChar
                  + "\n");
            if (type.equals("HD_")) {
               dasdSize = getDasdSize("ide0", hdName);
               writeOut(
                  (headingConstant
                     + "PCDS_HDB"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + (dasdSize + nullChar + blanks_12).substring(0, 13)
                     + "VPDS"
                     + nullChar
                     + "\n");
               writeOut(
                  (headingConstant
                     + "PCDID_HDB"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VPDM"
                     + nullChar
                     + "\n");
            } else {
               writeOut(
                  (headingConstant
                     + "PCCDID_HDB"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VP"
                     + type.substring(0, 2)
                     + nullChar
                     + "\n");
            }
         }
         // Third drive, whose capacity is read from the ide1 bus.
         hdName = "hdc";
         type_and_model = readIde('c');
         type = type_and_model[0];
         model = type_and_model[1];
         if (type != "") {
            writeOut(
               (headingConstant
                  + "PC"
                  + type
                  + "HDC"
                  + nullChar
                  + blanks_25).substring(0, 26)
                  +( "######" + nullChar + blanks_12).substring(0, 13)
                  + "VP"
                  + type.substring(0, 2)
                  + nullChar
                  + "\n");
            if (type.equals("HD_")) {
               dasdSize = getDasdSize("ide1", hdName);
               writeOut(
                  (headingConstant
                     + "PCDS_HDC"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + (dasdSize + nullChar + blanks_12).substring(0, 13)
                     + "VPDS"
                     + nullChar
                     + "\n");
               writeOut(
                  (headingConstant
                     + "PCDID_HDC"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + (model + nullChar + blanks_12).substring(0, 13)
                     + "VPDM"
                     + nullChar
                     + "\n");
            } else { //cd or dvd
               writeOut(
                  (headingConstant
                     + "PCCDID_HDC"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VP"
                     + type.substring(0, 2)
                     + nullChar
                     + "\n");
            }
         }
         // Fourth drive, also on ide1.
         hdName = "hdd";
         type_and_model = readIde('d');
         type = type_and_model[0];
         model = type_and_model[1];
         if (type != "") {
            writeOut(
               (headingConstant
                  + "PC"
                  + type
                  + "HDD"
                  + nullChar
                  + blanks_25).substring(0, 26)
                  + ("######" + nullChar + blanks_12).substring(0, 13)
                  + "VP"
                  + type.substring(0, 2)
                  + nullChar
                  + "\n");
            if (type.equals("HD_")) {
               dasdSize = getDasdSize("ide1", hdName);
               writeOut(
                  (headingConstant
                     + "PCDS_HDD"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((dasdSize + nullChar + blanks_12)).substring(0, 13)
                     + "VPDS"
                     + nullChar
                     + "\n");
               writeOut(
                  (headingConstant
                     + "PCDID_HDD"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VPDM"
                     + nullChar
                     + "\n");
            } else { //cd or dvd
               writeOut(
                  (headingConstant
                     + "PCCDID_HDD"
                     + nullChar
                     + blanks_25).substring(0, 26)
                     + ((model + nullChar + blanks_12)).substring(0, 13)
                     + "VP"
                     + type.substring(0, 2)
                     + nullChar
                     + "\n");
            }
         }

         //check for memory
         String proc_Meminfo = "/proc/meminfo";
         // Kept only for the trace when no MemTotal line is found; in that case no memory record
         // is written.
         String memory = "?????";
         dataStreams =
            executeCommand("cat " + proc_Meminfo);
         commandStream = dataStreams[0];
         errorStream = dataStreams[1];
         // As with the PCI file, a failed read is logged and the loop below still runs on whatever
         // stdout held.
         if (errorStream.length() != 0) {
            Trace.trace(
               TRACE_MASKT,
               "Error performing  cat "
                  + proc_Meminfo
                  + "; "
                  + errorStream);
            outLog.write(
               "Error performing  cat "
                  + proc_Meminfo
                  + "; "
                  + errorStream
                  + "\n");
         } else {
            Trace.trace(
               TRACE_MASKT,
               "File "
                  + proc_Meminfo
                  + " read cleanly");
            outLog.write(
               "File "
                  + proc_Meminfo
                  + " read cleanly\n");
         }
         //parse through the entries for specific entries
         sr = new StringReader(commandStream);
         in = new BufferedReader(sr);

         do //while not end of stream (null line)
         {
            line = in.readLine();
            if (line != null) {
               pos = line.indexOf("MemTotal:");
               if (pos != -1) {
                  outLog.write(
                     "MemTotal detected: " + line + "\n");
                  // Worked example: "MemTotal:  2055924 kB" gives "2055924 kB" after the colon and
                  // trim, then "2055924" up to the first space, so the value stays in the kB units
                  // of the line. A line with nothing after the number makes indexOf return -1 and
                  // substring throw.
                  memory =
                     line
                        .substring(
                           line.indexOf(":") + 1)
                        .trim();
                  memory =
                     memory.substring(
                        0,
                        memory.indexOf(" "));
                  writeOut(
                     (headingConstant
                        + "PCMS"
                        + nullChar
                        + blanks_25).substring(0, 26)
                        + (memory + nullChar + blanks_12).substring(0, 13)
                        + "VPMS"
                        + nullChar
                        + "\n");
               }
            }
         } while (line != null);
         //end of stream
         Trace.trace(
            TRACE_MASKT,
            "memory = ["
               + memory
               + " kB]");

         //close the files
         out.close();
         // Closing flushes the buffered records and log text to disk.
         outLog.close();

         
      } catch (IOException e) {
         // Any IOException from file setup, logging or the readers ends processing here, so later
         // probes are skipped.
         Trace.trace(
            TRACE_MASKT,
            "caught IOException: " + e);
         try {
            // A second IOException while logging the first one is ignored, so reporting cannot
            // raise another exception.
            outLog.write("caught IOException: ");
         } catch (IOException ee) {}
         e.printStackTrace();
      }
      Trace.trace(TRACE_MASKT, "<- GetInfo.main");
   }
   /**
    * 
    *
    *Execute command. Spit stdout and stderr results into a string array
    */
   private static String[] executeCommand(String command) {
      // Output is collected line by line with a newline after each, so an empty string means the
      // stream produced nothing.
      String cmdResults =
         new String("");
      String errorResults =
         new String("");
      // Index 0 holds stdout and index 1 stderr; neither is ever null, which lets every caller
      // call length() without a check.
      String[] results = new String[2];
      try {
         String[] commandArray = getCommandArray(command);
         // exec starts the process without waiting for it; reading stops when the stdout stream
         // ends, and the exit status is never read.
         Process process = Runtime.getRuntime().exec(commandArray);
         
         //read the output stream
         BufferedReader in =
            new BufferedReader(
               new InputStreamReader(process.getInputStream()));
         String line;
         // stdout is read to its end before stderr is opened.
         do //until end of stream
         {
            line = in.readLine();
            if (line != null)
               cmdResults += (line + "\n");
         } while (line != null);

         
         //read the error stream
         BufferedReader inError =
            new BufferedReader(
               new InputStreamReader(process.getErrorStream()));
         String errorLine;
         do //until end of stream
         {
            errorLine = inError.readLine();
            if (errorLine != null)
               errorResults += (errorLine + "\n");
         } while (errorLine != null);

      } catch (IOException e) {
         // Any failure is traced and swallowed, so callers get the text collected so far, possibly
         // empty in both slots, and an empty stderr then reads as success.
         Trace.trace(
            TRACE_MASKT,
            "caught IOException: " + e.getMessage());
         e.printStackTrace();
      } catch (Throwable t) {
         Trace.trace(
            TRACE_MASKT,
            "caught Exception: " + t.getMessage());
         t.printStackTrace();
      }

      results[0] = cmdResults;
      results[1] = errorResults;

      return results;
   }
   /**
    * getCommandArray
    *
    * Make bash command array entry
    *
    * @param command              the command
    * @return String[]            the command array
    */
   private static String[] getCommandArray(String command) {
      // The whole string is one argument to "bash -c", so the shell splits and expands it, and
      // paths with spaces or special characters are interpreted by the shell.
      String[] commandArray = new String[3];
      commandArray[0] = "bash";
      commandArray[1] = "-c";
      commandArray[2] = command;
      return commandArray;
   }

   /*
    * writeOut
    * writes the entry to both the output file and the log
    */
   private static void writeOut(String output) throws IOException {
      // The same text goes to both files; an IOException is traced and swallowed, so the declared
      // exception never leaves this method and the caller carries on with the next record.
      try {
         out.write(output);
         outLog.write(output);
      } catch (IOException e) {
         Trace.trace(
            TRACE_MASKT,
            "caught IOException: " + e);
         e.printStackTrace();
      }
   }
   /*
    * readIde
    * returns: String[]{<type>,<modelname>}
    */
   private static String[] readIde(char driveLetter)
      throws IOException {
         // Model path template; its 'x' is replaced by the drive letter just like the media path.
         final String proc_Ide_Model = "/proc/ide/hdx/model";
      String[] returnValues = { "", "" };
      String commandStream = "";
      String errorStream = "";

      String[] dataStreams = new String[2];
      // "?????" survives when the media read fails with an error other than a missing file, so
      // main still writes records with that type, e.g. a "??" tag.
      String type = "?????";
      String modelName = "???????????";
      String temp = proc_Ide_Media; //"/proc/ide/hdx/media";
      // String.replace(char, char) swaps every 'x', and the template holds only the one in "hdx".
      temp = temp.replace('x', driveLetter);

      //read the media entry
      dataStreams = executeCommand("cat " + temp);
      commandStream = dataStreams[0];
      errorStream = dataStreams[1];
      if (errorStream.length() != 0) {
         // Stderr containing "No such", as from a missing file, means no device at this letter;
         // both values become empty, which skips the model read and makes main write nothing for
         // the drive.
         int pos = errorStream.indexOf("No such");
         if (pos != -1) {
            type = "";
            modelName = "";
            Trace.trace(
               TRACE_MASKT,
               "IDE Device hd" + driveLetter + " not found - go on");
            outLog.write(
               "IDE Device hd"
                  + driveLetter
                  + " not found - go on\n");
         } else {
            Trace.trace(
               TRACE_MASKT,
               "Error performing  cat "
                  + temp
                  + "; "
                  + errorStream
                  + "\n");
            outLog.write(
               "Error performing  cat "
                  + temp
                  + "; "
                  + errorStream
                  + "\n");
         }
      } else {
         // The media file's text, e.g. "disk" or "cdrom", trimmed of its newline.
         type = commandStream.trim();
         Trace.trace(
            TRACE_MASKT,
            "cat "
               + temp
               + ", found hd"
               + driveLetter
               + " = ["
               + type
               + "]");
         outLog.write(
            "cat "
               + temp
               + ", found hd"
               + driveLetter
               + " = ["
               + type
               + "]\n");
      }
      // Runs for any non-empty type, including "?????" after a failed media read.
      if (!type.equals("")) {
         //read the model entry
         temp = proc_Ide_Model;
         temp = temp.replace('x', driveLetter);

         dataStreams = executeCommand("cat " + temp);
         commandStream = dataStreams[0];
         errorStream = dataStreams[1];
         if (errorStream.length() != 0) {
            Trace.trace(
               TRACE_MASKT,
               "Error performing  cat "
                  + temp
                  + "; "
                  + errorStream);
            outLog.write(
               "Error performing  cat "
                  + temp
                  + "; "
                  + errorStream
                  + "\n");
         } else {

            // Padding guarantees at least 12 characters, so the cut never fails; "ABC12345\n"
            // becomes "ABC12345\n   " and then "ABC12345" after trim.
            modelName =
               (commandStream + blanks_12).substring(0, 12).trim();
            Trace.trace(
               TRACE_MASKT,
               "cat "
                  + temp
                  + ", found hd"
                  + driveLetter
                  + " = ["
                  + modelName
                  + "]");
            outLog.write(
               "cat "
                  + temp
                  + ", found hd"
                  + driveLetter
                  + " = ["
                  + modelName
                  + "]\n");

            // Only "disk" and "cdrom" are translated; other media text is returned unchanged, and
            // when the model read fails the type stays untranslated too.
            if (type.equals("disk")) {
               type = "HD_";
            } else if (type.equals("cdrom")) 
            {
               //check for "DVD" and assign type variable accordingly
               int pos =
                  modelName.toUpperCase().indexOf(
                     "DVD");
               // The model was uppercased for the test, so "dvd" in any case marks a DVD drive.
               if (pos != -1) {
                  type = "DV_";
               } else {
                  type = "CD_";
               }
            }
         }
      }
      returnValues[0] = type;
      // The model is returned in uppercase, either as read or as the placeholder when the model
      // read failed.
      returnValues[1] = modelName.toUpperCase();
      return returnValues;
   }
   /*
    * getDasdSize
    * returns the capacity of the drive in Mb
    */
   private static String getDasdSize(
      String ideBus,
      String hdName)
      throws IOException {
      String commandStream = "";
      String errorStream = "";

      String[] dataStreams = new String[2];
      String proc_String = "/proc/ide/";
      // Returned unchanged when the capacity file cannot be read.
      String dasdSize = "?????";

      //read the capacity entry
      String temp =
         proc_String + ideBus + "/" + hdName + "/capacity";
      // Reads a path such as /proc/ide/ide0/hda/capacity; the bus must match the drive, which main
      // supplies.
      dataStreams = executeCommand("cat " + temp);
      commandStream = dataStreams[0];
      errorStream = dataStreams[1];
      if (errorStream.length() != 0) {
         outLog.write(
            "Error performing  cat "
               + temp
               + "; "
               + errorStream
               + "\n");
      } else {
         // Integer.decode also accepts a "0x" prefix, and a leading 0 makes it octal; non-numeric
         // text or a value beyond int range throws NumberFormatException, which is not an
         // IOException.
         int intSize =
            (Integer.decode(commandStream.trim())).intValue();
         // Capacity counts 512-byte sectors, so dividing by 2*1024 gives megabytes with the
         // fraction dropped: 78165360 / 2048 = 38166.
         dasdSize = String.valueOf(intSize / (2 * 1024));
         Trace.trace(
            TRACE_MASKT,
            "cat "
               + temp
               + ", found dasd size = "
               + dasdSize);
         outLog.write(
            "cat "
               + temp
               + ", found dasd size = "
               + dasdSize
               + " Mb\n");

      }
      // A plain decimal string with no unit; "Mb" appears only in the log line.
      return dasdSize;
   }

}

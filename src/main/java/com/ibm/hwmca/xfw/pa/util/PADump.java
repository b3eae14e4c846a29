/*
 * Holds dump attributes as arrays, one array per attribute, which are stored and returned by
 * reference without copying. Sizes are read as byte counts in string form. The constructor keeps
 * that raw array and also passes it to setDumpSize, which stores a second array of readable
 * strings scaled to Gb, Mb or Kb. Later calls to setDumpSize replace only the formatted array.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class PADump implements Serializable {
  private static final String TRACE_MASKD = "JDMPTSKD";
  private static final String TRACE_MASKF = "JDMPTSKF";
  private static final String TRACE_MASKT = "JDMPTSKT";
		
	private String[] m_dumpType = null;
	private String[] m_HMCContainingDump = null;
    private Integer[] m_problemNumber = null;
    private Calendar[] m_dumpDate = null;
    /**
     * Formatted strings built by setDumpSize; this stays null when no size array has been set, or
     * when an empty one has.
     */
    private String[] m_dumpSize = null;
    private String[] m_dumpName = null;
    private String[] m_owningSystem = null;
    /**
     * Unformatted size strings exactly as given to the seven-argument constructor; setDumpSize
     * never changes this field.
     */
    private String[] m_rawDumpSize = null;
		
    public PADump() {
        // Every attribute starts null. getRawDumpSize keeps returning null for such an object
        // because only the seven-argument constructor assigns it.
        this(null, null, null, null, null, null, null);
    }
    
    /** POJO for the Dumps
     * @param type
     * @param HMCContainingDump
     * @param problemNumber
     * @param date
     * @param size
     * @param name
     * @param owningSystem
     */
    public PADump(String[] type,        // 0
    		      String[] HMCContainingDump,
    		  	  Integer[] problemNumber,
    			  Calendar[] date,
    			  String[] size,        // 4
    			  String[] name,
    			  String[] owningSystem
) {
      m_dumpType = type;
      m_HMCContainingDump = HMCContainingDump;
      m_problemNumber = problemNumber;
      m_dumpDate = date;

      if (size != null && size.length > 0)
        Trace.trace(TRACE_MASKD, "size [0] " + size[0]);

      // The raw array is stored before formatting, so getRawDumpSize returns the original strings.
      // setDumpSize throws NumberFormatException if any entry is not a number, which ends
      // construction.
      m_rawDumpSize = size;
      
      setDumpSize(size);
      m_dumpName = name;
      m_owningSystem = owningSystem;
    } // PADump constructor

    public static void main(String[] args) {
    }

    public String toString() {
        return null;
    }

    public void setDumpName(String[] s) {
        m_dumpName = s;
    }

    public String[] getDumpName() {
        return m_dumpName;
    }
    
    public void setDumpType(String[] s) {
        m_dumpType = s;
    }

    public String[] getDumpType() {
        return m_dumpType;
    }

    public void setHMCContainingDump(String[] s) {
        m_HMCContainingDump = s;
    }

    public String[] getHMCContainingDump() {
        return m_HMCContainingDump;
    }

    public String[] getOwningSystem() {
        return m_owningSystem;
    }

    public void setProblemNumber(Integer[] i) {
        m_problemNumber = i;
    }

    public Integer[] getProblemNumber() {
        return m_problemNumber;
    }        

    public void setDumpDate(Calendar[] c) {
        m_dumpDate = c;
    }
    
    public Calendar[] getDumpDate() {
        return m_dumpDate;
    }

    public void setDumpSize(String[] s) {
      Trace.trace(TRACE_MASKT, "-> PADump.setDumpSize()");
      // Unit thresholds in bytes: 2^30, 2^20 and 2^10, compared as floats below.
      Integer IntegerGB = new Integer(1073741824);
      Integer IntegerMB = new Integer(1048576);
      Integer IntegerKB = new Integer(1024);
      
      float floatGB = IntegerGB.floatValue(),
          floatMB = IntegerMB.floatValue(),
          floatKB = IntegerKB.floatValue();
      
      if (s != null) {
        String[] inSize = null;
        Trace.trace(TRACE_MASKD, "s.length is " + s.length);
        // An empty input array leaves inSize null and skips the loop, so m_dumpSize becomes null
        // rather than an empty array.
        if (s.length > 0) {
          inSize = new String[s.length];
        }
        
        for (int i = 0; i < s.length; i++) {
          Trace.trace(TRACE_MASKD, "s [" + i + "] is " + s[i]);
          Float size = new Float(s[i]);
          float floatSize = size.floatValue();
          // The default-locale number format is cast to DecimalFormat and given the pattern
          // ###.##. This prints at most two fraction digits and drops trailing zeros, and the
          // decimal separator follows the default locale.
          NumberFormat nf = NumberFormat.getInstance();
          DecimalFormat df = (DecimalFormat) nf;
          df.applyPattern("###.##");
          Float value = null;
          String formattedSize = new String();
          // The first matching range picks the unit. For example, 1536 gives 1536 / 1024 = 1.5,
          // printed as "1.5 Kb", and 3000000 gives 3000000 / 1048576 ≈ 2.86, printed as "2.86 Mb".
          if (floatSize >= floatGB) {
            value = new Float(floatSize / floatGB);
            formattedSize = df.format(value.floatValue()) + " Gb";
          }
          else if ((floatSize >= floatMB) && (floatSize < floatGB)) {
            value = new Float(floatSize / floatMB);
            formattedSize = df.format(value.floatValue()) + " Mb";
          }
          else if ((floatSize >= floatKB) && (floatSize < floatMB)) {
            value = new Float(floatSize / floatKB);
            formattedSize = df.format(value.floatValue()) + " Kb";
          }
          else {
            // Values below 1024, including negative ones, keep the input string as typed, so "512"
            // becomes "512 bytes". Only the exact string "1" gets the singular, so "1.0" still
            // reads "1.0 bytes".
            if (s[i].equals("1"))
              formattedSize = s[i] + " byte";
            else
              formattedSize = s[i] + " bytes";
          }
          Trace.trace(TRACE_MASKF, "-- formattedSize[" + i + "] is: " + formattedSize);
          inSize[i] = formattedSize;
        }
        m_dumpSize = inSize;
      }
      Trace.trace(TRACE_MASKT, "<- PADump.setDumpSize()");
    }
    
    public String[] getDumpSize() {
        return m_dumpSize;
    }

    public String[] getRawDumpSize() {
        return m_rawDumpSize;
    }
} // PADump

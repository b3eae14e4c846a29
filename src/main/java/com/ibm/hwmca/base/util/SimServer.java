/*
 * Serves reads and writes of numbered sim fields through a single shared instance. IDs from
 * FIRST_JAVA_SIM_FIELD up to, but not including, LAST_JAVA_SIM_FIELD are answered in Java by the
 * getSimData and setSimData switches, which read and update state on BaseTower. All other IDs go
 * to native methods from the jniSimDebug library loaded in the static block. readSim and writeSim
 * pass an IllegalArgumentException through unchanged and wrap other failures in HException, and
 * Init writes zero to the shutdown-in-process field.
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.UndeclaredThrowableException;

/**
 *  Reads and writes sim fields, either in Java or through the
 *  jniSimDebug native library.
 */
public class SimServer {

    /** Trace variables */
  private static final String TRACE_MASKT = "XSIMSERT";
  private static final String TRACE_MASKF = "XSIMSERF";
  private static final String TRACE_MASKD = "XSIMSERD";

  /* Sim field IDs. */
  public static final int XCPX_STATUS                  = 0x05; 
  public static final int XMRC_BASE_NETNAME            = 0x06; 
  public static final int XMRC_BASE_PU_NAME            = 0x07; 
  public static final int XMRC_SHUTDOWN_INPROCESS      = 0x10;
  public static final int XMRC_LULU                    = 0x11; 
  public static final int XMRC_DOMAIN_NAME             = 0x12; 
  public static final int XMRC_FORCE_TO                = 0x13; 
  public static final int XMRC_CHGMGT_ENABLED          = 0x15; 
  public static final int XMCF_TEMP_AUTO_LOCK          = 0x3F5; 
  public static final int XMCF_PERM_ACT_AUTO_LOCK      = 0x3F6; 
  public static final int XMCF_START_UP_STATUS         = 0x3FA;
  public static final int XMRC_PHONE_SERVER            = 0x400;
  public static final int XMRC_RSF_PHONE_NUMBERS       = 0x406;
  public static final int XMRC_RSF_FILE_DATES          = 0x407;

  /* Range of Java controlled sim fields. */
  public static final int FIRST_JAVA_SIM_FIELD         = 0x3E8;
  public static final int LAST_JAVA_SIM_FIELD          = 0x7D0;

  /* SE configuration types. */
  public static final byte XSSE_SE                     = 1;
  public static final byte XSSE_MC                     = 2;
  public static final byte XSSE_ALTSE                  = 3;
  public static final byte XSSE_PHMC                   = 4;

  /**
   * Singleton instance.
   */
  private static final SimServer singleton = new SimServer();

  /**
   * If the library failed to load, calling this throws UnsatisfiedLinkError, an Error that
   * readSim's catch of Exception does not wrap.
   */
  private native byte[ ] nativeGetSimField( int simField ) throws Exception;

  static {
    /* Make sure the jniSimDebug library is loaded. */
    try {
      // A load failure is only traced, so the class still initializes and Java-range fields keep
      // working without the native library.
      System.loadLibrary( "jniSimDebug" );
      Trace.trace( TRACE_MASKT, "jniSimDebug loaded ok. " );
    } catch (Throwable e) {
      Trace.trace( TRACE_MASKT, "Unable to load jniSimDebug library. " );
      Trace.trace( TRACE_MASKT, e );
    }
  }

  public static SimServer getSimServer() {
    return singleton;
  }

  /**
   * Get simulated field data by ID.
   * @param simField The ID of the sim data.
   * @return The sim data value, if defined.
   */
  private static byte[ ] getSimData( int simField ) {

    byte[ ] simdata;

    // Each case builds a fresh array from the current BaseTower state; nothing is cached between
    // reads.
    switch (simField) {
      case XMCF_TEMP_AUTO_LOCK:
        simdata = new byte[2];
        // The array allocated above is replaced by what BinaryNumber.fromShort returns for the
        // count.
        short count = BaseTower.getBaseTower().getTemporaryFixesActivated();
        simdata = BinaryNumber.fromShort( count );
        break;
      case XMCF_PERM_ACT_AUTO_LOCK:
        simdata = new byte[2];
        count = BaseTower.getBaseTower().getPermanentFixesActivated();
        simdata = BinaryNumber.fromShort( count );
        break;
      case XMCF_START_UP_STATUS:
        // Flags are encoded as one byte, 1 for true and 0 for false.
        simdata = new byte[1];
        if (BaseTower.getBaseTower().isUpdatingDisabled()) {
          simdata[0] = 1;
        } else {
          simdata[0] = 0;
        }
        break;
      case XMRC_PHONE_SERVER:
        simdata = new byte[1];
        if (BaseTower.getBaseTower().isPhoneServer()) {
          simdata[0] = 1;
        } else {
          simdata[0] = 0;
        }
        break;
      default:
        simdata = new byte[0];
        throw new IllegalArgumentException( "Sim field not implemented." );
    }

    return simdata;
  }

  /**
   * Set simulated field data by ID.
   * @param simField The ID of the sim data.
   * @param simdata The new sim data value, if defined.
   */
  private static void setSimData( int simField, byte[ ] simdata ) {

    boolean value;
    short count;

    // Decoding is looser than encoding: start-up status tests only the low bit, so 0x03 is true
    // and 0x02 false, while phone server treats any nonzero byte as true; an empty array makes
    // simdata[0] throw, which writeSim wraps in HException.
    switch (simField) {
      case XMCF_TEMP_AUTO_LOCK:
        count = BinaryNumber.toShort( simdata );
        BaseTower.getBaseTower().setTemporaryFixesActivated( count );
        break;
      case XMCF_PERM_ACT_AUTO_LOCK:
        count = BinaryNumber.toShort( simdata );
        BaseTower.getBaseTower().setPermanentFixesActivated( count );
        break;
      case XMCF_START_UP_STATUS:
        if (1 == (simdata[0] & 1)) {
          value = true;
        } else {
          value = false;
        }
        BaseTower.getBaseTower().setUpdatingDisabled( value );
        break;
      case XMRC_PHONE_SERVER:
        if (simdata[0] == 0) {
          value = false;
        } else {
          value = true;
        }
        BaseTower.getBaseTower().setPhoneServer( value );
        break;
      default:
        throw new IllegalArgumentException( "Sim field not implemented." );
    }
  }

  /**
   * Reads a sim field; Java controlled fields are handled here, the
   * rest by the native library.
   */
  public byte[ ] readSim(int simField) throws HException {

    Trace.trace( TRACE_MASKT, "-> SimServer.readSim" );

    byte[ ] byteData = null;

    try {
      Trace.trace( TRACE_MASKF, "SimField id = " + simField );
      // For example, 0x3FA is answered by getSimData, while 0x10 and 0x7D0 go to
      // nativeGetSimField.
      if (simField >= FIRST_JAVA_SIM_FIELD && simField < LAST_JAVA_SIM_FIELD) {
        byteData = getSimData( simField );
      } else {
        byteData = nativeGetSimField( simField );
      }

      Trace.trace( TRACE_MASKF, "Back from reading SimField()" );

      // Only the native path can yield null here; the Java cases return an array or throw.
      if (byteData == null) {
        Trace.trace( TRACE_MASKF, "byteData is null" );
      } else {
        Trace.trace( TRACE_MASKF, "byteData = " + HexString.toHex( byteData ) );
      }
    } catch (IllegalArgumentException exc) {
      Trace.trace( TRACE_MASKF, "Catch and throw IllegalArgumentException." );
      throw exc;
    } catch (Exception exc) {
      Trace.trace( TRACE_MASKF, "Caught Exception in SimServer.readSim()" );
      Trace.trace( TRACE_MASKF, exc );
      throw new HException( exc );
    }

    Trace.trace( TRACE_MASKT, "<- SimServer.readSim" );

    return byteData;
  }

  //instance methods
  private native void nativeSetSimField( int simField, byte[ ] data ) throws Exception;

  /**
   * Writes a sim field; Java controlled fields are handled here, the
   * rest by the native library.
   */
  public void writeSim(int simField, byte[ ] data) throws HException {
    Trace.trace( TRACE_MASKT, "-> SimServer.writeSim" );

    try {
      Trace.trace( TRACE_MASKF, "SimField id = " + simField );
      if (simField >= FIRST_JAVA_SIM_FIELD && simField < LAST_JAVA_SIM_FIELD) {
        setSimData( simField, data );
      } else {
        nativeSetSimField( simField, data );
      }

      Trace.trace( TRACE_MASKF, "Back from setting SimField()" );
    } catch (IllegalArgumentException e) {
      Trace.trace( TRACE_MASKF, "Catch and throw IllegalArgumentException." );
      throw e;
    } catch (Throwable e) {
      Trace.trace( TRACE_MASKF, "Caught exception in SimServer.writeSim()" );
      Trace.trace( TRACE_MASKF, e );
      throw new HException( e );
    }

    Trace.trace( TRACE_MASKT, "<- SimServer.writeSim" );
  }

  /**
   * Initializes the shutdown-in-process sim field.
   */
  public static final class Init implements Runnable {
    /**
     * 0x10 lies below the Java range, so this write goes native; a failure is dropped except on
     * Linux, where it is rethrown unchecked because run cannot throw checked exceptions.
     */
    public void run() {
      try {
        SimServer.getSimServer().writeSim( XMRC_SHUTDOWN_INPROCESS,
                                           new byte[ ] { (byte) 0x00 } ); // false
      } catch (Exception e) {
        if (CommonSystem.getCommonSystem().isLinux())
          throw new UndeclaredThrowableException( e );
      }
    }
  }
}

/*
 * Builds 16-byte UUIDs of version 1 (time-based) or version 4 (random), trying a native library
 * first and otherwise assembling the bits in Java. generate checks the version, then, holding one
 * static lock, dispatches to a per-version method. Without the native path, those methods gather a
 * timestamp, clock sequence and node and pass them to formatUUID for the bit layout. Version 1
 * uses shared static state: a clock sequence and node picked at class load, the last millisecond
 * seen and a counter of UUIDs issued in it, which newTimeStamp reads and updates.
 */
package com.ibm.hwmca.fw.util;

import java.security.SecureRandom;

public final class UUIDFactory
{
  private final static String TRACE_MASKT = "XUUIFACT";
  private final static String TRACE_MASKF = "XUUIFACF";
  private final static String TRACE_MASKD = "XUUIFACD";

  private static byte[] v1ClockSequence = new byte[2];
  private static byte[] v1Node = new byte[6];
  /**
   * Counts UUIDs issued in the millisecond held in v1LastSystemTime; it is added to the timestamp
   * so UUIDs within one millisecond differ.
   */
  private static int v1UuidsThisTick = 0;
  private static long v1LastSystemTime = System.currentTimeMillis();
  /**
   * Caps the counter so the added count stays below one millisecond's worth of 100-nanosecond
   * units (10000).
   */
  private static final int V1_UUIDS_PER_TICK = 1024;
  private static final long MILLI_TO_100NANO_MULTIPLIER = 10000;
  private static final long SYS100NANO_TO_UUID_OFFSET = 122192928000000000L;
  /**
   * Guards all generation, since newTimeStamp reads and writes the static version 1 fields.
   */
  private static Object uuidLock = new Object();
  private static SecureRandom secureRandom = new SecureRandom();
  private static String nativeLibName = "jniuuidfactory";
  private static boolean nativeLibAvailable = false;

  static {
    // A failed load is caught as an Error and only traced, leaving nativeLibAvailable false so
    // every UUID is built in Java.
    try {
      System.loadLibrary(nativeLibName);
      nativeLibAvailable = true;
      Trace.trace(TRACE_MASKF, "Library " + nativeLibName + " loaded " +
          "successfully");
    } catch(Error error) {
      Trace.trace(TRACE_MASKF, "Library " + nativeLibName + " could " +
          "not be loaded: Error: " + error.getMessage());
    }
    // Chosen once per class load and reused by every Java-built version 1 UUID, until the clock is
    // seen moving backwards.
    v1ClockSequence = newClockSequence(1);
    v1Node = newNode(1);
  }

  public static final int TIME_BASED = 1;
  public static final int RANDOM_BASED = 4;

  private UUIDFactory() { }

  public static UUID generate() {
    return generate(TIME_BASED);
  }
  public static UUID generate(int version) {
    if(!isVersionValid(version)) {
      throw new IllegalArgumentException("Unsupported or invalid " +
      "UUID version");
    }
    // Every version passes through this one lock, including native generation.
    synchronized (uuidLock) {
      switch(version) {
        case TIME_BASED:
          return generateVersion1UUID();
        case RANDOM_BASED:
          return generateVersion4UUID();
        default:
          Trace.trace(TRACE_MASKF, "Allowing unsupported UUIDs to be generated");
          break;
      }
      return null;
    }
  }

  private static boolean isVersionValid(int version) {
    switch(version) {
      case TIME_BASED:
        return true;
      case RANDOM_BASED:
        return true;
      default:
        return false;
    }
  }

  private static native void generateNativeUUID(int version, byte[] bits)
  throws IllegalArgumentException;

  private static UUID generateVersion1UUID() {
    if(nativeLibAvailable) {
      // Any Exception from the native call falls through to the Java path below, so the caller
      // still gets a UUID.
      try {
        byte[] bits = new byte[16];
        generateNativeUUID(TIME_BASED, bits);
        return new UUID(bits);
      } catch(Exception ex) {
        // If an exception is thrown here, we will generate the
        // UUID 'locally' (i.e. here in Java)
      }
    }
    long timeStamp = newTimeStamp(TIME_BASED);
    return formatUUID(TIME_BASED, timeStamp, v1ClockSequence, v1Node);
  }
  private static UUID generateVersion4UUID() {
    if(nativeLibAvailable) {
      try {
        byte[] bits = new byte[16];
        generateNativeUUID(RANDOM_BASED, bits);
        return new UUID(bits);
      } catch(Exception ex) {
        // If an exception is thrown here, we will generate the
        // UUID 'locally' (i.e. here in Java)
      }
    }
    long timeStamp = newTimeStamp(RANDOM_BASED);
    byte[] clockSequence = newClockSequence(RANDOM_BASED);
    byte[] node = newNode(RANDOM_BASED);
    return formatUUID(RANDOM_BASED, timeStamp, clockSequence, node);
  }
  /**
   * Packs the parts big-endian: bytes 0-3 hold timestamp bits 0-31, bytes 4-5 bits 32-47, and
   * bytes 6-7 the version plus bits 48-59. Byte 8 holds the variant and the high clock bits, byte
   * 9 the low clock byte, and bytes 10-15 the node.
   */
  private static UUID formatUUID(int version, long timeStamp,
  byte[] clockSequence, byte[] node) {
    byte[] bits = new byte[16];
    long timeLow = timeStamp & 0xffffffffL;
    long timeMiddle = (timeStamp >> 32) & 0xffffL;
    // Puts the version in the top 4 bits of the 16-bit field, so 1 gives 0x1000 and 4 gives
    // 0x4000; the low 12 bits then take timestamp bits 48-59.
    long timeHighAndVersion = (long) (version << 12);
    timeHighAndVersion |= (timeStamp >> 48 & 0xfffL);
    // Keeps the low 6 bits of the first clock byte and forces the top two bits to binary 10.
    byte clockSeqHighAndReserved =
      (byte) (clockSequence[0] & 0x3f | 0x80);
    byte clockSeqLow = clockSequence[1];
    bits[0] = (byte)(timeLow >>> 24);
    bits[1] = (byte)(timeLow >>> 16);
    bits[2] = (byte)(timeLow >>> 8);
    bits[3] = (byte)(timeLow);
    bits[4] = (byte)(timeMiddle >>> 8);
    bits[5] = (byte)timeMiddle;
    bits[6] = (byte)(timeHighAndVersion >>> 8);
    bits[7] = (byte)timeHighAndVersion;
    bits[8] = clockSeqHighAndReserved;
    bits[9] = clockSeqLow;
    bits[10] = node[0];
    bits[11] = node[1];
    bits[12] = node[2];
    bits[13] = node[3];
    bits[14] = node[4];
    bits[15] = node[5];
    return new UUID(bits);
  }

  /**
   * For version 4 the timestamp is just a random long. For version 1 it is milliseconds times
   * 10000, plus the fixed offset, plus the per-millisecond counter. Example: a call in the same
   * millisecond as the last one, with the counter at 5, raises it to 6, giving now*10000 + offset
   * + 6.
   */
  private static long newTimeStamp(int version) {
    long newTimeStamp = 0;

    if(version == RANDOM_BASED)
    {
        newTimeStamp = secureRandom.nextLong();
    }
    else
    {
      boolean isValidTime = true;
      long now = 0;
      do {
        isValidTime = true;
        // Obtain current system time in milliseconds
        now = System.currentTimeMillis();
        // A clock that moved backwards gets a fresh clock sequence, so repeated timestamps still
        // produce different UUIDs.
        if(now < v1LastSystemTime) {
          // Clock appears to have moved backwards
          v1ClockSequence = newClockSequence(version);
          v1UuidsThisTick = 0;
        }else if(now == v1LastSystemTime) {
          // UUID generated earlier in THIS millisecond
          if(v1UuidsThisTick >= V1_UUIDS_PER_TICK) {
            // We generated too many UUIDs this millisecond
            isValidTime = false;
          }else {
            // We are OK...continue on with the next UUID
            v1UuidsThisTick++;
          }
        }else {
          // Reset to zero UUIDs generated for this tick
          v1UuidsThisTick = 0;
        }
      } while(!isValidTime);
      // Recorded only after the loop, so the next call compares against the millisecond actually
      // used.
      v1LastSystemTime = now;
      newTimeStamp = now * MILLI_TO_100NANO_MULTIPLIER;
      newTimeStamp += SYS100NANO_TO_UUID_OFFSET;
      newTimeStamp += (long)v1UuidsThisTick;
    }
    return newTimeStamp;
  }
  private static byte[] newClockSequence(int version) {
    byte[] newClockSequence = new byte[2];
    secureRandom.nextBytes(newClockSequence);
    newClockSequence[0] |= 0x3f;
    return newClockSequence;
  }
  private static byte[] newNode(int version) {
    byte[] newNode = new byte[6];
    secureRandom.nextBytes(newNode);
    // Only time-based nodes get the low bit of the first byte set; random nodes keep all 48 random
    // bits.
    if(version == TIME_BASED) {
      // Set bit to indicate MAC address is NOT universally unique
      newNode[0] |= 0x01;
    }
    return newNode;
  }
}

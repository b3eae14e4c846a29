package com.ibm.hwmca.api;

/**
 * Holds the trace switch of the HWMCA API classes. Tracing is off unless
 * the system property "com.ibm.hwmca.api.trace" is "true"; trace lines go
 * to System.err.
 */
public class APIConnection
{
   /**
    * The trace switch, read once from the system property.
    */
   static boolean _trace = Boolean.getBoolean("com.ibm.hwmca.api.trace");

   /**
    * Writes one trace line when tracing is on.
    *
    * @param msg The text to trace.
    */
   static public void trace(String msg)
   {
      if (_trace)
      {
         System.err.println("HWMCA API: " + msg);
      }
   }

   /**
    * Traces a title followed by len bytes of buf, starting at offset,
    * in hexadecimal, 16 bytes a line.
    *
    * @param title The text put before the bytes.
    * @param buf The bytes.
    * @param offset The index of the first byte to trace.
    * @param len The number of bytes to trace.
    */
   static public void dumpBytes(String title, byte[] buf, int offset, int len)
   {
      if (!_trace)
      {
         return;
      }
      StringBuffer sb = new StringBuffer(title);
      for (int i = 0; i < len; i++)
      {
         if (i % 16 == 0)
         {
            sb.append(System.getProperty("line.separator")).append("   ");
         }
         int b = buf[offset + i] & 0xFF;
         sb.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0x0F, 16)).append(' ');
      }
      trace(sb.toString());
   }
}

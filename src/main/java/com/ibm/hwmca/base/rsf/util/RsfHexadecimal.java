package com.ibm.hwmca.base.rsf.util;

public class RsfHexadecimal
{

   private static void test(String[] args)
   {
      String hex = "1A2B3C4D5E6F7890";

      // Prints the input unchanged, because upper-case hex converts to bytes and back without
      // loss.
      System.out.println(buildHexadecimalString(getBytesFromHexadecimalString(hex)));
   }

   // prevent allocation of this class
   private RsfHexadecimal() {}


   /**
    * Converts the byte array argument to a hexadecimal string.
    * The alphabetical letters in the string are always upper case.
    * @param charbytes The byte characters to convert. This may not be null.
    * @return The string containing the byte characters as hex digits.
    * @exception IllegalArgumentException
    */
   public static String buildHexadecimalString(byte[] charbytes)
   {

      if (charbytes == null)
         throw new IllegalArgumentException("Null byte array");

      StringBuffer buffer = new StringBuffer();
      String hexdigits = "0123456789ABCDEF";
      for (int i = 0; i < charbytes.length; ++i) {
          // the mask of 0xFF is significant to 8-bit java bytes functionality
          buffer.append(hexdigits.charAt((charbytes[i]&0xFF) >>> 4));
          // Masking with 0xF yields 0 to 15 whatever the sign; byte -91 (0xA5) gives 165 >>> 4 =
          // 10 for 'A', then 5 for '5'.
          buffer.append(hexdigits.charAt(charbytes[i]&0xF));
      }

      return buffer.toString();
   }

   /**
    * Returns the byte array of characters as chunks of hex digits. Never null.
    * @param hexString The string of hexadecimal digits.
    * @return The byte array.
    * @exception IllegalArgumentException
    */
   public static byte[] getBytesFromHexadecimalString(String hexString)
                                             throws IllegalArgumentException
   {  

      if ( hexString == null)
         throw new IllegalArgumentException("Null hex string");

      // Each byte needs two digits; an empty string passes and yields an empty array.
      if (hexString.length() % 2 != 0)
         throw new IllegalArgumentException(
                                     "Odd number of charaters in hex string");

      // Only upper-case digits are found, so "1a" is rejected as non-hexadecimal.
      String hexDigits = "0123456789ABCDEF";

      byte[] result = new byte[hexString.length()/2];
      for (int i = 0; i < hexString.length()/2; ++i) {

          int sixteens = hexDigits.indexOf(hexString.charAt(2*i));
          int ones = hexDigits.indexOf(hexString.charAt(2*i+1));

          if (ones == -1 || sixteens == -1)
              throw new IllegalArgumentException(
                                       "Non-hexadecimal digits in hex string");

          // Values above 127 wrap negative: "C4" gives 12*16+4 = 196, stored as byte -60.
          result[i] = (byte) (sixteens * 16 + ones);
      }

      return result;
   }


   /** 
     * Converts the byte array argument to a hexadecimal string.
     * The alphabetical letters in the string are always upper case.
     * @param charbytes The byte characters to convert. This may not be null.
     * @param start The index of the first byte.
     * @param length The number of bytes to convert.
     * @return The string containing the byte characters as hex digits.
     */
   public static String buildHexadecimalString(byte[] charbytes, int start,
                                                                  int length)
   {

      StringBuffer buffer = new StringBuffer();
      String hexdigits = "0123456789ABCDEF";

      int l = length;
      // Clamps the count to the bytes left; start 6 and length 10 on an 8-byte array converts 2
      // bytes.
      if (l + start > charbytes.length)
         l = charbytes.length - start ;

      for (int i = 0; i < l ; ++i) {
          // the mask of 0xFF is significant to 8-bit java bytes functionality
          buffer.append(hexdigits.charAt((charbytes[i+start]&0xFF) >>> 4));
          buffer.append(hexdigits.charAt(charbytes[i+start]&0xF));
      }

      return buffer.toString();
   }

}

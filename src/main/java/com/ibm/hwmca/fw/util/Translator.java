/*
 * Converts between Java strings and byte arrays in a named character encoding, with Cp500 as the
 * default when none is given. toCodePage and fromCodePage do the conversion; on an unsupported
 * encoding they trace the error and rethrow it. The EBCDIC and ASCII helpers call them with fixed
 * encodings and only trace such failures. The zero-terminated variants add or strip a trailing
 * zero byte around the ASCII helpers.
 */
package com.ibm.hwmca.fw.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class Translator {
  private final static String TRACE_MASKT = "XFRMTRNT";
  private final static String TRACE_MASKF = "XFRMTRNF";
  private final static String TRACE_MASKD = "XFRMTRND";
  /**
   * Encodes through an OutputStreamWriter into a byte buffer sized to the string's length. A null
   * string yields an empty array.
   */
  public static byte[] toCodePage(String text, String codePage)
  throws UnsupportedEncodingException {
    if(text == null) { text = ""; }
    byte[] codePageBytes = null;
    ByteArrayOutputStream translationStream =
      new ByteArrayOutputStream(text.length());
    try {
      if(codePage == null) { codePage = "Cp500"; }
      OutputStreamWriter translationWriter =
        new OutputStreamWriter(translationStream, codePage);
      translationWriter.write(text);
      translationWriter.flush();
    }catch(UnsupportedEncodingException exc) {
      Trace.trace(TRACE_MASKF, "Error in toCodePage(text='" + text + "', "+
          "codePage=" + codePage + ")");
      Trace.trace(TRACE_MASKF, exc);
      throw exc;
    }catch(IOException exc) {
      Trace.trace(TRACE_MASKF, "Error in toCodePage(text='" + text + "', "+
          "codePage=" + codePage + ")");
      Trace.trace(TRACE_MASKF, exc);
    }
    codePageBytes = translationStream.toByteArray();
    return codePageBytes;
  }
  /**
   * Decodes the whole array. A null array gives an empty string, and a null code page means Cp500.
   */
  public static String fromCodePage(byte[] text, String codePage)
  throws UnsupportedEncodingException {
    String result = null;
    try {
      if(text == null) { text = new byte[0]; }
      if(codePage == null) { codePage = "Cp500"; }
      result = new String(text, codePage);
    }catch(UnsupportedEncodingException exc) {
      Trace.trace(TRACE_MASKF, "Error in fromCodePage(text=" + text + ", " +
          "codePage=" + codePage + ")");
      Trace.trace(TRACE_MASKF, exc);
      throw exc;
    }
    return result;
  }
  /**
   * Returns null, not an empty array, if Cp500 is unsupported, because the exception is only
   * traced here.
   */
  public static byte[] toEbcdic(String text) {
    byte[] result = null;
    try {
      result = Translator.toCodePage(text, "Cp500");
    }catch(UnsupportedEncodingException exc) {
      Trace.trace(TRACE_MASKF, exc);
    }
    return result;
  }
  public static String fromEbcdic(byte[] text) {
    String result = "";
    try {
      result = Translator.fromCodePage(text, "Cp500");
    }catch(UnsupportedEncodingException exc) {
      Trace.trace(TRACE_MASKF, exc);
    }
    return result;
  }
  public static byte[] toAscii(String text) {
    byte[] result = null;
    try {
      result = Translator.toCodePage(text, "US-ASCII");
    }catch(UnsupportedEncodingException exc) {
      Trace.trace(TRACE_MASKF, exc);
    }
    return result;
  }
  /**
   * Appends one zero byte after the ASCII bytes. A 2-character string gives a 3-byte array whose
   * last byte is 0, and null gives a single zero byte.
   */
  public static byte[] toAsciiz(String text) {
    if(text == null) { text = ""; }
    final byte[] ascii = Translator.toAscii(text);
    final byte[] result = new byte[ascii.length + 1];
    System.arraycopy(ascii, 0, result, 0, ascii.length);
    result[ascii.length] = (byte) 0;
    return result;
  }
  public static String fromAscii(byte[] text) {
    String result = "";
    try {
      result = Translator.fromCodePage(text, "US-ASCII");
    }catch(UnsupportedEncodingException exc) {
      Trace.trace(TRACE_MASKF, exc);
    }
    return result;
  }
  public static String fromAsciiz(byte[] text) {
    String result = "";
    if(text != null) {
      int length;
      // Stops at the first zero byte. In a 4-byte array with 0 at index 2, length ends at 2 and
      // only bytes 0 and 1 are decoded; with no zero byte the whole array is used.
      for(length = 0; length < text.length; length++) {
        if(text[length] == 0) { break; }
      }
      // A leading zero, an empty array or a null input returns the empty string without decoding.
      if(length > 0) {
        byte[] ascii = new byte[length];
        System.arraycopy(text, 0, ascii, 0, ascii.length);
        result = Translator.fromAscii(ascii);
      }
    }
    return result;
  }
  private Translator() { }
}

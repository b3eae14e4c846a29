// Stand-in for the RSCT RMC client: failure of an RMC call.
package com.ibm.rsct.util;

public class CuException extends Exception {
  public CuException(String message) {
    super(message);
  }
}

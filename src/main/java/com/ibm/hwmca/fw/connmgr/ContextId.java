package com.ibm.hwmca.fw.connmgr;

import java.io.Serializable;

/** <p>Description: An instance of this class is used to identify the server
  * context which is to be swapped.
  */

public class ContextId implements Serializable
{
  // Instance data

  private byte [] _bytes;
  private Integer _hash = null;

  // End instance data

  /** The constructor requires bytes for storage
    */

  public ContextId(byte [] bytes)
  {
    _bytes = bytes;
  }

  /** Return the bytes
    */

  public byte [] getBytes()
  {
    return _bytes;
  }

  /** Overrides Object.hashCode
    */

  public int hashCode()
  {
    if (_hash == null)
    {
      int hash = 0;
      for (int i=0; i < _bytes.length; i++)
      {
        hash += _bytes[i];
      }
      _hash = new Integer(hash);
    }
    return _hash.intValue();
  }

  /** Overrides Object.equals
    */

  public boolean equals(Object obj)
  {
      // Basic validation

    if (obj == null || !(obj instanceof ContextId))
    {
      return false;
    }

      // Compare

    ContextId other = (ContextId) obj;
    byte [] bytes = other.getBytes();
    if (bytes.length != _bytes.length) return false;
    for (int i=0; i < _bytes.length; i++)
    {
      if (_bytes[i] != bytes[i]) return false;
    }
    return true;
  }

  /** Overrides Object.toString
    */

  public String toString()
  {
    return "ContextId(" + Authenticator.bytes2String(_bytes) + ")";
  }
}

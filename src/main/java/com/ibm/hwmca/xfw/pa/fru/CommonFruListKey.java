package com.ibm.hwmca.xfw.pa.fru;

/**
 * This is the super interface for all key types
 * used to look up a list of frus via an
 * implementation of the CommonFruResolver interface. 
 *
 */

public interface CommonFruListKey
{

}

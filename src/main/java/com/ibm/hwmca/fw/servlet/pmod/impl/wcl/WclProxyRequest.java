package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

/**
 * Request that can be placed in a WclProxy command queue
 * to be executed later.
 */
public interface WclProxyRequest {

   /**
    * Execute this request.
    */
   public void execute();


}

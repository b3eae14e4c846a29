package com.ibm.hwmca.fw.servlet.pmod.util;

/**
 * Provides a means of blocking a thread until something has been
 * triggered.
 */
public interface BlockingValve {

   /**
    * Block until the valve is opened.
    */
   public void block();



}

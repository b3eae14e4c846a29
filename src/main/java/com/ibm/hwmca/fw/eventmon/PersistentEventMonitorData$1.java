/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.ibm.hwmca.fw.eventmon;

class PersistentEventMonitorData$1
   {
   }

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.fw.rcs.outconn;

class DialConfigData$1 {
}

/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package com.ibm.hwmca.fw.managed;

class HwmcaObject$1 {
}

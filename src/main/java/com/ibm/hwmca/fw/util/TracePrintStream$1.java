/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.hwmca.fw.util;

class TracePrintStream$1 {
}

/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.hwmca.fw.rsf;

class RsfRequestBody$1 {
}

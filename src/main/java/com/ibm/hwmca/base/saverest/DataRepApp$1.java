/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.base.saverest;

class DataRepApp$1 {}

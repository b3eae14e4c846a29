/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.ibm.hwmca.fw.managed;

class Task$1 {}

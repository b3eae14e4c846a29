/*
 * Empty package-private class with no members, state or behavior.
 */
package com.ibm.hwmca.fw.managed;

class HwmcaParentObject$1 {}

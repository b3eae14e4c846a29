/*
 * Empty package-private class; it declares no fields, methods or behavior.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

class WclEventProxyManager$1 {}

package com.ibm.hsc.common.util;

/** CIM operations of the older HSC clients; the same as HscUtilBase. */
public class HscUtil extends HscUtilBase
{
}

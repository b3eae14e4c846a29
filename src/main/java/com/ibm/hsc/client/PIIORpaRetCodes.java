package com.ibm.hsc.client;

public class PIIORpaRetCodes implements java.io.Serializable
{
}

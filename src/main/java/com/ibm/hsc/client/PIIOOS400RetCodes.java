package com.ibm.hsc.client;

public class PIIOOS400RetCodes implements java.io.Serializable
{
}

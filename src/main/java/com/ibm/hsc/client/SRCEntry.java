package com.ibm.hsc.client;

public class SRCEntry implements java.io.Serializable
{
}

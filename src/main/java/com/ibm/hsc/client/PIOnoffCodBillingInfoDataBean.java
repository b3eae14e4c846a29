package com.ibm.hsc.client;

public class PIOnoffCodBillingInfoDataBean implements java.io.Serializable
{
}

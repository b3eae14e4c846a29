/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.hwmca.xfw.rsf;

class TransmitDataRequestBody$1
{
}

/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.hwmca.base.rsf.requests;

class SdrRequestBody$1
{
}

/*
 * Empty package-private class that declares no fields, methods or behavior.
 */
package com.ibm.hwmca.xfw.rsf;

class RepairVerifyRequestBody$1
{
}

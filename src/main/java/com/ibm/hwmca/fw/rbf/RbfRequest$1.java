/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.fw.rbf;

class RbfRequest$1
{
}

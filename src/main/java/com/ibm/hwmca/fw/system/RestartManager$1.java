/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.fw.system;

class RestartManager$1
{
}

/*
 * Declares an empty package-private class with no fields, methods or explicit constructor.
 */
package com.ibm.hwmca.fw.schedops;

class ScheduledOperationsTasklet$1
{
}

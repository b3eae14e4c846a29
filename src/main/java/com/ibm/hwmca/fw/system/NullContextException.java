/*
 * Checked exception with no fields, message or cause, only the default constructor.
 */
package com.ibm.hwmca.fw.system;

public class NullContextException extends Exception {
}

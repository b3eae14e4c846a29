/*
 * Declares an empty class with no fields or methods.
 */
package com.ibm.hwmca.fw.util;

public class SwingUserTaskManager {
}

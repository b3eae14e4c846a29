/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ibm.hwmca.fw.task;

class AsyncTask$1 {
}

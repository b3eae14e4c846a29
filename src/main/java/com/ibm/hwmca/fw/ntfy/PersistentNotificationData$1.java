/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.fw.ntfy;

class PersistentNotificationData$1 {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.base.custinfo;

class CustomerInfoData$1 {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.hwmca.p.sa;

class ESAXmitServiceInfoSchedulable$1 {
}

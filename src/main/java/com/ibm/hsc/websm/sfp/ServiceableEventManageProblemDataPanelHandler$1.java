/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.hsc.websm.sfp;

class ServiceableEventManageProblemDataPanelHandler$1 {
}

// Stand-in for the RSCT RMC data types: base of the typed values of RMC attributes and action arguments.
package com.ibm.rsct.util;

import java.io.Serializable;

public abstract class CtDataType implements Serializable {
}

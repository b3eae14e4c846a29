package com.ibm.hsc.websm.updates;

/**
 * Has no fields or methods and carries no behavior.
 */
class PIUpdateSchedulable$1 {
}

package com.ibm.as400.ezsetup.interview.ezml;

/**
 * Contains the copyright statement.
 */

class Copyright {

  /**
   * A compile-time constant, so any reference to it is inlined by the compiler.
   */
  static final String copyright
    = "(C)Copyright Example Corp. 2000, 2002";

}

/*
 * Declares one no-argument hook that returns a boolean, and nothing else.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

public interface PostSerializeAction {
    public boolean postSerializeAction();
}

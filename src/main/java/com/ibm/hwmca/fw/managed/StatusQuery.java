package com.ibm.hwmca.fw.managed;

/**
 * Implemented by objects whose status can be judged: a single managed object
 * or a group of them.
 */
public interface StatusQuery {

    /**
     * @return true if the status is one of the acceptable ones (for a group: of every member)
     */
    public boolean isStatusAcceptable();

    /**
     * @return true if attentions exist (for a group: for any member)
     */
    public boolean isAttentionsExist();
}

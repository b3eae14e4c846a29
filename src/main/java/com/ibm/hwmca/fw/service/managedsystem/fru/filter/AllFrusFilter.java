/*
 * FruFilter subclass that adds no behaviour, with one shared instance exposed as ALL_FRUS.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.filter;

import com.ibm.hwmca.fw.service.managedsystem.fru.FruFilter;

public class AllFrusFilter extends FruFilter {
    public final static AllFrusFilter ALL_FRUS = new AllFrusFilter();
}

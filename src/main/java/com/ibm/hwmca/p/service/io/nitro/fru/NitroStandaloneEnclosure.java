/*
 * Provides no panels for the standalone Nitro enclosure: every step method returns null whatever
 * bean it gets, so each chain is empty from its first call.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

public class NitroStandaloneEnclosure extends RVBaseFru {

public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	return null ;
}


public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	return null ;
}


public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	return null ;
}


public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	return null ;
}

}

package com.ibm.hwmca.base.rsf.dba;

/**
 * simple interface to hold log message IDs for DbaPanel 
 */

public interface DbaErrorIds {
	
	/**
	 * DbaTasklet logs 0x0100 and 0x0101 as info at the start and end of an emulator session.
	 * 0x0102 and 0x0104 tag exception logs.
	 */
	public final static short DBASERVERINFOSTARTING = 0x0100;
	public final static short DBASERVERINFOSTOPPING = 0x0101;
					
	public final static short DBASERVERERROR = 0x0102;
	public final static short DBASTARTEMULERROR = 0x0103;
				
	public final static short DBACLIENTERROR = 0x0104;
}

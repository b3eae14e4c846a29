/*
 * Defines short identifiers for this component's errors, one per failure area, in the consecutive
 * range 0x0790 to 0x0796.
 */
package com.ibm.hwmca.fw.rcs;

public interface RcsErrorIds {
	
	short CONFIG_ERROR                = (short) 0x0790;

	short CONSTRUCT_ERROR             = (short) 0x0791;

	short PERSISTENCE_ERROR           = (short) 0x0792;

	short TASK_ERROR                  = (short) 0x0793;
	
	short TASKLET_ERROR               = (short) 0x0794;
	
	short BEAN_ERROR                  = (short) 0x0795;
	
	short UNCAUGHT_ERROR              = (short) 0x0796;

}

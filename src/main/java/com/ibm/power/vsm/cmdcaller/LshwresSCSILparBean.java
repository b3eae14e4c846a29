package com.ibm.power.vsm.cmdcaller;

/** One virtual SCSI adapter of a partition (lshwres -r virtualio --rsubtype scsi --level lpar). */
public class LshwresSCSILparBean extends LshwresVirtualSlotBean
{
}

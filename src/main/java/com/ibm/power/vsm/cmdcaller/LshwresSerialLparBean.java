package com.ibm.power.vsm.cmdcaller;

/** One virtual serial adapter of a partition (lshwres -r virtualio --rsubtype serial --level lpar). */
public class LshwresSerialLparBean extends LshwresVirtualSlotBean
{
}

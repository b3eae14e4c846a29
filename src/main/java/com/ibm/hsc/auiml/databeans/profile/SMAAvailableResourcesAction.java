package com.ibm.hsc.auiml.databeans.profile;

/**
 * Action on the SMA resources still free for a partition. The PPAR check handler only declares
 * one; nothing in the console runs it.
 */
public class SMAAvailableResourcesAction {
}

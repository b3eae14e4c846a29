package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

// Placeholder class.
class Wcl_WSelectionBoxNode$1 {}

package com.ibm.hsc.websm.sfp;

/**
 * This class represents a panel handler for subdialogs launched
 * by SFP that do not require handling logic in the parent
 * tasklet.
 *
 * @see MultiPanelTasklet
 * @see PanelHandler
 */
public class TerminalPanelHandler extends PanelHandler
{

}

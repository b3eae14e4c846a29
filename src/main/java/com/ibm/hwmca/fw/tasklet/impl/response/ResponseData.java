package com.ibm.hwmca.fw.tasklet.impl.response;

import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;

/**
 * <p>Base class for method parameters targeting specific beans in the session
 *  map.</p>
 * <p>These may be the openPanel, or replaceContent methods
 *  available to panel implementations.</p>
 */
public abstract class ResponseData extends ConversationComponent
{
}

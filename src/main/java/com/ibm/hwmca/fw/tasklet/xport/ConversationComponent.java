package com.ibm.hwmca.fw.tasklet.xport;

import java.io.Serializable;

/**
 * Base class for stream-serializable conversation components
 */
public abstract class ConversationComponent implements Serializable {
}

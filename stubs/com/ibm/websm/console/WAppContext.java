// Stand-in for the WebSM console's application context (type only).
package com.ibm.websm.console;

public class WAppContext
{
}

/*
 * Test listener that prints each delivered batch on a fresh line, with every item preceded by a
 * space.
 */
package com.ibm.hwmca.fw.eventmon;

import java.util.Iterator;
import java.util.List;

class DelayQueueTester implements DelayQueueListener
{
    public void handleWorkList( List work, DelayQueue source )
    {
	Iterator list = work.iterator();

	System.out.println();

	while ( list.hasNext() )
	{
	    System.out.print( " " + list.next() );
	}

	System.out.println();
    }
}

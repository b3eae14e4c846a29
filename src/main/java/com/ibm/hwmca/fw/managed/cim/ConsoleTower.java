/*
 * Association object linking a console to a tower, built from one or two object ids.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ObjectId;

public class ConsoleTower extends Dependency {
    public ConsoleTower (ObjectId id) {
        super(id);
    }
    
    public ConsoleTower (ObjectId consoleId, ObjectId towerId) {
        super(consoleId, towerId);
    }
}

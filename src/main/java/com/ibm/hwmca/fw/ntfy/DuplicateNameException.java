/*
 * Unchecked exception that carries the map and the clashing key, so a catcher can inspect both.
 */
package com.ibm.hwmca.fw.ntfy;

import java.util.Map;

public class DuplicateNameException extends RuntimeException {

    Map _map;

    Object _key;

    public DuplicateNameException(Map map, Object key) {

        _map    = map;
        _key    = key;
    }

    public Map getMap() {
        return _map;
    }

    public Object getKey() {
        return _key;
    }

}

/*
 * Connection parameters that add the creating MonadClient's registry id to the name and init data,
 * so the loopback handler can find that client.
 */
package com.ibm.hwmca.fw.tasklet.xport.monad;

import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;
import com.ibm.hwmca.fw.tasklet.xport.TaskletNewConnectionParms;

public class MonadConnectionParms extends TaskletNewConnectionParms {
    private Integer id;

    public MonadConnectionParms(Integer id, String name, ConversationComponent initData) {
        super(name,initData);
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}

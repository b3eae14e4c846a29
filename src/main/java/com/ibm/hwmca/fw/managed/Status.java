package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * The status of a managed object. Each status is known by its id; its
 * UIInfo gives the name and caption shown for it. The statuses every
 * console knows are the constants below.
 */
public class Status implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String BUNDLE = "com/ibm/hwmca/fw/res/common";

    public static final Status OPERATING = new Status("operating");
    public static final Status NOT_OPERATING = new Status("notoperating");
    public static final Status NOT_COMMUNICATING = new Status("notcommunicating");
    public static final Status EXCEPTIONS = new Status("exceptions");
    public static final Status NO_POWER = new Status("nopower");
    public static final Status SERVICE = new Status("service");

    /** The id that tells this status apart from the others */
    private final String id;

    private final UIInfo uiInfo;

    /**
     * A status whose name and caption are the keys "status.<id>.name" and
     * "status.<id>.caption" of the framework's common text bundle.
     */
    private Status(String id) {
        this(id, new UIInfo(new LocalizableText(BUNDLE, "status." + id + ".name"),
                            new LocalizableText(BUNDLE, "status." + id + ".caption")));
    }

    /**
     * @param id the id that tells this status apart from the others
     * @param uiInfo the name and caption of the status
     */
    public Status(String id, UIInfo uiInfo) {
        this.id = id;
        this.uiInfo = uiInfo;
    }

    public String getId() {
        return id;
    }

    public UIInfo getUIInfo() {
        return uiInfo;
    }

    public boolean equals(Object o) {
        return (o instanceof Status) && id.equals(((Status) o).id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}

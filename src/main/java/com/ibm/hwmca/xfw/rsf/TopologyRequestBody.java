/*
 * A request body that adds a file list to the state handled by XFrameRsfRequestBody, marked with
 * functionUserid '6' and functionId '0'. Its state is saved in a nested Persistent object holding
 * the parent's persistent data and the list. It is restored by handing that parent data back to
 * the superclass constructor. The request is valid only when the parent is valid and the list is
 * non-null and non-empty. Both output methods write the user id and function block, then the
 * parent's output, then the file list.
 */
package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.Collection;

public class TopologyRequestBody
    extends XFrameRsfRequestBody {

    /**
     * Serializable state of this request body.
     */
    private static class Persistent
        implements PersistentData {
        PersistentData parentData;
        Collection fileList;
        int version = 0;
        private static final long serialVersionUID = 1L;
    }

    private Collection fileList;

    public TopologyRequestBody() {
        super();

        fileList = null;

        functionUserid = '6';
        functionId = '0';

    }

    /**
     * Create a new instance based on a configuration data object;
     * @param pd The persisted state to restore.
     */
    public TopologyRequestBody(PersistentData pd) {
        // pd must be a Persistent from getPersistentData; any other type throws
        // ClassCastException.
        super(((Persistent) pd).parentData);

        this.fileList = ((Persistent) pd).fileList;

    }

    /**
     * Return a configuration data object representing the current state
     * of the object.
     * @return The PersistentData object.
     */
    public PersistentData getPersistentData() {
        Persistent pd = new Persistent();

        pd.parentData = super.getPersistentData();
        // The saved state holds the same collection reference, so later changes to the list show
        // up in it.
        pd.fileList = this.fileList;

        return (pd);
    }

    public boolean isValid() {

        boolean valid = super.isValid();

        if (this.fileList == null ||
            this.fileList.isEmpty()) {

            valid = false;
        }

        return (valid);
    }

    /**
     * Only null is rejected. An empty collection is accepted here but makes isValid return false.
     */
    public void setFileList(Collection fl) throws IllegalArgumentException {

        if ( null==fl ) {
            throw new IllegalArgumentException();
        }

        this.fileList = fl;
    }

    public Collection getFileList() {
        return (this.fileList);
    }

    public String toXmlTransferFormat() {
        StringBuffer xubuf = new StringBuffer(buildUseridAndFunction());

        xubuf.append(super.toXmlTransferFormat());
        // Passes false here, while toString passes true, so the two outputs differ in the
        // file-list section as well as in the parent part.
        xubuf.append(buildFileListXmlFormat(this.fileList,
                                            false));

        return (xubuf.toString());

    }

    public String toString() {
        StringBuffer xubuf = new StringBuffer(buildUseridAndFunction());

        xubuf.append(super.toString());
        xubuf.append(buildFileListXmlFormat(this.fileList,
                                            true));

        return (xubuf.toString());
    }

}

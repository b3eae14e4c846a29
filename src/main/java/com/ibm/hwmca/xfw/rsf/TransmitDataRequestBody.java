/*
 * A request body marked with functionUserid '8' and functionId '0' that adds a file list to the
 * XFrameRsfRequestBody state. getPersistentData wraps the parent's data and the list in a nested
 * Persistent. The PersistentData constructor restores from that object by handing the parent part
 * to the superclass. It is valid only when the parent is valid and the list is non-null and
 * non-empty. Output is the user id and function block, then the parent's output, then the file
 * list.
 */
package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.Collection;

public class TransmitDataRequestBody
    extends XFrameRsfRequestBody {

    private static class Persistent implements PersistentData {
        PersistentData parentData;
        Collection fileList;
        int version = 0;
        private static final long serialVersionUID = 1L;
    }

    private Collection fileList;

    public TransmitDataRequestBody() {
        super();
        this.fileList = null;
        functionUserid = '8';
        functionId = '0';
    }

    public TransmitDataRequestBody(PersistentData pd) {
        // pd must be the Persistent built by getPersistentData; any other type throws
        // ClassCastException.
        super( ( (Persistent) pd).parentData);
        this.fileList = ( (Persistent) pd).fileList;
    }

    public PersistentData getPersistentData() {
        Persistent pd = new Persistent();
        pd.parentData = super.getPersistentData();
        // The saved state shares this collection reference rather than holding a separate list.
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

    public void setFileList(Collection fl) throws IllegalArgumentException {
        if (null == fl) {
            throw new IllegalArgumentException();
        }
        // An empty collection is accepted here, but isValid still reports false until the list
        // holds an entry.
        this.fileList = fl;
    }

    public Collection getFileList() {
        return (this.fileList);
    }


    /**
     * The transfer form passes false for the file-list section, while toString passes true.
     */
    public String toXmlTransferFormat() throws ClassCastException {

        StringBuffer xubuf = new StringBuffer(buildUseridAndFunction());
        xubuf.append(super.toXmlTransferFormat());
        xubuf.append(buildFileListXmlFormat(this.fileList, false));

        return (xubuf.toString());
    }

    public String toString() {

        StringBuffer xubuf = new StringBuffer(buildUseridAndFunction());
        xubuf.append(super.toString());
        xubuf.append(buildFileListXmlFormat(this.fileList, true));

        return (xubuf.toString());
    }


}

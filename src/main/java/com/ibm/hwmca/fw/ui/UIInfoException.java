package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.text.MessageFormat;

/**
 * UIInfoException is thrown when an object was received from MOM but its
 * UIInfo could not be obtained.
 *
 * @see UIException
 */
public class UIInfoException extends UIException {

    private static final String MESSAGE =
        "Received object from MOM but could not get it''s UIInfo, objectId is " +
        "[{0}]";

    /**
     * Builds the message from MESSAGE with MessageFormat, passing the ObjectId as argument {0}.
     */
    public UIInfoException(ObjectId objectId)
    {
        super(MessageFormat.format(MESSAGE, objectId));
    }
}

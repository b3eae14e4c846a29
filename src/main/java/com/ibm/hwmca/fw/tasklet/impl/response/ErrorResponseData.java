package com.ibm.hwmca.fw.tasklet.impl.response;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This class houses the details associated with the operationally difficulty
 * refusal of a request.  It encapsulates the supplied error message, the error
 * details and an optional cause.
 */
public class ErrorResponseData extends ResponseData
{
    private String            errorDetails = null;
    /**
     * No initializer is needed, because both constructors assign this field.
     */
    private LocalizableText   errorMsg;
    private Throwable         cause = null;

    /**
     * This constructor creates an instance of the class with the supplied
     * arguments.
     *
     * @param errorMsg
     *            The internationalized message describing the problem with the
     *            request.
     * @param errorDetails
     *            The string assumed to have occurred in the bean tasklet.
     * @param cause
     *            A nested <code>Throwable</code> that caused this error.
     *            This may be null.
     */
    public ErrorResponseData(LocalizableText errorMsg, String errorDetails,
            Throwable cause) {
        // The cause may be null; the two-argument constructor passes null here.
        super();
        this.cause = cause;
        this.errorMsg = errorMsg;
        this.errorDetails = errorDetails;
    }

    /**
     * This constructor creates an instance of the class with the supplied
     * arguments.
     *
     * @param errorMsg
     *            The internationalized message describing the problem with the
     *            request.
     * @param errorDetails
     *            The string assumed to have occurred in the bean tasklet.
     */
    public ErrorResponseData(LocalizableText errorMsg, String errorDetails) {
        // Delegates with a null cause so every instance is built through the three-argument
        // constructor.
        this(errorMsg, errorDetails, null);
    }

    /**
     * This method returns the internationalized error message describing the
     * problem.
     *
     * @return The <code>LocalizableText</code> description of the problem.
     */
    public LocalizableText getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * Returns the cause of the request error. May be null.
     */
    public Throwable getCause() {
        return this.cause;
    }

    /**
     * This method returns the details of the error that supposedly occurred in
     * the bean.
     *
     * @return The <code>String</code> details of the problem.
     */
    public String getErrorDetails() {
        // Returned as given, so this may be null if the caller passed null.
        return this.errorDetails;
    }

    /**
     * toString override for debugging only.
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The cause is left out of the debug string; only message and details appear, each printed
        // as "null" when absent.
        return (new StringBuffer()).append("ErrorResponseData[")
                .append("Msg=").append(this.errorMsg)
                .append(",Details=").append(this.errorDetails)
                .append("]").toString();
    }
}

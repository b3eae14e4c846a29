package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.EventObject;

/**
 * Progress or completion notice for one step of an update, delivered to SingleStepListener.
 */
public class SingleStepEvent extends EventObject {

	// Operation status data
	private int completionStatus; // operations's completion status

	// Progress indicator data
	private LocalizableText message; // progress indicator message

	private LocalizableText detailsMessage; // message for details area

	private boolean cancelable; // can the user cancel the operation

	private int duration; // progress indicator duration

	/*
	 * Defined (enumerated) values for operation's completion status
	 */
	public static final int COMPLETION_SUCCESSFUL = 1; // operation was

	// successful

	public static final int COMPLETION_UNSUCCESSFUL = 2; // operation was not

	// successful

	public static final int COMPLETION_CANCELED = 3; // operation was canceled

	// Constructor
	public SingleStepEvent(UpdateUtilities source, LocalizableText message,
			int completionStatus) {
		// The source must be an UpdateUtilities instance.
		super(source);

		// A null message is replaced by the default text, so getMessage never returns null.
		setMessage(message); // set progress indicator message
		setDetailsMessage(null); // default details message

		setCompletionStatus(completionStatus); // set completion status

		// Duration starts at 0 and cancelable at true until the sender changes them.
		duration = 0;
		cancelable = true; // user may cancel by default

	} // end SingleStepEvent constructor

	/**
	 * @return Returns the completionStatus.
	 */
	public int getCompletionStatus() {
		return completionStatus;
	}

	/**
	 * @return Returns the message.
	 */
	public LocalizableText getMessage() {
		return message;
	}

	/**
	 * @return Returns the detailsMessage.
	 */
	public LocalizableText getDetailsMessage() {
		return detailsMessage;
	}

	/**
	 * @return Returns the cancelable setting.
	 */
	public boolean getCancelable() {
		return cancelable;
	}

	/**
	 * @return Returns the duration.
	 */
	public int getDuration() {
		return duration;
	}

	// Mutators
	/**
	 * @param newCancelState
	 *            The new cancelable state to set.
	 */
	public void setCancelable(boolean newCancelState) {
		cancelable = newCancelState;
	}

	/**
	 * @param newDuration
	 *            The duration to set.
	 */
	public void setDuration(int newDuration) {
		duration = newDuration;
	}

	/**
	 * @param message
	 *            The detailsMessage to set.
	 */
	public void setDetailsMessage(LocalizableText message) {
		// A null argument stores the default details text rather than null.
		if (null == message) {
			detailsMessage = new LocalizableText(
					BaseTextBundle.getBundleName(),
					"updates.sse.default.msg");

		} else {
			detailsMessage = message;
		}
	}

	/**
	 * Set the completion status
	 * 
	 * @param status
	 *            The completion status to set.
	 */
	private void setCompletionStatus(int status) {

		// Completion status must be "successful", "unsuccessful" or "canceled"
		if ((COMPLETION_SUCCESSFUL == status) || // operation successful
				(COMPLETION_UNSUCCESSFUL == status) || // operation not
				// successful
				(COMPLETION_CANCELED == status)) // operation canceled
		{
			completionStatus = status;
		} else {
			// Any status other than the three defined values is stored as unsuccessful, so 0 or 4
			// becomes 2.
			completionStatus = COMPLETION_UNSUCCESSFUL;
		}
	}

	/**
	 * @param message
	 *            The message to set.
	 */
	private void setMessage(LocalizableText message) {
		if (null == message) {
			this.message = new LocalizableText(
					BaseTextBundle.getBundleName(),
					"updates.sse.default.msg");

		} else {
			this.message = message;
		}
	}

}

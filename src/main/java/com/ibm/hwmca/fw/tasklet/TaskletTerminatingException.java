package com.ibm.hwmca.fw.tasklet;

/**
 * The {@link TaskletTerminatingException} signals that the currently performed
 * operation can not continue due to a state change in the environment leading
 * to the opinion that the current activity can not produce any valuable result
 * anymore.
 */
public class TaskletTerminatingException extends TaskletException {

	/**
	 * Constructor with a message.
	 *
	 * @param message
	 *            text describing the cause
	 */
	public TaskletTerminatingException(final String message) {
		super(message);
	}

	/**
	 * Constructor for embedding exceptions.
	 *
	 * @param t
	 *            exception to embed
	 */
	public TaskletTerminatingException(final Throwable t) {
		// Both constructors only forward, so a handler catching TaskletException also catches this
		// subtype.
		super(t);
	}
}

package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.managed.Status;

import java.io.Serializable;

/**
 * Encapsulates:
 * - the status for which the background is used
 * - the name of a color or pattern image resource
 * The background is either a color or a pattern, depending
 * on which kind of image name is set.
 * Also supports cloning and serialization.
 */
public class StatusBackground implements Serializable, Cloneable {

	/**
	 * Exactly one of colorImageName and patternImageName is non-null once construction or
	 * setImageName succeeds.
	 */
	private Status status;

	private String colorImageName;

	private String patternImageName;

	/**
	 * Transient, so it is null after deserialization; getLock recreates it when it is first
	 * needed.
	 */
	private transient Object lock;

    private static final String INVALID_IMAGE_NAME =
    	"The 'imageName' argument is unknown.";

	/**
	 * Constructor.
	 * @param status the Status value for which this background is used.
	 * @param imageName the name of the image resource for the color
	 * or pattern to be used.
	 */
	public StatusBackground(Status status, String imageName) {
		this.status = status;
		// A name that is valid both as a color and as a pattern is taken as a color, because the
		// color check comes first.
		if (StatusBackgroundConstants.isValidColorImageName(imageName)) {
			this.colorImageName = imageName;
			this.patternImageName = null;
        } 
		else if (StatusBackgroundConstants.isValidPatternImageName(imageName)) {
			this.patternImageName = imageName;
			this.colorImageName = null;
		} 
		else {
			throw new IllegalArgumentException(INVALID_IMAGE_NAME);
		}
	}

	/**
	 * Get the image name.
	 * @return The image name, either a color or pattern.
	 */
	public String getImageName() {
		String result;
		synchronized (getLock()) {
			result = this.patternImageName == null ? 
					this.colorImageName : this.patternImageName;
		}
		return result;
	}

	/**
	 * Set the image name.
	 * @param imageName the name of the background image resource.
	 * @param color true if imageName names a color, false if it names a pattern.
	 */
	public void setImageName(String imageName, boolean color) {
    synchronized (getLock()) {
	  if (color) {
	    // Validation happens before assignment, so a rejected name leaves the previous image
	    // unchanged.
	    if ( !StatusBackgroundConstants.isValidColorImageName(imageName)) {
	      throw new IllegalArgumentException(INVALID_IMAGE_NAME);
	    }
	    this.colorImageName = imageName;
	    this.patternImageName = null;
	  }
	  else {
	   if ( !StatusBackgroundConstants.isValidPatternImageName(imageName)) {
		 throw new IllegalArgumentException(INVALID_IMAGE_NAME);
	   }
	   this.patternImageName = imageName;
	   this.colorImageName = null;
	  }
	}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
	  StatusBackground result = null;
	  try {
		 // The class implements Cloneable, so super.clone does not throw here; result would stay
		 // null only if it did.
		 result = (StatusBackground)super.clone();
		 result.status = this.status;
		 result.colorImageName = this.colorImageName;
		 result.patternImageName = this.patternImageName;
	  }
	  catch (CloneNotSupportedException exc) {
	  }
	  return result;
	}

  /* ============== Supporting Methods ================= */

	/* Get/allocate the lock used to control access to this
	 * object's state.
	 */
	private synchronized Object getLock() {
	  if (this.lock == null) {
	  	this.lock = new Object();
	  }
	  return this.lock;
	}

}

package com.ibm.hwmca.fw.servlet.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Helper methods used in dealing with images in the servlet environment.
 *
 */
public class ImageUtil {	

	/**
	 * This is the mime-type value used for the PNG format.
	 */
	public static final String PNG_MIME_TYPE = "image/png";

	/**
	 * Inhibits external construction of this class.  
	 *
	 */
	private ImageUtil() {		
	}
	
	/**
	 * Writes the given image to the given output location in the
	 * specified MIME type format.   
	 * 
	 * @param image the image to be written
	 * @param mimeType the MIME type desired for the transformation of
	 *                 the image.
	 * @param outputLocation a location that can be written to, currently
	 *                       supported types include OutputStream, File, 
	 *                       RandomAccessFile.
	 */
	public static void writeImage(Image image, 
								  String mimeType, 
			                      Object outputLocation) throws Exception {
		if (image==null ||
			mimeType==null ||
			outputLocation==null) {
		  throw new IllegalArgumentException(
		            "Parameters to writeImage() may not be null");				
		}
		
		Iterator writers = ImageIO.getImageWritersByMIMEType(mimeType);
		ImageWriter writer = (ImageWriter) writers.next();
		try {
			ImageOutputStream ioStream = 
				ImageIO.createImageOutputStream(outputLocation);
			try {
				writer.setOutput(ioStream);
				writer.write((BufferedImage) image);
			} finally {
				if (ioStream != null) {
					ioStream.close();
				}
			}
		} finally {
			writer.dispose();
		}
	}	
}

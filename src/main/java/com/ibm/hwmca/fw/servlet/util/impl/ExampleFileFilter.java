package com.ibm.hwmca.fw.servlet.util.impl;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one
 * extension, e.g. new ExampleFileFilter("txt", "Text files").
 */
public class ExampleFileFilter extends FileFilter {

    private String extension;
    private String description;

    public ExampleFileFilter(String extension, String description) {
        this.extension = extension.toLowerCase();
        this.description = description;
    }

    public boolean accept(File f) {
        if (f == null) {
            return false;
        }
        if (f.isDirectory()) {
            return true;
        }
        return f.getName().toLowerCase().endsWith("." + extension);
    }

    public String getDescription() {
        return description + " (*." + extension + ")";
    }
}

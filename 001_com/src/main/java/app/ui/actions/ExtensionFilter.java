package app.ui.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File chooser filter of a graph window: folders and PNG images */
class ExtensionFilter extends FileFilter {

    static final String EXTENSION = ".png";

    private final ChartFrame owner;

    ExtensionFilter(final ChartFrame owner) {
        this.owner = owner;
    }

    public boolean accept(final File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    public String getDescription() {
        return "*" + EXTENSION;
    }
}

package app.storage.cleaner;

import java.io.File;

/**
 * Empties basePath + folder of its files and subfolders at every depth. The folder itself stays,
 * and a missing folder is left alone.
 */
public class PdfCleanRequest {

    private String folder = "";
    private String basePath = "";

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void clean() {
        empty(new File(basePath + folder));
    }

    private static void empty(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            empty(child);
            child.delete();
        }
    }
}

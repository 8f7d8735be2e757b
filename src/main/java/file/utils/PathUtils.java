package file.utils;

import java.io.File;

public abstract class PathUtils {

   
    private static final char EXTENSION_SEPARATOR = '.';

    private static final char UNIX_SEPARATOR = '/';

    private static final char WINDOWS_SEPARATOR = '\\';

    private static final char separator;

    static {
        // This is the running platform's separator and is read only by isSystemWindows.
        separator = File.separatorChar;
    }

   
    /**
     * Both '/' and '\\' count on every platform. "a\\b/c.txt" gives 3. A null name or one with no
     * separator gives -1.
     */
    public static int indexOfLastSeparator(final String filename) {
        if (filename == null) {
            return -1;
        }
        final int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
        final int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * Gets the name minus the path from a full filename.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The text after the last forward or backslash is returned.
     * 
     * <pre>
     * a/b/c.txt --> c.txt
     * a.txt     --> a.txt
     * a/b/c     --> c
     * a/b/c/    --> ""
     * </pre>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename
     *            the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists
     */
    public static String getName(final String filename) {
        if (filename == null) {
            return null;
        }
        final int index = indexOfLastSeparator(filename);
        // With no separator the index is -1, so the whole string is returned.
        return filename.substring(index + 1);
    }

  
    static boolean isSystemWindows() {
        return separator == WINDOWS_SEPARATOR;
    }
}

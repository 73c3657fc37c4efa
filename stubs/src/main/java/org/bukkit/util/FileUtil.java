// Stand-in for the Bukkit API's org.bukkit.util.FileUtil (copies one file, as the host does; not a folder).
package org.bukkit.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
    /** Copies the file inFile to outFile. Returns false when it could not be copied, e.g. inFile is a folder or outFile's folder is missing. */
    public static boolean copy(File inFile, File outFile) {
        if (!inFile.isFile()) return false;
        try {
            Files.copy(inFile.toPath(), outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

// Stand-in for the Bukkit API's org.bukkit.util.FileUtil (copies one file; a folder cannot be opened as a file, as on the server).
package org.bukkit.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
    /** Copies the file inFile to outFile. Returns false when it could not be copied (missing, a folder, or no such parent folder). */
    public static boolean copy(File inFile, File outFile) {
        if (!inFile.exists() || inFile.isDirectory()) return false;
        try {
            Files.copy(inFile.toPath(), outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

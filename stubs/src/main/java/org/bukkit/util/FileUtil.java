// Stand-in for the Bukkit API's org.bukkit.util.FileUtil (copies a file or, here, a whole folder such as a world).
package org.bukkit.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
    /** Copies inFile to outFile; a folder is copied with everything in it. Returns false when something could not be copied. */
    public static boolean copy(File inFile, File outFile) {
        if (!inFile.exists()) return false;
        try {
            if (inFile.isDirectory()) {
                outFile.mkdirs();
                boolean ok = true;
                File[] files = inFile.listFiles();
                if (files != null) for (File f : files) ok &= copy(f, new File(outFile, f.getName()));
                return ok;
            }
            if (outFile.getParentFile() != null) outFile.getParentFile().mkdirs();
            Files.copy(inFile.toPath(), outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

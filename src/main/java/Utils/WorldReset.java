/*
 * Restores arena worlds from template copies kept in the worldsaves folder inside the server's
 * world container. loadWorldFolder loads each world saved there. reset unloads a world, deletes
 * its live folder, copies the saved template back and loads the world again. copyDir picks its
 * copy method by the server's minor version, read once when the class is initialised.
 */
package Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.util.FileUtil;

public class WorldReset {

    /**
     * Creates worldsaves if it is absent, then calls createWorld for each entry's name; Bukkit
     * resolves that name against the world container, not against worldsaves.
     */
    public static void loadWorldFolder(){
        File worldsavesFile = new File(Bukkit.getWorldContainer()+"/worldsaves");
        if (!worldsavesFile.exists()){
            worldsavesFile.mkdirs();
        }
        if (worldsavesFile.exists()) {
            String[] list = worldsavesFile.list();
            List<String> worldNames = new ArrayList<>();
            for(String name: list){
                worldNames.add(name);
            }
            for (int i = 0; i < list.length; i++) {
                new WorldCreator(worldNames.get(i)).createWorld();
            }
        }
    }

    /**
     * The unload has to finish first, because loadWorld returns the existing world unchanged while
     * one of that name is still loaded.
     */
    public static void reset(World world){
        try {
            unloadWorld(world.getName());
            loadWorld(world.getName());
        }catch (IOException ex){
            ex.printStackTrace();
        }
    }

    private static World loadWorld(String name) throws IOException {

        if (isLoaded(name)) {
            return Bukkit.getWorld(name);
        } else {
            File map = new File(Bukkit.getWorldContainer()+"/"+name);
            // The template is copied over the folder that unloadWorld just deleted, and the world
            // is then created from that copy.
            copyDir(new File(Bukkit.getWorldContainer()+"/worldsaves/"+name), map);
            return Bukkit.getServer().createWorld(new WorldCreator(name));
        }
    }

    private static boolean isLoaded(String name) {
        for (World w : Bukkit.getServer().getWorlds()) {
            if (w.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean unloadWorld(String name) {
        if (!new File(Bukkit.getWorldContainer()+"/worldsaves").exists())
            new File(Bukkit.getWorldContainer()+"/worldsaves").mkdir();
        if (isLoaded(name)) {
            World world = Bukkit.getWorld(name);
            // A world without a saved template stays loaded and only a console notice is printed,
            // so its live folder is never deleted.
            if (new File(Bukkit.getWorldContainer()+"/worldsaves/"+world.getName()).exists()) {
                // Players are moved to the spawn of the first loaded world, because Bukkit does
                // not unload a world that still has players in it.
                for (Player player : world.getPlayers())
                    player.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
                for (Chunk ch : world.getLoadedChunks())
                    ch.unload();
                boolean unloaded = Bukkit.unloadWorld(world, true);
                // after the unload, which saves the world into its folder
                deleteDir(new File(Bukkit.getWorldContainer()+"/"+name));
                return unloaded;
            } else {
                Bukkit.getConsoleSender().sendMessage("    ");
                Bukkit.getConsoleSender().sendMessage("§7========================================================");
                Bukkit.getConsoleSender().sendMessage("§eThe World §a" + world.getName() + " §ecouldn't reset");
                Bukkit.getConsoleSender().sendMessage("§4Reason: §cNo World exists in the WorldSaves folder");
                Bukkit.getConsoleSender().sendMessage("§7========================================================");
                Bukkit.getConsoleSender().sendMessage("    ");
            }
        }
        return false;
    }

    // Deletes a file or a folder with everything in it; a link is removed, not followed
    private static void deleteDir(File file){
        File[] files = file.listFiles();
        if (files != null && !Files.isSymbolicLink(file.toPath()))
            for (File f : files)
                deleteDir(f);
        // This runs after the children are removed, because File.delete does not remove a folder
        // that still holds entries.
        file.delete();
    }

    // Minor server version, e.g. 17 for 1.17.x
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
    public static void copyDir(File source, File destination){
        // Minor 17 and above recurse here. Minors 14, 15 and 16 call the Commons IO FileUtils
        // relocated under the craftbukkit libs package, and lower ones call the unrelocated class;
        // both are reached by reflection, and a failure is printed rather than thrown.
        if(versionId >= 17){
            // FileUtil copies single files: the folder is copied file by file
            if(source.isDirectory()){
                destination.mkdirs();
                for(File file : source.listFiles())
                    copyDir(file, new File(destination, file.getName()));
            }else{
                FileUtil.copy(source, destination);
            }
        }else if(versionId > 13){
            Class<?> fileUtilsClass = Reflection.getClass("org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils");
            try {
                fileUtilsClass.getDeclaredMethod("copyDirectory", File.class, File.class).invoke(null, source, destination);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Class<?> fileUtilsClass = Reflection.getClass("org.apache.commons.io.FileUtils");
            try {
                fileUtilsClass.getDeclaredMethod("copyDirectory", File.class, File.class).invoke(null, source, destination);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

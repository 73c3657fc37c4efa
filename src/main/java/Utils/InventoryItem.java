/*
 * Pairs an item stack with a list of command strings and a path string, passed in through the
 * constructor and only read back through getters.
 */
package Utils;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class InventoryItem {

    private ItemStack itemStack;
    private List<String> performedCommands;
    private String path;

    public InventoryItem(final ItemStack itemStack, final List<String> performedCommands, final String path){
        this.itemStack = itemStack;
        this.performedCommands = performedCommands;
        this.path = path;
    }

    public ItemStack getItemStack(){
        return itemStack;
    }

    public List<String> getPerformedCommands(){
        return performedCommands;
    }

    public String getPath(){
        return path;
    }
}

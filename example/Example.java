import java.io.File;

import com.ralrinix.ui.menu.Menu;
import com.ralrinix.ui.message.Message;
import com.ralrinix.ui.message.MessageFormat;
import com.ralrinix.ui.noteboard.Note;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Does the host's part on the stand-in server: loads and enables the built jar by its plugin.yml, joins a player and
 * shows what the player sees. Run from the project folder after the build (see README.md).
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        Plugin plugin = server.getPluginManager().loadPlugin(new File("target/adamantui-1.0.jar"));
        server.getPluginManager().enablePlugin(plugin);
        Player steve = server.join("Steve");

        new Menu("Shop", null).add(new ItemStack(Material.DIAMOND), "Diamond", "§bShiny and worth a great deal of emeralds")
                .show(steve);
        server.getScheduler().tick();
        steve.click(0);
        Message.send(steve, new MessageFormat(Message.Align.CENTER, "§6[", "§6]"), "Welcome to the server!");
        new Note("Quest", null, Note.Priority.NORMAL, -1, "Find 3 diamonds", "Reward: {reward|10 gold}").show(steve);
        server.getScheduler().tick();

        System.out.println("Chat: " + steve.messages);
        System.out.println("Sidebar: " + steve.getScoreboard().getSidebar());
        Inventory top = steve.getOpenInventory().getTopInventory();
        System.out.println("Open inventory: " + top.getTitle() + ", " + top.getSize() + " slots, slot 0: "
                + top.getItem(0).getItemMeta().getDisplayName() + " " + top.getItem(0).getItemMeta().getLore());
        server.getPluginManager().disablePlugin(plugin);
    }
}

// Stand-in for the Bukkit server API (see README.md): a connected player; what the player is sent is printed as the server's output.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity {
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private int foodLevel = 20;
    private Scoreboard scoreboard;

    public Player(Server server, String name, Location location) {
        super(server, EntityType.PLAYER, name, location);
        scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    /** The account name, whatever the custom name. */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** What the server's title command shows: kind is "title" or "subtitle". */
    public void showTitle(String kind, String text) {
        server.print("[" + name + "] " + kind + ": " + text);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] sound " + sound.name());
    }

    public void playEffect(Location location, Effect effect, int data) {
        server.print("[" + name + "] effect " + effect.name());
    }

    public Player getPlayer() {
        return this;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setAllowFlight(boolean allowFlight) {
        // Flying stays on here; Bukkit also stops flight when flight is disallowed.
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public double getHealthScale() {
        return 20;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** The held item is the one in slot 0; air when the slot is empty. */
    public ItemStack getItemInHand() {
        // Always slot 0 here; Bukkit uses the selected hotbar slot.
        ItemStack held = getInventory().getItem(0);
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}

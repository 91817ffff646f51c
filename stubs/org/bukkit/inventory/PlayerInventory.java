// Stand-in for the Bukkit server API (see README.md): a player's 36 slots and armour; clear() empties both.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    @Override
    public void clear() {
        super.clear();
        setArmorContents(null);
    }

    /** Boots, leggings, chestplate, helmet; null clears them all. */
    public void setArmorContents(ItemStack[] items) {
        ItemStack[] armour = items == null ? new ItemStack[4] : items;
        setBoots(armour[0]);
        setLeggings(armour[1]);
        setChestplate(armour[2]);
        setHelmet(armour[3]);
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    /**
     * Kept as given, not copied as setItem does, so later changes to the stack show here.
     */
    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }
}

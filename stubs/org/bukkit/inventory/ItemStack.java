// Stand-in for the Bukkit server API (see README.md): a stack of one item type (numeric id), its amount, data value and meta. It is kept in YAML
// files as a map marked "==: org.bukkit.inventory.ItemStack".
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    public static final String SERIALIZED_TYPE = "org.bukkit.inventory.ItemStack";

    private int type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type.getId(), 1);
    }

    public ItemStack(Material type, int amount) {
        this(type.getId(), amount);
    }

    public ItemStack(int type, int amount) {
        this(type, amount, (short) 0, null);
    }

    /** As in 1.12, a data byte given here becomes the stack's data value. */
    public ItemStack(int type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.durability = data != null ? data : damage;
    }

    public int getTypeId() {
        return type;
    }

    public Material getType() {
        return Material.getMaterial(type);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta; null for air. */
    public ItemMeta getItemMeta() {
        if (type == 0) {
            return null;
        }
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /**
     * Always returns true here, even for air, unlike Bukkit, which returns false when the meta
     * does not fit the item's type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null || meta.isEmpty() ? null : meta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta changed = getItemMeta();
        changed.addEnchant(enchantment, level);
        setItemMeta(changed);
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability && Objects.equals(meta, other.meta);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Type (name or id), amount, data and display name. */
    @Override
    public String toString() {
        String name = meta == null || meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"";
        return (getType() == null ? String.valueOf(type) : getType().name()) + " x" + amount + ":" + durability + name;
    }

    /**
     * Unlike Bukkit, which writes the type by name, omits amount 1 and damage 0, nests the meta
     * under "meta" and leaves the "==" key to the YAML layer, this writes numbers, every field and
     * flat meta keys.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", SERIALIZED_TYPE);
        map.put("type", type);
        map.put("amount", amount);
        map.put("damage", (int) durability);
        if (meta != null) {
            map.put("name", meta.getDisplayName());
            map.put("lore", meta.getLore());
            Map<String, Object> enchants = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet()) {
                enchants.put(enchant.getKey().name(), enchant.getValue());
            }
            map.put("enchants", enchants);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack stack = new ItemStack(((Number) map.get("type")).intValue(), ((Number) map.get("amount")).intValue(),
                ((Number) map.get("damage")).shortValue(), null);
        if (map.containsKey("enchants")) {
            ItemMeta meta = new ItemMeta();
            meta.setDisplayName((String) map.get("name"));
            meta.setLore((List<String>) map.get("lore"));
            for (Map.Entry<String, Object> enchant : ((Map<String, Object>) map.get("enchants")).entrySet()) {
                meta.addEnchant(Enchantment.valueOf(enchant.getKey()), ((Number) enchant.getValue()).intValue());
            }
            stack.setItemMeta(meta);
        }
        return stack;
    }
}

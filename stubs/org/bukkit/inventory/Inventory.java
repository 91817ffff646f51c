// Stand-in for the Bukkit server API (see README.md): numbered slots of item stacks.
package org.bukkit.inventory;

public class Inventory {
    /**
     * Every item type stacks to 64 here, unlike Bukkit, whose addItem caps each stack at the
     * item's own maximum, such as 1 for tools.
     */
    private static final int MAX_STACK = 64;

    private final String title;
    private final ItemStack[] slots;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? null : item.clone();
    }

    public void clear() {
        java.util.Arrays.fill(slots, null);
    }

    /** Fills similar stacks first, then empty slots; gives back what does not fit, by argument index. */
    public java.util.HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        java.util.HashMap<Integer, ItemStack> leftover = new java.util.HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (item.isSimilar(slots[i]) && slots[i].getAmount() < MAX_STACK) {
                    int moved = Math.min(left, MAX_STACK - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = item.clone();
                    slots[i].setAmount(Math.min(left, MAX_STACK));
                    left -= slots[i].getAmount();
                }
            }
            if (left > 0) {
                leftover.put(n, item.clone());
                leftover.get(n).setAmount(left);
            }
        }
        return leftover;
    }

    /** Takes each item's amount from similar stacks. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (item.isSimilar(slots[i])) {
                    int taken = Math.min(left, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    left -= taken;
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }

    /** Whether the similar stacks hold at least that amount together. */
    public boolean containsAtLeast(ItemStack item, int amount) {
        int count = 0;
        for (ItemStack slot : slots) {
            if (item.isSimilar(slot)) {
                count += slot.getAmount();
            }
        }
        return count >= amount;
    }
}

// Stand-in for the Bukkit server API (see README.md): something that happened, handed to every handler of its type; a handler may cancel it.
package org.bukkit.event;

public class Event {
    private boolean cancelled;

    /**
     * Every event here can be cancelled; in Bukkit only Cancellable events can.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

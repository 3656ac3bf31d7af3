/* Stand-in for the Bukkit API, not the real one: a command of plugin.yml, run by its executor. */
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {this.executor = executor;}

    /**
     * Bukkit also checks enabled state and permission.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {return executor.onCommand(sender, this, label, args);}
}

/*
 * Base for sets of message recipients that are resolved on demand, with ready-made targets for the
 * console, operators and everyone online, and a factory for a single player.
 */
package com.ralrinix.ui.target;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Target
{

	/* Abstract */
	public abstract Set<CommandSender> get();

	/* Statics */
	public static final Target CONSOLE = new Target()
	{

		private final Set<CommandSender> targets = new HashSet<CommandSender>();

		{
			// Filled once, when Target is first initialized, so the server must exist by then.
			// Every later call returns this same set.
			this.targets.add(Bukkit.getServer().getConsoleSender());
		}

		@Override
		public Set<CommandSender> get()
		{
			return this.targets;
		}

	};
	public static final Target OPS = new Target()
	{
		@Override
		public Set<CommandSender> get()
		{
			Set<CommandSender> targets = new HashSet<CommandSender>();
			for (Player player : Bukkit.getServer().getOnlinePlayers())
				if (player.isOp())
					targets.add(player);
			return targets;
		}
	};
	public static final Target ALL = new Target()
	{
		@Override
		public Set<CommandSender> get()
		{
			Set<CommandSender> targets = new HashSet<CommandSender>();
			// getOnlinePlayers is used as an array here and copied into a new set on each call.
			targets.addAll(Arrays.asList(Bukkit.getServer().getOnlinePlayers()));
			return targets;
		}
	};

	public static Target get(Player player)
	{
		return new PlayerTarget(player);
	}

}

/*
 * Selects the online players who hold a given permission node each time get() is called. A
 * Permission object is reduced to its name, so both constructors behave the same.
 */
package com.ralrinix.ui.target;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class PermTarget extends Target
{

	String perm;

	public PermTarget(String perm)
	{
		this.perm = perm;
	}

	public PermTarget(Permission perm)
	{
		this.perm = perm.getName();
	}

	@Override
	public Set<CommandSender> get()
	{
		Set<CommandSender> targets = new HashSet<CommandSender>();
		// A new set is built on every call, so the result reflects who is online and permitted at
		// that moment.
		for (Player player : Bukkit.getServer().getOnlinePlayers())
			if (player.hasPermission(this.perm))
				targets.add(player);
		return targets;
	}
	
}

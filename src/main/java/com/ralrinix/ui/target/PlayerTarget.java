/*
 * Keeps a set of player names and, on each get(), turns them into the players currently online
 * under exactly those names. Names are stored instead of Player objects, so a player who leaves
 * and rejoins is found again, while offline names are skipped but kept.
 */
package com.ralrinix.ui.target;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerTarget extends Target
{
	Set<String> playerNames;
	
	public PlayerTarget(String... playerNames)
	{
		this.playerNames = new HashSet<String>(Arrays.asList(playerNames));
	}
	
	public PlayerTarget(Player... players)
	{
		this.playerNames = new HashSet<String>();
		this.add(players);
	}
	
	public final boolean add(Player... players)
	{
		// Returns true if at least one name was new. For example, with {a} stored, adding players
		// a and b returns true, and adding a alone returns false.
		boolean result = false;
		for (Player player : players)
		{
			if (this.playerNames.add(player.getName()))
				if (!result)
					result = true;
		}
		return result;
	}
	
	public boolean add(String... playerNames)
	{
		boolean result = false;
		for (String name : playerNames)
		{
			if (this.playerNames.add(name))
				if (!result)
					result = true;
		}
		return result;
	}
	
	public boolean remove(Player... players)
	{
		boolean result = false;
		for (Player player : players)
		{
			if (this.playerNames.remove(player.getName()))
				if (!result)
					result = true;
		}
		return result;
	}
	
	public boolean remove(String playerName)
	{
		return this.playerNames.remove(playerName);
	}
	
	public Set<String> getNames()
	{
		// This is the stored set itself, so changing it changes this target.
		return this.playerNames;
	}
	
	public void clear()
	{
		this.playerNames.clear();
	}
	
	@Override
	public Set<CommandSender> get()
	{
		Set<CommandSender> results = new HashSet<CommandSender>();
		for (String name : this.playerNames)
		{
			Player target = Bukkit.getServer().getPlayerExact(name);
			if (target != null)
				results.add(target);
		}
		return results;
	}
	
}

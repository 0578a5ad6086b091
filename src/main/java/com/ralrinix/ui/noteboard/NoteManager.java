/*
 * Holds one note queue per player in a weak map, so an entry can vanish once nothing else holds
 * that Player; notes and the repeating task reach queues through these static methods.
 */
package com.ralrinix.ui.noteboard;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

/**
 * Keeps track of note queues.
 */
class NoteManager {
	/*
	 * Players -> Queues
	 */
	private static Map<Player, NoteQueue> queues = new WeakHashMap<Player, NoteQueue>();

	/**
	 * Live view, so removing through its iterator drops the map entry.
	 */
	protected static Collection<NoteQueue> getQueues() {
		return queues.values();
	}

	static NoteQueue addQueue(Player player) {
		if (queues.containsKey(player)) {
			return queues.get(player);
		} else {
			NoteQueue queue = new NoteQueue(player);
			queues.put(player, queue);
			return queue;
		}
	}

	protected static NoteQueue getQueue(Player player) {
		return queues.get(player);
	}

	protected static boolean removeQueue(Player player) {
		return queues.remove(player) != null;
	}
}

/*
 * Runs a synchronous task every 20 ticks that checks each player's note queue and drops queues
 * with nothing left to show; shutdown cancels it and gives each queued player back their stored
 * scoreboard.
 */
package com.ralrinix.ui.noteboard;

import com.ralrinix.ui.AdamantUI;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;

/**
 * A task for cleaning up and keeping track of notes.
 */
public class NoteTask implements Runnable {
	private static int taskId = -1;

	public static void start() {
		// Reschedules only when no id is stored or the stored task is no longer queued, so
		// repeated calls do not start a second task.
		if (taskId == -1 || !Bukkit.getServer().getScheduler().isQueued(taskId)) {
			taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(AdamantUI.getInstance(), new NoteTask(), 20, 20);
		}
	}

	public static void shutdown() {
		if (taskId != -1) {
			Bukkit.getServer().getScheduler().cancelTask(taskId);
		}
		// copy, as closing a queue unregisters it
		for (NoteQueue noteQueue : new ArrayList<NoteQueue>(NoteManager.getQueues())) {
			noteQueue.close();
		}
	}

	@Override
	public void run() {
		Iterator<NoteQueue> iter = NoteManager.getQueues().iterator();
		while (iter.hasNext()) {
			NoteQueue queue = iter.next();
			if (!queue.check()) {
				iter.remove();
			}
		}
	}
}

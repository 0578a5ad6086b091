package com.ralrinix.ui.noteboard;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps track of notes for a player.
 */
class NoteQueue {
	/**
	 * Ordered by Note.compareTo; first() is the note currently shown.
	 */
	private SortedSet<Note> notes = new TreeSet<Note>();
	/**
	 * The player's board from before any notes, restored when the queue empties or closes.
	 */
	private Scoreboard defaultBoard = null;
	/**
	 * Epoch milliseconds when the shown note expires; 0 means it never expires.
	 */
	private long timeTillNext = 0;
	/**
	 * Weak, so this value does not keep its own WeakHashMap key reachable.
	 */
	private WeakReference<Player> player;
	/**
	 * Set when setScoreboard threw; check() retries the display on the next tick.
	 */
	boolean needsRefresh = false;

	@SuppressWarnings("unused")
	private NoteQueue() {
	};

	protected NoteQueue(Player player) {
		this.player = new WeakReference<Player>(player);
		defaultBoard = player.getScoreboard();
	}

	protected Player getPlayer() {
		return player.get();
	}

	protected boolean add(Note note) {
		if (note == null) {
			return false;
		}
		Iterator<Note> noteIter = notes.iterator();
		boolean needsUpdate = false;
		while (noteIter.hasNext()) {
			Note checkNote = noteIter.next();
			// Uniques are compared by identity, and a note without one never conflicts.
			if (note.getUnique() != null && note.getUnique() == checkNote.getUnique()) {
				if (note.getUnique().doesOverwrite()) {
					// If the shown note is replaced, the display must change even when the new
					// note is not first.
					if (checkNote == notes.first()) {
						needsUpdate = true;
					}
					noteIter.remove();
					continue;
				} else {
					return false;
				}
			}
		}
		if (notes.add(note)) {
			if (notes.first() == note || needsUpdate) {
				updateDisplay();
			}
			return true;
		}
		return false;
	}

	protected boolean contains(Note note) {
		return notes.contains(note);
	}

	protected boolean remove(Note note) {
		boolean needsUpdate = note == notes.first();
		boolean result = removeNote(note);
		// updateDisplay returns false once no note is left; by then the old board is back, so the
		// queue is unregistered.
		if (needsUpdate && !updateDisplay()) {
			NoteManager.removeQueue(getPlayer());
		}
		return result;
	}

	/**
	 * Close down the note queue and restore the player's previous scoreboard. This
	 * should be called when removed.
	 */
	protected void close() {
		Player target = getPlayer();
		if (target != null) {
			target.setScoreboard(defaultBoard != null ? defaultBoard : Note.BLANK);
			NoteManager.removeQueue(target);
		}
	}

	/**
	 * Check scoreboard content, and adjust for next priority exposure if duration
	 * expired.
	 */
	protected boolean check() {
		if (needsRefresh) {
			needsRefresh = false;
			return updateDisplay();
		}
		// When the shown note expires it is dropped and the next one is shown. A false result
		// tells NoteTask to unregister the queue.
		if (timeTillNext > 0 && System.currentTimeMillis() > timeTillNext) {
			// duration closes the note, so we need to update scoreboard
			removeNote(notes.first());
			return updateDisplay();
		} else if (notes.first().getBoard() != getPlayer().getScoreboard()) {
			defaultBoard = getPlayer().getScoreboard();
			try {
				getPlayer().setScoreboard(notes.first().getBoard());
			} catch (IllegalStateException ex) {
				needsRefresh = true;
			}
		}
		return true;
	}

	/*
	 * This will update the player's scoreboard to reflect the first note in the
	 * queue.
	 */
	private boolean updateDisplay() {
		Player target = player.get();
		if (target != null) {
			if (notes.size() > 0) {
				Note note = notes.first();
				try {
					target.setScoreboard(note.getBoard());
				} catch (IllegalStateException ex) {
					needsRefresh = true;
				}
				// Seconds become milliseconds, so a duration of 5 expires at now + 5000. Any
				// duration of 0 or less, including -1, never expires.
				timeTillNext = note.getDuration() > 0 ? note.getDuration() * 1000 + System.currentTimeMillis() : 0;
			} else {
				try {
					target.setScoreboard(defaultBoard != null ? defaultBoard : Note.BLANK);
				} catch (IllegalStateException ex) {
				}
				return false;
			}
		}
		return true;
	}

	protected void updatePriority(Note note) {
		// Re-inserts the note so the TreeSet places it by its new priority, and shows the note that
		// is first afterwards if it is not the one shown before.
		Note shown = notes.first();
		if (removeNote(note)) {
			notes.add(note);
			if (notes.first() != shown) {
				updateDisplay();
			}
		}
	}

	/*
	 * Removes the note found by identity: the TreeSet searches by priority, which may have changed
	 * since the note was placed.
	 */
	private boolean removeNote(Note note) {
		Iterator<Note> noteIter = notes.iterator();
		while (noteIter.hasNext()) {
			if (noteIter.next() == note) {
				noteIter.remove();
				return true;
			}
		}
		return false;
	}
}

package com.ralrinix.ui.noteboard;

/**
 * Unique locks able to be associated in bulk with Notes.
 */
public class Unique {
	/**
	 * The Unique instance itself acts as the lock, because NoteQueue compares Uniques with ==.
	 */
	private final boolean overwrite;

	/**
	 * Notes sharing this Unique are exclusive within a player's note queue.
	 * 
	 * @param overwrite
	 *            If true, a new note replaces a note with the same Unique;
	 *            otherwise the new note is not added.
	 */
	public Unique(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public boolean doesOverwrite() {
		return overwrite;
	}
}

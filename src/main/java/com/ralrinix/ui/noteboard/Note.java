package com.ralrinix.ui.noteboard;

import com.ralrinix.ui.error.DuplicateKeyException;
import com.ralrinix.ui.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A user interface UI that shows a small amount of content by overwriting the side bar scoreboards.
 * <p>
 * Notes can be given a priority and duration. Notes with the highest priority are shown first. Priorities range from -100 (INFO) to default (0) to 100
 * (CRITICAL). Note durations are measured in number of seconds.
 * <p>
 * Rows can be set with a variable by prefixing the text with brackets and a variable name, such as {id|text} and then use setVar on the note by name to change
 * the content.
 */
public class Note implements Comparable<Note> {
	/**
	 * Priority levels are bytes from -100 to 100; setPriority clamps any value into this range.
	 */
	public static class Priority {
		public static final byte INFO = -100;
		public static final byte LOW = -50;
		public static final byte NORMAL = 0;
		public static final byte HIGH = 50;
		public static final byte CRITICAL = 100;
	}

	/**
	 * Shared empty board, shown when a queue closes and the player had no earlier scoreboard to
	 * restore.
	 */
	protected static final Scoreboard BLANK = Bukkit.getScoreboardManager().getNewScoreboard();
	/**
	 * Counts the notes created, so each note has its own place among notes of equal priority.
	 */
	private static long created = 0;
	private final long order = created++;
	private Unique unique = null;
	/**
	 * Each Note owns its own scoreboard, and a queue shows the note by switching the player to
	 * this board.
	 */
	private Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
	private int duration = -1;
	private byte priority = Priority.NORMAL;
	/**
	 * Maps a variable key to its line. A value of 0 or more is a line whose suffix holds the
	 * variable; a negative value -(i+1) is line i's prefix. For example, line 0's prefix is stored
	 * as -1 and its suffix as 0.
	 */
	private Map<String, Integer> variables = new HashMap<String, Integer>();

	/**
	 * Creates a Note with a priority and duration. The text may be empty on creation as lines can be added manually.
	 * 
	 * @param text
	 *            Note's title and can be no more than 32 characters.
	 * @param unique
	 *            Unique mutex for a Note. If a note is added to a NoteQueue that already holds a note with the same Unique, the older note is replaced if the
	 *            Unique overwrites, otherwise the new note is not added.
	 * @param priority
	 *            Higher priorities are shown ahead of lower ones.
	 * @param duration
	 *            -1 is indefinite. Number of seconds to display prior to auto expiring.
	 */
	public Note(String text, Unique unique, byte priority, int duration) {
		// getObjective finds this objective by the sidebar slot, so every read and write of lines
		// and title depends on it.
		board.registerNewObjective("default", "dummy").setDisplaySlot(DisplaySlot.SIDEBAR);
		this.unique = unique;
		// Assigned as given, so it is not clamped and no queue is reordered; a new note is in no
		// queue yet.
		this.priority = priority;
		setTitle(text);
		setDuration(duration);
	}

	/**
	 * Creates a Note with a priority and duration and adds each row to the end of the list.
	 * 
	 * @param text
	 *            Note's title and can be no more than 32 characters.
	 * @param unique
	 *            Unique mutex for a Note. If a note is added to a NoteQueue that already holds a note with the same Unique, the older note is replaced if the
	 *            Unique overwrites, otherwise the new note is not added.
	 * @param priority
	 *            Higher priorities are shown ahead of lower ones.
	 * @param duration
	 *            -1 is indefinite. Number of seconds to display prior to auto expiring.
	 */
	public Note(String text, Unique unique, byte priority, int duration, String... contents) {
		board.registerNewObjective("default", "dummy").setDisplaySlot(DisplaySlot.SIDEBAR);
		this.unique = unique;
		this.priority = priority;
		setTitle(text);
		setDuration(duration);
		add(contents);
	}

	/**
	 * Orders Notes by priority, highest first. A Note is only equal to itself.
	 * 
	 * @param o
	 *            The Note to compare.
	 * @return 0 if an identical Note. 1 if the Note to compare has a higher priority, or the same priority and is newer. -1 otherwise.
	 */
	@Override
	public int compareTo(Note o) {
		// Distinct notes never compare as 0, so a TreeSet keeps notes of equal priority apart. Of
		// notes with the same priority, the newer one comes first.
		if (o == this) {
			return 0;
		} else if (o.getPriority() > getPriority() || (o.getPriority() == getPriority() && o.order > order)) {
			return 1;
		}
		return -1;
	}

	/**
	 * Get total duration of Note to display.
	 * 
	 * @return Total duration in seconds. -1 is indefinite.
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Set total duration of Note to display.
	 * 
	 * @param duration
	 *            Total duration in seconds. -1 is indefinite.
	 */
	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public byte getPriority() {
		return priority;
	}

	public final void setPriority(byte priority) {
		// Clamps out-of-range bytes. For example, 120 becomes 100 and -128 becomes -100.
		if (priority < Priority.INFO) {
			priority = Priority.INFO;
		} else if (priority > Priority.CRITICAL) {
			priority = Priority.CRITICAL;
		}
		this.priority = priority;
		// A TreeSet orders an element only when it is inserted, so every queue must re-place this
		// note after its priority changes.
		for (NoteQueue noteQueue : NoteManager.getQueues()) {
			noteQueue.updatePriority(this);
		}
	}

	public Unique getUnique() {
		return unique;
	}

	/**
	 * A Note may be given a title. Note title does not impact priorities.
	 * 
	 * @param text
	 *            Title for Note. The title is cut to 32 characters.
	 */
	public final void setTitle(String text) {
		// A null title shows as empty; a 40-character title keeps its first 32 characters.
		if (text == null) {
			text = "";
		} else if (text.length() > 32) {
			text = text.substring(0, 32);
		}
		getObjective().setDisplayName(text);
	}

	public final String getTitle() {
		return getObjective().getDisplayName();
	}

	/**
	 * Retrieve the content list, without the Title.
	 * 
	 * @return The list of contents, each line starting with a space.
	 */
	public List<String> getContents() {
		List<String> result = new ArrayList<String>();
		int i = 0;
		// Lines are the teams named "0", "1", ..., read until the first missing number.
		for (Team team = board.getTeam("0"); team != null; team = board.getTeam(Integer.toString(i))) {
			// Each line team holds exactly one entry, whose name is the middle part of the text.
			OfflinePlayer offPlayer = team.getPlayers().iterator().next();
			result.add(" " + team.getPrefix() + offPlayer.getName() + team.getSuffix());
			i++;
		}
		return result;
	}

	/**
	 * Add multiple lines to the end.
	 * 
	 * @param text
	 *            Each string indicates a new line. Supports colored text. Text longer than 48 characters is broken by word. If no spaces are found, it breaks
	 *            off at 48 and keeps the color.
	 * @return The total number of lines used.
	 */
	public final int add(String... text) {
		// Returns the total rows used, counting rows added by wrapping.
		int result = 0;
		for (String line : text) {
			result += add(line);
		}
		return result;
	}

	/**
	 * Add a line to the end.
	 * 
	 * @param text
	 *            String to add to end of list. Supports colored text. Text longer than 48 characters is broken by word. If no spaces are found, it breaks off
	 *            at 48 and keeps the color.
	 * @return The total number of lines used. Returns 0 if a variable in the text is malformed.
	 */
	public int add(String text) {
		// text must not be null.
		int result = 1;
		int leftBracketPos = text.indexOf('{');
		// Any '{' makes the whole line a variable line, and it is not wrapped. The first '|' must
		// come after the '{', and a '}' must come after the '|'; otherwise nothing is added and 0
		// is returned.
		if (leftBracketPos > -1) {
			int seperatorPos = text.indexOf("|");
			int rightBracketPos = text.indexOf("}");
			if (seperatorPos > leftBracketPos && rightBracketPos > seperatorPos) {
				// "Health: {hp|20}" becomes key "hp" with text "Health: {20}". The regex matches
				// only word characters in the key.
				addVar(text.substring(leftBracketPos + 1, seperatorPos), text.replaceFirst("\\{\\w*\\|", "{"));
				return 1;
			} else {
				return 0;
			}
		}
		int splitPos = 0;
		// 48 = prefix 16 + entry name 16 + suffix 16, the three pieces that set() fills.
		while (text.length() > 48) {
			splitPos = text.lastIndexOf(' ', 48);
			// If there is no space, or the last space falls before position 16, the line is
			// hard-split at 48.
			if (splitPos < 16) {
				splitPos = 48;
			}
			// Moves the split left while the colour marker '§' sits on either side of it, so a
			// marker stays with its code letter.
			while (splitPos > 1 && (text.charAt(splitPos - 1) == '§' || text.charAt(splitPos) == '§')) {
				splitPos--;
			}
			set(board.getTeams().size(), text.substring(0, splitPos));
			// The continuation starts with the colours active at the split, so wrapped text keeps
			// its colour.
			text = ChatColor.getLastColors(text.substring(0, splitPos)) + text.substring(splitPos);
			result++;
		}
		set(board.getTeams().size(), text);
		return result;
	}

	/**
	 * Set a line.
	 * 
	 * @param index
	 *            The index to put the line. Indexes past the end add a new line.
	 * @param text
	 *            String to show. Supports colored text. If a line exists at the index it is replaced.
	 */
	public void set(int index, String text) {
		Set<Team> teams = board.getTeams();
		// Valid indexes are 0 to 13, which gives 14 lines. An index past the current count appends
		// a new line.
		if (index < 0) {
			throw new IndexOutOfBoundsException("Index must be at least 0.");
		} else if (index > 13) {
			throw new IndexOutOfBoundsException("Scoreboards limited to 14 lines.");
		} else if (index > teams.size()) {
			index = teams.size();
		}
		int len = text.length();
		// The middle starts as late as possible so the prefix stays within 16 characters. For a
		// 40-character text: prefix 0-8, name 8-24, suffix 24-40.
		int beginIndex = Math.max(0, len - 32);
		int beginLimit = Math.min(16, len - 1);
		int endIndex = Math.min(len, beginIndex + 16);
		// Entry names must differ between lines, because one entry has only one score. A name
		// already in use first shrinks from the right; once it is one character long, its start
		// moves right up to beginLimit.
		while (scoreExists(text.substring(beginIndex, endIndex))) {
			if (endIndex > beginIndex + 1) {
				endIndex--;
			} else if (beginIndex < beginLimit) {
				beginIndex++;
				endIndex = Math.min(len, beginIndex + 16);
			} else {
				throw new StringIndexOutOfBoundsException("Unable to find a valid string to use for the text.");
			}
		}
		// Removes the prefix and suffix variables of this line.
		Iterator<Entry<String, Integer>> iter = variables.entrySet().iterator();
		while (iter.hasNext()) {
			int value = iter.next().getValue();
			if (value == index || value == -(index + 1)) {
				iter.remove();
			}
		}
		updateLine(index, beginIndex > 0 ? text.substring(0, beginIndex) : "", text.substring(beginIndex, endIndex), endIndex < len ? text.substring(endIndex, Math.min(len, endIndex + 16)) : "");
	}

	/**
	 * Add a variabled line to display (see setVar). Variables can be added by including brackets at the beginning or end of the text, though range is not
	 * guaranteed due to interference with colors.
	 * 
	 * @param key
	 *            The key for the variable set.
	 * @param text
	 *            String to add to end of list. Supports colored text.
	 */
	public void addVar(String key, String text) {
		set(board.getTeams().size(), key, text);
	}

	/**
	 * Set a line with a variable portion.
	 * 
	 * @param index
	 *            The line to display the keyed variable.
	 * @param key
	 *            The key for the variable set.
	 * @param text
	 *            The default text portion of the variable set. The variable text can be indicated by brackets on either end. Supports colored text but range is not
	 *            guaranteed as it may include colors which resets the scoreboard naming.
	 */
	public void set(int index, String key, String text) {
		// Same 0 to 13 range as set(int, String), but an index past the end is not moved down to
		// the append position.
		if (index < 0) {
			throw new IndexOutOfBoundsException("Index must be at least 0.");
		} else if (index > 13) {
			throw new IndexOutOfBoundsException("Scoreboards limited to 14 lines.");
		}
		boolean varAfter;
		String varText;
		// A leading "{...}" puts the variable in the prefix; a trailing "{...}" puts it in the
		// suffix.
		if (text.startsWith("{")) {
			varAfter = false;
			int varEndIndex = text.indexOf('}') + 1;
			if (varEndIndex != -1) {
				varText = text.substring(1, varEndIndex - 1);
				if (varEndIndex == text.length()) {
					text = "";
				} else {
					text = text.substring(varEndIndex, text.length());
				}
			} else {
				throw new StringIndexOutOfBoundsException("No ending bracket found for variable.");
			}
		} else if (text.endsWith("}")) {
			varAfter = true;
			int varStartIndex = text.lastIndexOf('{');
			if (varStartIndex != -1) {
				varText = text.substring(varStartIndex + 1, text.length() - 1);
				if (varStartIndex == 0) {
					text = "";
				} else {
					text = text.substring(0, varStartIndex);
				}
			} else {
				throw new StringIndexOutOfBoundsException("No starting bracket found for variable.");
			}
		} else {
			throw new StringIndexOutOfBoundsException("No bracket set found for variable.");
		}
		// Keys must be unique within a note. This check runs only after the text has parsed.
		if (variables.containsKey(key)) {
			throw new DuplicateKeyException();
		}
		// Fixed text is limited to 32 characters (name plus the other side), and the variable to
		// 16 characters (one prefix or suffix).
		if (text.length() > 32) {
			text = text.substring(0, 32);
		}
		if (varText.length() > 16) {
			varText = varText.substring(0, 16);
		}
		if (!varAfter) {
			// Splits the fixed text into name and suffix, trying shorter names while a name is
			// taken. If every split is taken, a leading space is added ("Hp" then " Hp") until the
			// text passes 32 characters.
			while (true) {
				int pt = Math.min(16, text.length());
				int limit = Math.max(0, text.length() - 15);
				do {
					if (!scoreExists(text.substring(0, pt))) {
						updateLine(index, varText, text.substring(0, pt), pt < text.length() ? text.substring(pt) : "");
						// The key is stored after updateLine, because updateLine clears bindings
						// for this index.
						variables.put(key, -(index + 1));
						return;
					}
				} while (--pt > limit);
				text = " " + text;
				if (text.length() > 32) {
					break;
				}
			}
		} else while (true) {
			int pt = Math.max(0, text.length() - 16);
			int limit = Math.min(16, text.length() - 1);
			do {
				if (!scoreExists(text.substring(pt))) {
					updateLine(index, pt > 0 ? text.substring(0, pt) : "", text.substring(pt), varText);
					variables.put(key, index);
					return;
				}
			} while (++pt < limit);
			text = text + " ";
			if (text.length() > 32) {
				break;
			}
		}
		throw new StringIndexOutOfBoundsException("Unable to find valid player name to use for the text.");
	}

	/**
	 * Display hidden text attached to a key (see addVar). If text is too long, or no such key is found, the text is not modified and it returns false.
	 * 
	 * @param key
	 *            The key for the hidden text.
	 * @param value
	 *            The text to assign to the hidden row. Supports colored text.
	 * @return True if hidden text updated successfully.
	 */
	public boolean setVar(String key, String value) {
		// The value fills exactly one prefix or suffix, so it is limited to 16 characters.
		if (value == null || key == null || value.length() > 16 || !variables.containsKey(key)) {
			return false;
		}
		int index = variables.get(key);
		if (index < 0) {
			// Decodes the prefix form, so -1 means line 0.
			return setPrefix(-(index + 1), value);
		} else {
			return setSuffix(index, value);
		}
	}

	/**
	 * Find out how large the set is.
	 * 
	 * @return The total number of scores in the scoreboard.
	 */
	public int size() {
		return board.getTeams().size();
	}

	/**
	 * Remove row at the index.
	 * 
	 * @param index
	 *            The index to remove the line.
	 * @return True if successful.
	 */
	public boolean remove(int index) {
		Set<Team> teams = board.getTeams();
		// An out-of-range index throws rather than returning false.
		if (index >= 0 && index < teams.size()) {
			Team clearTeam = board.getTeam(Integer.toString(index));
			OfflinePlayer offPlayer = clearTeam.getPlayers().iterator().next();
			board.resetScores(offPlayer);
			clearTeam.removePlayer(offPlayer);
			// Moves each later line up one team, carrying its entry, prefix and suffix, and resets
			// its score to 15 - i so the score order still matches the team number.
			for (int i = index; i < teams.size() - 1; i++) {
				Team toTeam = board.getTeam(Integer.toString(i));
				Team fromTeam = board.getTeam(Integer.toString(i + 1));
				offPlayer = fromTeam.getPlayers().iterator().next();
				fromTeam.removePlayer(offPlayer);
				toTeam.addPlayer(offPlayer);
				toTeam.setPrefix(fromTeam.getPrefix());
				toTeam.setSuffix(fromTeam.getSuffix());
				getObjective().getScore(offPlayer).setScore(15 - i);
			}
			// Shifts the variable bindings of later lines up one line: suffix values count down
			// and negative prefix values count up. The removed line's own variables are dropped.
			Iterator<Entry<String, Integer>> iter = variables.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, Integer> entry = iter.next();
				if (entry.getValue() > index) {
					entry.setValue(entry.getValue() - 1);
				} else if (entry.getValue() < -(index + 1)) {
					entry.setValue(entry.getValue() + 1);
				} else if (entry.getValue() == index || entry.getValue() == -(index + 1)) {
					iter.remove();
				}
			}
			// The last team is now empty after the shift and is dropped.
			board.getTeam(Integer.toString(teams.size() - 1)).unregister();
			return true;
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Show Note to the player.
	 * 
	 * @param player
	 *            Player to show the note.
	 * @return True if added successfully.
	 */
	public boolean show(Player player) {
		// Creates the player's queue on first use.
		NoteQueue queue = NoteManager.addQueue(player);
		return queue.add(this);
	}

	/**
	 * Show Note to players of a target. The console gets the Note as chat messages.
	 * 
	 * @param target
	 *            The target to show the note.
	 */
	public void show(Target target) {
		for (CommandSender commandSender : target.get()) {
			// Every sender other than the console is cast to Player; the console gets the title
			// and lines as chat instead.
			if (commandSender != Bukkit.getConsoleSender()) {
				NoteQueue queue = NoteManager.addQueue((Player) commandSender);
				queue.add(this);
			} else {
				commandSender.sendMessage("Note: " + getObjective().getDisplayName());
				for (String line : getContents()) {
					commandSender.sendMessage(line);
				}
			}
		}
	}

	/**
	 * Remove Note from the player.
	 * 
	 * @param player
	 *            Player to remove the note.
	 * @return True if removed successfully.
	 */
	public boolean hide(Player player) {
		NoteQueue queue = NoteManager.getQueue(player);
		if (queue != null) {
			return queue.remove(this);
		} else {
			return false;
		}
	}

	/**
	 * Remove Note from players of a target.
	 * 
	 * @param target
	 *            The target to hide Note.
	 */
	public void hide(Target target) {
		for (CommandSender commandSender : target.get()) {
			if (commandSender != Bukkit.getConsoleSender()) {
				NoteQueue queue = NoteManager.getQueue((Player) commandSender);
				if (queue != null) {
					queue.remove(this);
				}
			}
		}
	}

	/**
	 * Removes Note from all players immediately.
	 */
	public void close() {
		// copy, as removing the last note of a queue unregisters the queue
		for (NoteQueue noteQueue : new ArrayList<NoteQueue>(NoteManager.getQueues())) {
			noteQueue.remove(this);
		}
	}

	private void updateLine(int index, String prefix, String mid, String suffix) {
		// Teams are named by line index, and an existing team is reused after its old entry and
		// score are cleared.
		Team team = board.getTeam(Integer.toString(index));
		if (team == null) {
			team = board.registerNewTeam(Integer.toString(index));
		} else {
			OfflinePlayer offPlayer = team.getPlayers().iterator().next();
			board.resetScores(offPlayer);
			team.removePlayer(offPlayer);
		}
		Iterator<Entry<String, Integer>> iter = variables.entrySet().iterator();
		while (iter.hasNext()) {
			int value = iter.next().getValue();
			if (value == index || value == -(index + 1)) {
				iter.remove();
			}
		}
		// The middle text becomes the entry name. Its score is 15 - index, so line 0 scores 15 and
		// line 13 scores 2; the sidebar lists higher scores first, so line 0 is at the top.
		OfflinePlayer offPlayer = Bukkit.getOfflinePlayer(mid);
		getObjective().getScore(offPlayer).setScore(15 - (index));
		team.setPrefix(prefix);
		team.setSuffix(suffix);
		team.addPlayer(offPlayer);
	}

	private OfflinePlayer findNewCenter(String text, int beginLimit, int endLimit) {
		int beginIndex = beginLimit;
		int endIndex = Math.max(beginLimit + 16, endLimit);
		while (scoreExists(text.substring(beginIndex, endIndex))) {
			if (endIndex > endLimit) {
				beginIndex++;
			}
		}
		return Bukkit.getOfflinePlayer(text.substring(beginIndex, endIndex));
	}

	private boolean scoreExists(String name) {
		// Every line scores at least 2, so a score above 0 means the name is already a line on
		// this board.
		return getObjective().getScore(Bukkit.getOfflinePlayer(name)).getScore() > 0;
	}

	private boolean setPrefix(int index, String prefix) {
		Team team = board.getTeam(Integer.toString(index));
		if (team == null) {
			return false;
		}
		team.setPrefix(prefix);
		return true;
	}

	private boolean setSuffix(int index, String suffix) {
		Team team = board.getTeam(Integer.toString(index));
		if (team == null) {
			return false;
		}
		team.setSuffix(suffix);
		return true;
	}

	public Scoreboard getBoard() {
		return board;
	}

	protected Objective getObjective() {
		return board.getObjective(DisplaySlot.SIDEBAR);
	}

	@SuppressWarnings("unused")
	private OfflinePlayer getTeamPlayer(Team team) {
		if (team.getPlayers().size() > 0) {
			return team.getPlayers().iterator().next();
		} else {
			return null;
		}
	}
}

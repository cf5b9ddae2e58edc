/*
 * Tests of editing entries on the player and of named playlists through the playlist menu: entry 1
 * makes a new one, 2 clears, 3 saves, 4 loads or deletes. The buttons reuse PlayerTest.button,
 * with 10 deleting and 11 playing the selected entry. saved sorts the record store names, so the
 * comparisons do not depend on listing order.
 */
package TormeTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Playlist entries on the player, and named, saved and loaded playlists. */
public class PlaylistTest extends Phone
{
	static String[] saved() throws Exception
	{
		String[] names = RecordStore.listRecordStores();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void entriesAreSelectedMovedDeletedAndPlayed() throws Exception
	{
		onEventThread(() -> midlet.addToPlaylist("0:/Music/a.wav", "a"));
		PlayerTest.button(10);
		// Deleting the only entry leaves the selection at 0 rather than past the end.
		assertEquals("deleting the only entry", 0, midlet.PosisiSelPlaylist);
		onEventThread(() -> {
			midlet.addToPlaylist("0:/Music/a.wav", "a");
			midlet.addToPlaylist("0:/Music/b.mid", "b");
			midlet.addToPlaylist("0:/Music/c.amr", "c");
		});
		// Key -60 moves the selection down one entry.
		key(-60);
		assertEquals(1, midlet.PosisiSelPlaylist);
		// '7' moves the selected b down past c, and the selection follows it to 2.
		key(55);
		assertArrayEquals(new String[] {"a", "c", "b"}, midlet.PlayListTitle);
		assertEquals(2, midlet.PosisiSelPlaylist);
		// Two '1' presses move b up to the top; its path moves with its title.
		key(49, 49);
		assertArrayEquals(new String[] {"b", "a", "c"}, midlet.PlayListTitle);
		assertArrayEquals(new String[] {"0:/Music/b.mid", "0:/Music/a.wav", "0:/Music/c.amr"}, midlet.PlayListPath);
		// Up then down leaves the selection on a at index 1, the entry button 10 then removes.
		key(-59, -60);
		assertEquals(1, midlet.PosisiSelPlaylist);
		PlayerTest.button(10);
		assertArrayEquals(new String[] {"b", "c"}, midlet.PlayListTitle);
		// The selection is now on c.amr, which cannot be played, so the ticker does not change.
		PlayerTest.button(11);
		assertEquals(".amr is not played", "TormeTia", midlet.TitleTicker);
		key(-59);
		PlayerTest.button(11);
		assertEquals("PLAYING: b", midlet.TitleTicker);
		key(48);
	}

	@Test
	public void playlistsAreMadeClearedSavedLoadedAndDeleted() throws Exception
	{
		menu(1);
		await(() -> current() instanceof TextBox);
		((TextBox) current()).setString("rock");
		// After a name is given, the browser opens on an empty playlist.
		command(midlet.tombolOKE, current());
		await(() -> current() == midlet.FileList);
		assertEquals(0, midlet.BanyakPlayList);
		onEventThread(() -> midlet.addToPlaylist("0:/Music/a.wav", "a"));
		command(midlet.tombolCancel, midlet.FileList);
		menu(3);
		assertArrayEquals(new String[] {"SPL_default", "SPL_rock"}, saved());
		menu(2);
		assertEquals(0, midlet.BanyakPlayList);
		menu(4);
		await(() -> current() == midlet.PlaylistLOAD);
		// The order of the load list is not fixed, so rock's index is looked up.
		int rock = midlet.PlaylistLOAD.getString(0).equals("rock") ? 0 : 1;
		assertEquals("rock", midlet.PlaylistLOAD.getString(rock));
		select(midlet.PlaylistLOAD, rock);
		await(() -> current() == midlet.Kanvas && midlet.BanyakPlayList == 1);
		assertArrayEquals(new String[] {"a"}, midlet.PlayListTitle);
		menu(4);
		await(() -> current() == midlet.PlaylistLOAD);
		midlet.PlaylistLOAD.setSelectedIndex(rock, true);
		// Deleting removes the record store, and the list shrinks to the one left.
		command(midlet.ListPlayDelete, midlet.PlaylistLOAD);
		await(() -> current() == midlet.PlaylistLOAD && midlet.PlaylistLOAD.size() == 1);
		assertArrayEquals(new String[] {"SPL_default"}, saved());
	}
}

/*
 * Tests of the main menu, opened with key -4 from the player, and of the Exit prompt. In name
 * order startShows runs third, but the tests before it both end on the player with nothing added
 * or played, so the default state still holds. yesOnExit runs last because it quits the MIDlet.
 */
package TormeTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Start, main menu and exit; the last test quits. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Phone
{
	/**
	 * Used for the Help and Exit screens, which the tests reach by title rather than through a
	 * midlet field.
	 */
	static void title(String title) throws Exception
	{
		await(() -> title.equals(current().getTitle()));
	}

	@Test
	public void aboutHelpAndPlaylistMenu() throws Exception
	{
		key(-4);
		select(midlet.MainMenuLIST, 1);
		await(() -> current() == midlet.Kanvas);
		assertEquals("About shows", 0, midlet.Posisi);
		// Key 53 is '5'; it moves Posisi from 0 to 1.
		key(53);
		assertEquals(1, midlet.Posisi);
		key(-4);
		select(midlet.MainMenuLIST, 2);
		title("Help");
		command(midlet.tombolCancel, current());
		await(() -> current() == midlet.Kanvas);
		key(-4);
		select(midlet.MainMenuLIST, 0);
		await(() -> current() == midlet.LST_Playlist);
		command(midlet.tombolCancel, current());
		await(() -> current() == midlet.Kanvas);
	}

	@Test
	public void exitAskedNoReturnsToTheMenu() throws Exception
	{
		key(-4);
		select(midlet.MainMenuLIST, 3);
		title("Exit");
		// No returns to the main menu rather than the player, so a Cancel follows.
		command(midlet.tombolExitTIDAK, current());
		await(() -> current() == midlet.MainMenuLIST);
		command(midlet.tombolCancel, current());
		await(() -> current() == midlet.Kanvas);
	}

	@Test
	public void startShowsThePlayerWithTheDefaultPlaylist() throws Exception
	{
		assertEquals("TormeTia", midlet.TitleTicker);
		assertEquals("default", midlet.AktifPlaylist);
		assertEquals(0, midlet.BanyakPlayList);
		// Each playlist has its own record store, named with the prefix "SPL_".
		assertArrayEquals(new String[] {"SPL_default"}, RecordStore.listRecordStores());
		// Keys '5', '6' and '0' on an empty playlist leave the ticker at the plain title.
		key(53, 54, 48);
		assertEquals("the empty playlist plays nothing", "TormeTia", midlet.TitleTicker);
	}

	@Test
	public void yesOnExitSavesThePlaylistAndQuits() throws Exception
	{
		onEventThread(() -> midlet.addToPlaylist("0:/Music/a.wav", "a"));
		key(-4);
		// This reaches Exit through its command, not through entry 3 as exitAsked does.
		command(midlet.menuExit, midlet.MainMenuLIST);
		title("Exit");
		command(midlet.tombolExitYA, current());
		await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
		RecordStore store = RecordStore.openRecordStore("SPL_default", false);
		assertEquals(1, store.getNumRecords());
		// Record 1 begins with the entry's path as a UTF string.
		assertEquals("0:/Music/a.wav", new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF());
	}
}

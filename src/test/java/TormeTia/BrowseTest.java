/*
 * Tests of the file browser, built on Phone's key, command and wait helpers: addFiles opens it
 * from the playlist menu, open picks an entry by its shown name and waits for the next listing,
 * entries reads the shown List, and addMarked presses OK. Because tests run in name order, the
 * drive "4:" set by the first test stays set for the second. This is harmless, since open finds
 * "My Stuff" by name rather than by position.
 */
package TormeTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The file browser (Playlist > Add Files) and adding files; the first test leaves it at the storage list. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowseTest extends Phone
{
	static void addFiles() throws Exception
	{
		// Entry 0 of the playlist menu is Add Files; menu first waits for the player screen.
		menu(0);
		await(() -> current() == midlet.FileList);
	}

	/** Opens the entry of that name and waits for the listing titled so. */
	static void open(String name, String title) throws Exception
	{
		// The index comes from the shown name, so an extra storage entry does not shift the
		// target.
		select(midlet.FileList, entries().indexOf(name));
		// Waiting on the title and on BukaDirektoriIni being empty ensures the new listing is
		// built, not the previous one still shown.
		await(() -> midlet.BukaDirektoriIni.isEmpty() && current() == midlet.FileList && title.equals(midlet.FileList.getTitle()));
	}

	static java.util.List<String> entries()
	{
		java.util.List<String> entries = new java.util.ArrayList<>();
		for (int i = 0; i < midlet.FileList.size(); i++)
		{
			entries.add(midlet.FileList.getString(i));
		}
		return entries;
	}

	static void addMarked() throws Exception
	{
		command(midlet.tombolOK, midlet.FileList);
	}

	static void alerts() throws Exception
	{
		await(() -> current() instanceof Alert);
		// The text must match exactly, including the final period.
		assertEquals("Please Select First a File!.", ((Alert) current()).getString());
		command(Alert.DISMISS_COMMAND, current());
		await(() -> current() == midlet.FileList);
	}

	@Test
	public void browsingListsStorageFoldersAndMediaFilesOnly() throws Exception
	{
		addFiles();
		assertEquals("Select Storage:", midlet.FileList.getTitle());
		// Only siemens.drive.0 is set so far, so one storage entry shows.
		assertEquals("no memory card", "[My Stuff]", entries().toString());
		addMarked();
		alerts();
		open("My Stuff", "My Stuff");
		assertEquals("[.., Music]", entries().toString());
		open("Music", "Stuff/Music");
		// Of the six entries in Music, a.txt and x are left out; ".." comes first and the folder
		// Sub comes before the files.
		assertEquals("[.., Sub, a.wav, b.mid, c.amr]", entries().toString());
		open("..", "My Stuff");
		open("..", "Select Storage:");
		command(midlet.tombolCancel, midlet.FileList);
		// The property lasts for this JVM, so every later opening lists both drives.
		System.setProperty("siemens.drive.4", drive.getPath());
		addFiles();
		assertEquals("[My Stuff, MultiMedia Card]", entries().toString());
		open("MultiMedia Card", "MultiMedia Card");
		open("..", "Select Storage:");
		command(midlet.tombolCancel, midlet.FileList);
	}

	@Test
	public void markedFilesAreAddedElseTheHighlightedFileElseAnAlert() throws Exception
	{
		addFiles();
		open("My Stuff", "My Stuff");
		open("Music", "Stuff/Music");
		// Index 2 is a.wav in [.., Sub, a.wav, b.mid, c.amr].
		midlet.FileList.setSelectedIndex(2, true);
		addMarked();
		await(() -> current() == midlet.Kanvas);
		// No open call follows, so the browser reopens in Music rather than at the storage list.
		addFiles();
		select(midlet.FileList, 3);
		select(midlet.FileList, 4);
		assertEquals("the last entry keeps the highlight", 4, midlet.FileList.getSelectedIndex());
		addMarked();
		await(() -> current() == midlet.Kanvas);
		assertArrayEquals(new String[] {"0:/Music/a.wav", "0:/Music/b.mid", "0:/Music/c.amr"}, midlet.PlayListPath);
		assertArrayEquals(new String[] {"a", "b", "c"}, midlet.PlayListTitle);
		addFiles();
		// Index 1 is the folder Sub, so marking it alone still gives the alert.
		midlet.FileList.setSelectedIndex(1, true);
		addMarked();
		alerts();
	}
}

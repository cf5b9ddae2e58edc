package TormeTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest extends Phone
{
	@Test
	public void startShowsThePlayerWithTheDefaultPlaylist() throws Exception
	{
		assertEquals("TormeTia", midlet.TitleTicker);
		assertEquals(1, midlet.Posisi);
		assertEquals("default", midlet.AktifPlaylist);
		assertEquals(0, midlet.BanyakPlayList);
		assertArrayEquals(new String[] {"SPL_default"}, RecordStore.listRecordStores());
	}
}

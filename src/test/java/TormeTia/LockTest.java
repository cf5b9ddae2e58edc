package TormeTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** Key lock, the End key's view shift and the scrolling ticker. */
public class LockTest extends Phone
{
	@Test
	public void holdingHashLocksWithAClockAndUnlocks() throws Exception
	{
		hold(35);
		await(() -> current() == midlet.ScreenSaver);
		TormeTia_2.ScreenSaverWriter saver = (TormeTia_2.ScreenSaverWriter) midlet.ScreenSaver;
		String before = String.format("%tR", new Date());
		await(() -> !saver.StringJAMScreenSaver.isEmpty());
		String after = String.format("%tR", new Date());
		assertTrue(saver.StringJAMScreenSaver, saver.StringJAMScreenSaver.equals(before) || saver.StringJAMScreenSaver.equals(after));
		key(50);
		long shown = System.currentTimeMillis();
		assertTrue("the unlock hint shows", saver.KeyIsPressed);
		await(() -> !saver.KeyIsPressed);
		assertTrue(System.currentTimeMillis() - shown >= 2900);
		assertEquals(midlet.ScreenSaver, current());
		hold(35);
		await(() -> current() == midlet.Kanvas);
	}

	@Test
	public void twoMinutesWithoutAKeyLock() throws Exception
	{
		// Set again until it locks: the player's thread may still refresh it for the screen left before.
		await(() -> {
			midlet.KanvasDitekanKey = System.currentTimeMillis() - 120001;
			return current() == midlet.ScreenSaver;
		});
		// Once the stamp is fresh again, the thread has made all its switches to the screen saver.
		await(() -> midlet.KanvasDitekanKey > System.currentTimeMillis() - 60000);
		hold(35);
		await(() -> current() == midlet.Kanvas);
	}

	@Test
	public void endKeyShiftsTheViewAndLongTitlesScroll() throws Exception
	{
		key(-12);
		assertTrue(midlet.PosisiGrafikBOTTOM);
		key(-12);
		assertFalse(midlet.PosisiGrafikBOTTOM);
		onEventThread(() -> midlet.SetTicker("PLAYING: a title of over sixteen characters"));
		await(() -> midlet.TitleTickerPosisi > 10);
	}
}

/*
 * Tests of playback on a two-entry playlist of one-second tracks, which fill adds after Phone's
 * start. Each test except the last ends with '0', which stops playback, and endOfTheLast sets REP
 * back with a second press of button 8. So every test starts from a stopped player with REP on,
 * and the order by name matters only for zExit, which quits.
 */
package TormeTia;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Playing, track ends, REP and EXIT, and volume on the playlist a.wav, b.mid; the last test quits. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayerTest extends Phone
{
	@BeforeClass
	public static void fill() throws Exception
	{
		onEventThread(() -> {
			midlet.addToPlaylist("0:/Music/a.wav", "a");
			midlet.addToPlaylist("0:/Music/b.mid", "b");
		});
	}

	static void ticker(String title) throws Exception
	{
		await(() -> title.equals(midlet.TitleTicker));
	}

	/** Moves the frame to a button with the joystick and clicks it. */
	static void button(int index) throws Exception
	{
		// key waits for the event thread after each press, so PosisiMenu is read after the handler
		// has moved the frame.
		while (midlet.PosisiMenu != index)
		{
			key(-62);
		}
		key(-26);
	}

	@Test
	public void endOfATrackPlaysTheNextAndRepeatWraps() throws Exception
	{
		key(53);
		// A track lasts a second and ticker waits up to 15 s, so a then b then a again shows that
		// REP wraps to the first entry.
		ticker("PLAYING: b");
		ticker("PLAYING: a");
		key(48);
	}

	@Test
	public void endOfTheLastWithNeitherFlagStops() throws Exception
	{
		// Button 8 toggles REP from its starting value of on to off.
		button(8);
		assertEquals(false, midlet.MediaRepeat);
		key(54, 54);
		assertEquals("PLAYING: b", midlet.TitleTicker);
		// b is the last entry, so once it ends the ticker goes back to the plain title.
		ticker("TormeTia");
		assertEquals(-1, midlet.PlayedListINT);
		button(8);
	}

	@Test
	public void nextAndPreviousWrapWithOneTrackSounding() throws Exception
	{
		key(54);
		assertEquals("PLAYING: a", midlet.TitleTicker);
		Player first = midlet.MEDIA_PLAYER;
		key(54);
		assertEquals("PLAYING: b", midlet.TitleTicker);
		// Only one track sounds at a time, so the first player is closed when b starts.
		assertEquals(Player.CLOSED, first.getState());
		key(54);
		assertEquals("PLAYING: a", midlet.TitleTicker);
		// Key 52 ('4') from the first entry wraps back to the last.
		key(52);
		assertEquals("PLAYING: b", midlet.TitleTicker);
		key(48);
	}

	@Test
	public void playPauseResumeAndStop() throws Exception
	{
		key(53);
		assertEquals("PLAYING: a", midlet.TitleTicker);
		key(53);
		assertEquals("[ PAUSED ] a", midlet.TitleTicker);
		// 1.5 s exceeds the one-second track, so an end event would have changed the ticker if the
		// pause counted.
		Thread.sleep(1500);
		assertEquals("a pause is no end", "[ PAUSED ] a", midlet.TitleTicker);
		key(53);
		assertEquals(Player.STARTED, midlet.MEDIA_PLAYER.getState());
		ticker("PLAYING: b");
		key(48);
		assertEquals("TormeTia", midlet.TitleTicker);
	}

	@Test
	public void volumeKeysSetThePlayersLevel() throws Exception
	{
		// Play then pause, so MEDIA_PLAYER exists while the volume keys are tried.
		key(53, 53);
		VolumeControl volume = (VolumeControl) midlet.MEDIA_PLAYER.getControl("VolumeControl");
		assertEquals(75, volume.getLevel());
		key(50, 50);
		assertEquals(100, volume.getLevel());
		// One '8' press takes the level from 100 to 75.
		key(56);
		assertEquals(75, volume.getLevel());
		// '*' mutes to 0, and a second press restores the level of 75.
		key(42);
		assertEquals(0, volume.getLevel());
		key(42);
		assertEquals(75, volume.getLevel());
		key(48);
	}

	@Test
	public void zExitFlagQuitsAtTheLastEntry() throws Exception
	{
		// Button 7 sets the EXIT flag; playing through to the end of the last entry then quits.
		button(7);
		key(53);
		await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}

package TormeTia;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TormeTia once a test class (surefire gives each its own JVM) in MicroEmulator, headless, on the
 * x65 profile, with drive "0:" in a new folder holding Music/a.txt, Music/a.wav, Music/b.mid,
 * Music/c.amr, Music/x and Music/Sub (tracks of one second); keys and commands go through the emulator's event thread.
 */
public abstract class Phone
{
	static TormeTia_2 midlet;
	static DisplayAccess display;
	static File drive;

	@BeforeClass
	public static void start() throws Exception
	{
		drive = Files.createTempDirectory("drive0").toFile();
		new File(drive, "Music/Sub").mkdirs();
		wav("Music/a.wav", 1000);
		mid("Music/b.mid", 1000);
		Files.write(new File(drive, "Music/a.txt").toPath(), new byte[] {1});
		Files.write(new File(drive, "Music/c.amr").toPath(), new byte[] {1});
		Files.write(new File(drive, "Music/x").toPath(), new byte[] {1});
		System.setProperty("siemens.drive.0", drive.getPath());
		Headless.main(new String[] {"--device", "x65/device.xml", "--appclassloader", "system", "TormeTia.TormeTia_2"});
		midlet = (TormeTia_2) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		await(() -> current() == midlet.Kanvas);
		// The wait screen's thread may still switch to Kanvas once more, undoing a test's first screen.
		Thread.sleep(1000);
		onEventThread(() -> {});
	}

	/** A silent .wav of the given length. */
	static void wav(String name, int millis) throws Exception
	{
		byte[] samples = new byte[millis * 8];
		AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length),
			AudioFileFormat.Type.WAVE, new File(drive, name));
	}

	/** A .mid of one note of the given length, at 120 beats a minute. */
	static void mid(String name, int millis) throws Exception
	{
		Sequence sequence = new Sequence(Sequence.PPQ, 500);
		sequence.createTrack().add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), 0));
		sequence.getTracks()[0].add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), millis));
		MidiSystem.write(sequence, 0, new File(drive, name));
	}

	static Displayable current()
	{
		return midlet.Tampilan.getCurrent();
	}

	static void await(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Runs on the event thread, as the emulator runs key and command handlers, and waits for it. */
	static void onEventThread(Runnable action) throws Exception
	{
		CountDownLatch done = new CountDownLatch(1);
		midlet.Tampilan.callSerially(() -> {
			action.run();
			done.countDown();
		});
		assertTrue("event thread stuck", done.await(15, TimeUnit.SECONDS));
	}

	static void key(int... codes) throws Exception
	{
		for (int code : codes)
		{
			display.keyPressed(code);
			display.keyReleased(code);
		}
		onEventThread(() -> {});
	}

	/** Holds a key down long enough to repeat. */
	static void hold(int code) throws Exception
	{
		display.keyPressed(code);
		display.keyRepeated(code);
		display.keyReleased(code);
		onEventThread(() -> {});
	}

	/** Opens the playlist menu (left softkey) from the player and selects an entry of it. */
	static void menu(int index) throws Exception
	{
		await(() -> current() == midlet.Kanvas);
		key(-1);
		select(midlet.LST_Playlist, index);
	}

	static void command(Command command, Displayable screen) throws Exception
	{
		onEventThread(() -> display.commandAction(command, screen));
	}

	/** Selects an entry of a List shown now. */
	static void select(List list, int index) throws Exception
	{
		await(() -> current() == list);
		list.setSelectedIndex(index, true);
		command(List.SELECT_COMMAND, list);
	}
}

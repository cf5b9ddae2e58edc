/*
 * Stand-in for the handset's JSR-135 Manager: MicroEmulator 2.0.4's createPlayer(String) returns null.
 * A locator such as "file:///0:/Music/a.mid" goes through the drive setting of the com.siemens.mp.io.File
 * stand-in; .wav plays through a javax.sound SourceDataLine and .mid through a javax.sound.midi Sequencer,
 * and other types, such as .amr, end in MediaException. One track sounds at a time, as on the handset.
 */
package javax.microedition.media;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.midi.SysexMessage;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

public final class Manager
{
	/** The player that sounds now; starting another one stops it. */
	private static FilePlayer sounding;

	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		java.io.File file = com.siemens.mp.io.File.local(locator.startsWith("file:///") ? locator.substring(8) : locator);
		String name = file.getName().toLowerCase();
		if (!name.endsWith(".wav") && !name.endsWith(".mid"))
		{
			throw new MediaException("cannot play " + locator);
		}
		if (!file.isFile())
		{
			throw new IOException("no file " + locator);
		}
		return new FilePlayer(file, name.endsWith(".mid"));
	}

	/**
	 * A .wav's samples are written to the line by a thread of the player's own that keeps pace with the
	 * clock, since a machine with no sound card (ALSA's null device) takes them all at once: a javax.sound
	 * Clip there ends at once and loses its place on a pause.
	 */
	static class FilePlayer implements Player, VolumeControl, MetaEventListener, Runnable
	{
		private final java.io.File file;
		private final boolean midi;
		private final Vector listeners = new Vector();
		private volatile int state = UNREALIZED;
		private int level = 100;
		private boolean muted;
		private Sequencer sequencer;
		private SourceDataLine line;
		private byte[] samples;
		private volatile int written;
		private volatile Thread writer;

		FilePlayer(java.io.File file, boolean midi)
		{
			this.file = file;
			this.midi = midi;
		}

		public void realize()
		{
			if (state == CLOSED)
			{
				throw new IllegalStateException("closed");
			}
			if (state == UNREALIZED)
			{
				state = REALIZED;
			}
		}

		/** Opens the line or the Sequencer, the sound device being the resource a player holds. */
		public void prefetch() throws MediaException
		{
			realize();
			if (state != REALIZED)
			{
				return;
			}
			try
			{
				if (midi)
				{
					sequencer = MidiSystem.getSequencer();
					sequencer.open();
					sequencer.setSequence(MidiSystem.getSequence(file));
					sequencer.addMetaEventListener(this);
				}
				else
				{
					AudioInputStream in = AudioSystem.getAudioInputStream(file);
					try
					{
						samples = in.readAllBytes();
					}
					finally
					{
						in.close();
					}
					line = AudioSystem.getSourceDataLine(in.getFormat());
					line.open(in.getFormat());
				}
			}
			catch (Exception e)
			{
				deallocate();
				throw new MediaException(e.toString());
			}
			state = PREFETCHED;
			setMute(muted);
		}

		public void start() throws MediaException
		{
			prefetch();
			if (state == STARTED)
			{
				return;
			}
			synchronized (Manager.class)
			{
				if (sounding != null && sounding != this)
				{
					sounding.deallocate();
				}
				sounding = this;
			}
			state = STARTED;
			if (midi)
			{
				sequencer.start();
			}
			else
			{
				line.start();
				writer = new Thread(this);
				writer.start();
			}
		}

		/** Pauses: the position stays, and start goes on from it. */
		public void stop()
		{
			if (state != STARTED)
			{
				return;
			}
			state = PREFETCHED;
			if (midi)
			{
				sequencer.stop();
				return;
			}
			Thread paused = writer;
			writer = null;
			line.stop();
			line.flush();
			paused.interrupt();
			try
			{
				paused.join();
			}
			catch (InterruptedException e)
			{
			}
		}

		public void run()
		{
			AudioFormat format = line.getFormat();
			int chunk = format.getFrameSize() * Math.max(1, (int) format.getFrameRate() / 20);
			long begun = System.currentTimeMillis() - microseconds(written) / 1000;
			try
			{
				while (written < samples.length)
				{
					written += line.write(samples, written, Math.min(chunk, samples.length - written));
					// at most 50 ms ahead of the clock
					Thread.sleep(Math.max(0, begun + microseconds(written) / 1000 - 50 - System.currentTimeMillis()));
				}
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				return;
			}
			line.drain();
			if (writer == Thread.currentThread())
			{
				ended();
			}
		}

		public void deallocate()
		{
			stop();
			if (line != null)
			{
				line.close();
			}
			if (sequencer != null)
			{
				sequencer.close();
			}
			line = null;
			sequencer = null;
			if (state == PREFETCHED)
			{
				state = REALIZED;
			}
		}

		public void close()
		{
			deallocate();
			state = CLOSED;
		}

		public long setMediaTime(long now)
		{
			if (line != null)
			{
				int frame = line.getFormat().getFrameSize();
				written = (int) Math.min(samples.length, now * line.getFormat().getFrameRate() / 1000000) * frame;
			}
			if (sequencer != null)
			{
				sequencer.setMicrosecondPosition(now);
			}
			return getMediaTime();
		}

		public long getMediaTime()
		{
			return line != null ? microseconds(written) : sequencer != null ? sequencer.getMicrosecondPosition() : TIME_UNKNOWN;
		}

		private long microseconds(int bytes)
		{
			return (long) (bytes * 1000000.0 / line.getFormat().getFrameSize() / line.getFormat().getFrameRate());
		}

		public int getState()
		{
			return state;
		}

		public long getDuration()
		{
			return line != null ? microseconds(samples.length) : sequencer != null ? sequencer.getMicrosecondLength() : TIME_UNKNOWN;
		}

		public String getContentType()
		{
			return midi ? "audio/midi" : "audio/x-wav";
		}

		/** Plays once whatever the count: looping is not stood in for. */
		public void setLoopCount(int count)
		{
		}

		public void addPlayerListener(PlayerListener listener)
		{
			listeners.addElement(listener);
		}

		public void removePlayerListener(PlayerListener listener)
		{
			listeners.removeElement(listener);
		}

		public Control[] getControls()
		{
			return new Control[] {this};
		}

		public Control getControl(String type)
		{
			return type.endsWith("VolumeControl") ? this : null;
		}

		public void setMute(boolean mute)
		{
			muted = mute;
			int loudness = muted ? 0 : level;
			if (line != null && line.isControlSupported(FloatControl.Type.MASTER_GAIN))
			{
				FloatControl gain = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
				gain.setValue(Math.max(gain.getMinimum(), (float) (20 * Math.log10(loudness / 100.0))));
			}
			if (sequencer != null && !sequencer.getTransmitters().isEmpty())
			{
				// The synthesizer's master volume, as a universal real-time SysEx message of 14 bits.
				int volume = loudness * 16383 / 100;
				try
				{
					byte[] message = {(byte) 0xF0, 0x7F, 0x7F, 0x04, 0x01, (byte) (volume & 127), (byte) (volume >> 7), (byte) 0xF7};
					sequencer.getTransmitters().get(0).getReceiver().send(new SysexMessage(message, message.length), -1);
				}
				catch (InvalidMidiDataException e)
				{
				}
			}
		}

		public boolean isMuted()
		{
			return muted;
		}

		public int setLevel(int level)
		{
			this.level = Math.max(0, Math.min(100, level));
			setMute(muted);
			return this.level;
		}

		public int getLevel()
		{
			return level;
		}

		/** Meta event 47 closes a MIDI track, which a Sequencer sends only at its end. */
		public void meta(MetaMessage message)
		{
			if (message.getType() == 47 && state == STARTED)
			{
				ended();
			}
		}

		private void ended()
		{
			state = PREFETCHED;
			final Player player = this;
			new Thread()
			{
				public void run()
				{
					for (int i = 0; i < listeners.size(); i++)
					{
						((PlayerListener) listeners.elementAt(i)).playerUpdate(player, PlayerListener.END_OF_MEDIA, Long.valueOf(getMediaTime()));
					}
				}
			}.start();
		}
	}
}

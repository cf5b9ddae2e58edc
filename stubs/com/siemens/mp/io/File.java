/*
 * Stand-in for the Siemens handset API class com.siemens.mp.io.File, which MicroEmulator lacks: only the
 * members that TormeTia calls. A phone path "0:/Music/a.mid" names drive "0:" (My Stuff) or "4:"
 * (MultiMedia Card); the system properties siemens.drive.0 and siemens.drive.4 point each drive at a
 * local folder.
 */
package com.siemens.mp.io;

import java.io.IOException;
import java.util.Arrays;

public class File
{
	/** The local file for a phone path such as "0:/Music/a.mid"; IOException for an unset drive. */
	public static java.io.File local(String path) throws IOException
	{
		String folder = path.length() < 2 || path.charAt(1) != ':' ? null
			: System.getProperty("siemens.drive." + path.charAt(0));
		if (folder == null)
		{
			throw new IOException("no drive for " + path);
		}
		return new java.io.File(folder, path.substring(2));
	}

	/** Entry names of a folder, sorted, without a trailing "/". */
	public static String[] list(String dir) throws IOException
	{
		String[] names = local(dir).list();
		if (names == null)
		{
			throw new IOException("no folder " + dir);
		}
		Arrays.sort(names);
		return names;
	}

	public static boolean isDirectory(String path) throws IOException
	{
		return local(path).isDirectory();
	}
}

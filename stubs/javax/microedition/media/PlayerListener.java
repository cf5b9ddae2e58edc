/*
 * Stand-in for JSR-135's PlayerListener: MicroEmulator 2.0.4's lacks STOPPED_AT_TIME. Only the members
 * that TormeTia and the Manager stand-in use.
 */
package javax.microedition.media;

public interface PlayerListener
{
	String END_OF_MEDIA = "endOfMedia";
	String ERROR = "error";
	String STOPPED_AT_TIME = "stoppedAtTime";

	void playerUpdate(Player player, String event, Object eventData);
}

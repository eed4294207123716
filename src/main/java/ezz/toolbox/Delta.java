/*
 * Frame timing: update stores the milliseconds since the previous update times 0.01, so a 16 ms
 * frame yields 0.16. Call init first so the first measurement starts from a real time.
 */
package ezz.toolbox;

public class Delta
{
	private static long lastFrame;
	private static float delta;
	
	public static void init()
	{
		// set lastFrame
		lastFrame = getTime();
	}
	
	public static void update()
	{
		// get the delta since last frame
		delta = getDelta();
	}
	
	public static float get()
	{
		// return delta
		return delta;
	}
	
	private static float getDelta()
	{
		long time = getTime();
		int delta = (int) (time - lastFrame);
		lastFrame = time;
		
		return delta * 0.01f;
	}
	
	private static long getTime()
	{
		// Converts nanoseconds to whole milliseconds.
		return System.nanoTime() / (1000 * 1000);
	}
}

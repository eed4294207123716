/*
 * Rate limiter: isMoment returns true once at least delta ms have passed, then restarts the
 * interval.
 */
package ezz.toolbox;

public class Timer
{
	private long lastTime;
	
	public Timer()
	{
		lastTime = System.currentTimeMillis();
	}
	
	public boolean isMoment(int delta)
	{
		if(System.currentTimeMillis() - lastTime >= delta)
		{
			lastTime = System.currentTimeMillis();
			return true;
		}
		
		return false;
	}
}

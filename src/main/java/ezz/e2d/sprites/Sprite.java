/*
 * Animates over a tileset. The frame field is a step index into the current frame sequence, which
 * maps each step to a tile number, and the time sequence gives each step's duration at the same
 * index. Named sequences live in two parallel maps and become current through setSequences. By
 * default, every tile is shown in order for 500 each. The nextFrame and prevFrame methods change
 * the step only when the timer's isMoment returns true for the current step's duration, so they
 * are meant to be called every frame.
 */
package ezz.e2d.sprites;

import ezz.e2d.Tileset;
import ezz.e2d.structures.SpriteStructure;
import ezz.toolbox.Timer;

import java.util.HashMap;
import java.util.Map;

public class Sprite
{
	private Map<String, int[]> frameSequences = new HashMap<String, int[]>();
	private Map<String, int[]> timeSequences = new HashMap<String, int[]>();
	private SpriteStructure structure;
	private Tileset tileset;
	private int frame;
	private int[] frameSequence;
	private int[] timeSequence;
	private Timer timer = new Timer();
	
	public Sprite(String image)
	{
		this.tileset = Tileset.get(image);
		this.structure = new SpriteStructure(tileset.getTileWidth(), tileset.getTileHeight());
		this.frame = 0;
		
		dropFrameSequence();
		setTimeSequence(500);
	}
	
	public SpriteStructure getStructure()
	{
		return structure;
	}
	
	public Tileset getTileset()
	{
		return tileset;
	}
	
	public int frameWidth()
	{
		return this.tileset.getTileWidth();
	}
	
	public int frameHeight()
	{
		return this.tileset.getTileHeight();
	}
	
	public void setFrame(int value)
	{
		this.frame = value;
	}
	
	public int getFrame()
	{
		// This returns the tile number, not the step index; for example, sequence {4,5,6} at frame
		// 1 gives 5.
		return frameSequence[frame];
	}
	
	public int getFramesCount()
	{
		return this.tileset.countTiles();
	}
	
	public void setFrameSequence(int[] frameSet)
	{
		this.frameSequence = frameSet;
	}
	
	public void dropFrameSequence()
	{
		// This builds the identity sequence, where step i shows tile i.
		this.frameSequence = new int[getFramesCount()];
		
		for(int i=0; i<getFramesCount(); i++)
		{
			frameSequence[i] = i;
		}
	}
	
	public void setTimeSequence(int[] timeSet)
	{
		this.timeSequence = timeSet;
	}
	
	public void setTimeSequence(int time)
	{
		this.timeSequence = new int[getFramesCount()];
		
		for(int i=0; i<getFramesCount(); i++)
		{
			timeSequence[i] = time;
		}
	}
	
	public void addSequences(String name, int[] frames, int[] times)
	{
		frameSequences.put(name, frames);
		timeSequences.put(name, times);
	}
	
	public void addSequences(String name, int[] frames, int time)
	{
		frameSequences.put(name, frames);
		// The time array matches the frames length, so every step has a duration.
		int[] times = new int[frames.length];
		int i=0;
		while(i<frames.length)
		{
			times[i++] = time;
		}
		timeSequences.put(name, times);
	}
	
	public void setSequences(String name)
	{
		// An unknown name gives null for both arrays, since HashMap.get returns null for absent
		// keys.
		frameSequence = frameSequences.get(name);
		timeSequence = timeSequences.get(name);
		// Restarting at step 0 keeps the index inside the newly chosen sequence.
		frame = 0;
	}
	
	public void nextFrame()
	{
		if(timer.isMoment(timeSequence[frame]))
		{
			frame++;
			// The step wraps at whichever is shorter, the tileset or the sequence; for example, a
			// 3-step sequence on an 8-tile set runs 0, 1, 2, 0.
			if(frame > getFramesCount()-1 || frame > frameSequence.length-1)
			{
				frame = 0;
			}
		}
	}
	
	public void prevFrame()
	{
		if(timer.isMoment(timeSequence[frame]))
		{
			frame--;
			if(frame < 0)
			{
				// wrap to the last frame that both the tileset and the current sequence have
				frame = Math.min(getFramesCount(), frameSequence.length) - 1;
			}
		}
	}

	
}

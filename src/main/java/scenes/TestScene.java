/*
 * Overlap demo: WASD moves square A by 0.5 units per input call. A is drawn red while it overlaps
 * the fixed green square B and yellow otherwise.
 */
package scenes;

import ezz.scenes.Scene;

import main.Data;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class TestScene implements Scene
{
	private float ax, ay, aw, ah;
	private float bx, by, bw, bh;
	
	@Override
	public void init()
	{
		ax = 10.0f;
		ay = 10.0f;
		aw = Data.UNIT;
		ah = Data.UNIT;
		
		bx = 100.0f;
		by = 100.0f;
		bw = Data.UNIT;
		bh = Data.UNIT;
	}

	@Override
	public void load()
	{
		
	}

	@Override
	public void unload()
	{
		
	}

	@Override
	public void input()
	{
		if(Keyboard.isKeyDown(Keyboard.KEY_A))
		{
			ax -= 0.5f;
		}
		if(Keyboard.isKeyDown(Keyboard.KEY_D))
		{
			ax += 0.5f;
		}
		if(Keyboard.isKeyDown(Keyboard.KEY_W))
		{
			ay += 0.5f;
		}
		if(Keyboard.isKeyDown(Keyboard.KEY_S))
		{
			ay -= 0.5f;
		}
		
		if(Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
		{
			System.exit(0);
		}
	}

	@Override
	public void update()
	{
		
	}

	@Override
	public void render()
	{
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		
		if(intersects() == false)
		{
			GL11.glColor3f(0.75f, 0.75f, 0.0f);
		}
		else
		{
			GL11.glColor3f(0.75f, 0.0f, 0.0f);
		}
		GL11.glRectf(ax, ay, ax + aw, ay + ah);
		
		GL11.glColor3f(0.0f, 0.75f, 0.0f);
		GL11.glRectf(bx, by, bx + bw, by + bh);
	}

	@Override
	public void cleanUp()
	{
		
	}
	
	private boolean intersects()
	{
		// The squares count as separate only when a gap exists on some axis, so touching edges
		// count as overlap. For example, ax = 68 gives ax + aw = 100 = bx, which is not < bx.
		return !(ay > by + bh || ay + ah < by || ax + aw < bx || ax > bx + bw);
	}
}

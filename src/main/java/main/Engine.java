/*
 * Sets up fixed-function 2D rendering state and registers the named scenes, then picks the scene
 * to start in.
 */
package main;

import ezz.engine.AbstractEngine;
import ezz.scenes.SceneManager;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import scenes.GameScene;
import scenes.TestScene;

public class Engine extends AbstractEngine
{
	@Override
	protected void initGL()
	{
		// window pixels, y grows downward
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Bottom and top are swapped to put the origin at the top-left; the near 1 and far -1
		// range keeps z=0 inside the clip volume.
		GL11.glOrtho(0, Display.getWidth(), Display.getHeight(), 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		
		// blending for the text
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	protected void init()
	{
		SceneManager.addScene("game", new GameScene());
		SceneManager.addScene("test", new TestScene());
		
		// start setting: -Dscene=test shows TestScene
		SceneManager.setScene(System.getProperty("scene", "game"));
	}
}

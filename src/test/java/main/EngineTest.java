package main;

import static org.junit.Assert.*;
import static main.GameTest.*;

import ezz.e2d.Tileset;
import ezz.e2d.camera.Camera;
import ezz.e2d.renderer.SoulRenderer;
import ezz.e2d.souls.Soul;
import ezz.e2d.souls.SoulManager;
import ezz.e2d.sprites.Sprite;
import ezz.shaders.BlockShader;
import ezz.toolbox.Loader;

import java.awt.event.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.geom.Vector2f;

// The engine started with the TestScene setting, and the sprite API as the README shows it.
public class EngineTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		System.setProperty("scene", "test");
		startEngine();
	}
	
	@Test
	public void testSceneTurnsRedWhileTheSquaresOverlap()
	{
		frames(1);
		assertColor(0xbfbf00, 20, 20);
		assertColor(0x00bf00, 110, 110);
		hold(120, KeyEvent.VK_D, KeyEvent.VK_W);
		assertColor(0xbf0000, 80, 80);
		assertColor(0x00bf00, 110, 110);
	}
	
	@Test
	public void soulsDrawTheirSequencesTilesInOrder()
	{
		Tileset.add("soul", Loader.loadTileset("res/tilesets/room01.png", 32));
		Soul soul = SoulManager.add("soul", new Vector2f(0, 0), new Vector2f(1, 1));
		Sprite sprite = soul.getSprite();
		sprite.setTimeSequence(0);
		sprite.nextFrame();
		sprite.nextFrame();
		sprite.nextFrame();
		assertEquals(3, sprite.getFrame());
		
		soul.addSequences("blink", new int[]{4, 5}, 0);
		soul.setSequences("blink");
		assertEquals(4, sprite.getFrame());
		sprite.nextFrame();
		assertEquals(5, sprite.getFrame());
		sprite.nextFrame();
		assertEquals(4, sprite.getFrame());
		sprite.prevFrame();
		assertEquals(5, sprite.getFrame());
		
		BlockShader shader = new BlockShader();
		Camera camera = new Camera();
		camera.bind();
			shader.start();
			SoulRenderer.render(shader);
			shader.stop();
		camera.unbind();
		assertColor(0x204020, 640, 360);	// tile 5
	}
}

/*
 * Checks the engine's test scene by rendering frames and reading back pixels, then walks a sprite
 * through its frame sequences and draws souls from a tileset built on the fly. GameTest's static
 * helpers start the engine, step frames and compare colours. The scene property is set in the
 * one-time setup before the engine starts. The second test does its own render pass through a
 * Camera and BlockShader, and reads pixels straight after that pass.
 */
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
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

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
	public void soulsDrawTheirSequencesTilesInOrder() throws Exception
	{
		Tileset.add("soul", Loader.loadTileset("res/tilesets/room01.png", 32));
		Soul soul = SoulManager.add("soul", new Vector2f(0, 0), new Vector2f(1, 1));
		Sprite sprite = soul.getSprite();
		sprite.setTimeSequence(0);
		sprite.nextFrame();
		sprite.nextFrame();
		sprite.nextFrame();
		// Three nextFrame calls, starting from frame 0 of sequence 0, reach frame 3.
		assertEquals(3, sprite.getFrame());
		
		soul.addSequences("blink", new int[]{4, 5}, 0);
		soul.setSequences("blink");
		assertEquals(4, sprite.getFrame());
		sprite.nextFrame();
		assertEquals(5, sprite.getFrame());
		sprite.nextFrame();
		// The sequence wraps both ways: nextFrame from 5, its last tile, returns to 4, and
		// prevFrame from 4 goes back to 5.
		assertEquals(4, sprite.getFrame());
		sprite.prevFrame();
		assertEquals(5, sprite.getFrame());
		
		// a tileset image that is not a power of two wide: 3x2 tiles, tile n green 0x2a * n
		BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < 96; x++)
			for(int y = 0; y < 64; y++)
				image.setRGB(x, y, (x / 32 + y / 32 * 3) * 0x2a00);
		File file = File.createTempFile("tiles", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		Tileset.add("tiles", Loader.loadTileset(file.getPath(), 32));
		// 96/32 columns times 64/32 rows gives 6 tiles.
		assertEquals(6, Tileset.get("tiles").countTiles());
		// One unit right of the first soul, which the assertions expect 32 pixels to the right on
		// the window.
		Soul other = SoulManager.add("tiles", new Vector2f(1, 0), new Vector2f(1, 1));
		other.addSequences("four", new int[]{4}, 0);
		other.setSequences("four");
		
		// The camera stays bound around the whole shader pass, and the pixels are read before any
		// further frame.
		BlockShader shader = new BlockShader();
		Camera camera = new Camera();
		camera.bind();
			shader.start();
			SoulRenderer.render(shader);
			shader.stop();
		camera.unbind();
		assertColor(0x204020, 640, 360);	// tile 5
		assertColor(0x00a800, 672, 360);	// tile 4 of the 3x2 image
	}
}

/*
 * Playable scene. init reads two scripts and enters room01, and load builds the shader, camera,
 * player and font. Each frame it handles keys and moves the camera to the player's static
 * position. It then draws the room through the shader and the player inside the camera, and
 * overlays the current message when one is shown.
 */
package scenes;

import ezz.ScriptReader;
import ezz.e2d.TextRenderer;
import ezz.e2d.camera.Camera;
import ezz.e2d.renderer.RoomRenderer;
import ezz.game.Player;
import ezz.game.RoomManager;
import ezz.scenes.Scene;
import ezz.shaders.BlockShader;

import main.Data;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class GameScene implements Scene
{
	private Camera camera;
	private BlockShader shader;
	private Player player;
	private TextRenderer font;
	
	@Override
	public void init()
	{
		new ScriptReader("01");
		new ScriptReader("02");
		
		RoomManager.setRoom("room01");
	}

	@Override
	public void load()
	{
		shader = new BlockShader();
		camera = new Camera();
		// Centres the camera on the room: a room 20 cells wide gives x = 20 * 32 / 2 = 320.
		camera.setPosition(((RoomManager.getWidth() * Data.UNIT) / 2), ((RoomManager.getHeight() * Data.UNIT) / 2));
		player = new Player();
		font = new TextRenderer(20);
	}

	@Override
	public void unload()
	{
		
	}

	@Override
	public void input()
	{
		// exit method
		if(Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
		{
			System.exit(0);
		}
		
		if(Keyboard.isKeyDown(Keyboard.KEY_1))
		{
			// This check runs every frame while the key is held, so setRoom is called repeatedly.
			RoomManager.setRoom("room01");
		}
		
		if(Keyboard.isKeyDown(Keyboard.KEY_2))
		{
			RoomManager.setRoom("room02");
		}
		
		player.input();
	}

	@Override
	public void update()
	{
		camera.setWorldPosition(Player.x, Player.y);
	}

	@Override
	public void render()
	{
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		
		camera.bind();
			shader.start();
			RoomRenderer.render(camera, shader);
			// The shader is stopped before the player is drawn, so the player renders without it.
			shader.stop();
			player.render();
		camera.unbind();	
		
		if(Data.message.size() > 0 && Data.showMessage == true)
		{
			GL11.glColor3f(0.45f, 0.45f, 0.45f);
			// The grey outer box covers the middle half of the display width and the last 64
			// pixels of height; an 800-wide display gives x from 200 to 600. The dark box inset by
			// 1 pixel leaves a grey border.
			GL11.glRecti(Display.getWidth() / 4, Display.getHeight() - 64, Display.getWidth() - (Display.getWidth() / 4), Display.getHeight());
			GL11.glColor3f(0.1f, 0.1f, 0.1f);
			GL11.glRecti(Display.getWidth() / 4 + 1, Display.getHeight() - 64 + 1, Display.getWidth() - (Display.getWidth() / 4) - 1, Display.getHeight() - 1);
			GL11.glColor3f(0.45f, 0.45f, 0.45f);
			// Centres the text horizontally and vertically within the 64-pixel band.
			font.draw((Display.getWidth() - font.width(Data.message.get(Data.messageID))) / 2, Display.getHeight() - (64 + font.height()) / 2, Data.message.get(Data.messageID));
		}
	}

	@Override
	public void cleanUp()
	{
		// clean shader
		shader.cleanUp();
	}
}

/*
 * Starts the engine once, as MainClass does, and plays the game with real key presses from
 * java.awt.Robot. It then checks Player, Data, RoomManager and ObjectManager, and pixels read back
 * from the drawn frame. Each key helper presses keys, waits until LWJGL's Keyboard reports them,
 * steps whole frames, then releases and waits again, so input stays in step with the loop. Before
 * each test the messages are cleared and room01 is set, but Player's static position carries over,
 * so each test that moves the player places it first. EngineTest reuses these helpers through
 * static imports.
 */
package main;

import static org.junit.Assert.*;

import ezz.ScriptReader;
import ezz.e2d.Tileset;
import ezz.game.ObjectManager;
import ezz.game.Player;
import ezz.game.RoomManager;
import ezz.game.room.RoomObject;
import ezz.scenes.SceneManager;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

// The game as MainClass starts it, under a real X display; keys are sent with java.awt.Robot.
public class GameTest
{
	static Robot robot;
	/**
	 * Captured right after the first start and before any frame, so later tests moving the player
	 * cannot change what the start test checks.
	 */
	static float startX, startY;
	
	@BeforeClass
	public static void start() throws Exception
	{
		startEngine();
		startX = Player.x;
		startY = Player.y;
		frames(1);
	}
	
	// the engine as MainClass runs it, and the pointer over its window
	static void startEngine() throws Exception
	{
		Engine engine = new Engine();
		engine.createDisplay();
		engine.initGL();
		engine.init();
		robot = new Robot();
		// 640,360 is the window offset that the pixel checks treat as the centre, where the player
		// is drawn.
		robot.mouseMove(Display.getX() + 640, Display.getY() + 360);
	}
	
	@Before
	public void room01()
	{
		// Earlier tests leave messages, an open box or a menu behind, and these would change what
		// keys F and H do.
		Data.message.clear();
		Data.messageID = 0;
		Data.showMessage = Data.showActions = false;
		RoomManager.setRoom("room01");
	}
	
	// one turn of the engine's loop; the frame stays in the back buffer to be read
	static void frames(int n)
	{
		// Display.update comes first, so it shows the previous frame and polls input before the
		// new frame is drawn; the last render is not swapped and stays readable.
		for(int i = 0; i < n; i++)
		{
			Display.update();
			SceneManager.input();
			SceneManager.update();
			SceneManager.render();
		}
	}
	
	/**
	 * Robot events arrive asynchronously, so this polls native messages for up to three seconds
	 * until Keyboard agrees, then fails with the key's code and the expected state.
	 */
	static void waitKey(int key, boolean down)
	{
		long end = System.currentTimeMillis() + 3000;
		while(Keyboard.isKeyDown(key) != down && System.currentTimeMillis() < end)
			Display.processMessages();
		assertEquals("key " + key + (down ? " down" : " up"), down, Keyboard.isKeyDown(key));
	}
	
	// holds keys down for n frames
	static void hold(int n, int... keys)
	{
		// All keys go down before any wait, so they are held together for every one of the n
		// frames, and waiting for the release keeps a key from leaking into the next call.
		for(int vk : keys)
			robot.keyPress(vk);
		for(int vk : keys)
			waitKey(lwjglKey(vk), true);
		frames(n);
		for(int vk : keys)
			robot.keyRelease(vk);
		for(int vk : keys)
			waitKey(lwjglKey(vk), false);
	}
	
	/**
	 * hold(0) runs no frame while the key is down; the single frame after it runs with the key
	 * already released.
	 */
	static void press(int vk)
	{
		hold(0, vk);
		frames(1);
	}
	
	static int lwjglKey(int vk)
	{
		// AWT key text, upper-cased, is used as the LWJGL key name, so VK_D gives "D" and VK_2
		// gives "2". Shift is mapped directly to the left shift key.
		return vk == KeyEvent.VK_SHIFT ? Keyboard.KEY_LSHIFT : Keyboard.getKeyIndex(KeyEvent.getKeyText(vk).toUpperCase());
	}
	
	// window pixel (y down) as {r, g, b}
	static int[] pixel(int x, int y)
	{
		ByteBuffer buffer = BufferUtils.createByteBuffer(3);
		// GL rows count from the bottom, so window row y is read as Display.getHeight() - 1 - y.
		// The bytes are masked with 0xff to read them as 0 to 255.
		GL11.glReadPixels(x, Display.getHeight() - 1 - y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buffer);
		return new int[]{buffer.get(0) & 0xff, buffer.get(1) & 0xff, buffer.get(2) & 0xff};
	}
	
	/**
	 * Each channel may differ by up to 2, so 0x737373 accepts 113 to 117 in every channel.
	 */
	static void assertColor(int rgb, int x, int y)
	{
		int[] p = pixel(x, y);
		int[] want = {rgb >> 16, (rgb >> 8) & 0xff, rgb & 0xff};
		for(int i = 0; i < 3; i++)
			assertTrue("pixel " + x + "," + y + " is " + Arrays.toString(p) + ", not " + Arrays.toString(want), Math.abs(p[i] - want[i]) <= 2);
	}
	
	// centre of the tile (i, j) on the window, the camera centred on the player
	static int tileX(float i) { return (int)(624 + (i - Player.x) * 32) + 16; }
	/**
	 * 624 + 16 puts the player's tile centre at 640,360. With Player.x 3, tile 4 is at (int)(624 +
	 * 32) + 16 = 672. The cast truncates before the 16 is added: player 3.6 and tile 0 give 508.8,
	 * then 508 + 16 = 524.
	 */
	static int tileY(float j) { return (int)(344 + (j - Player.y) * 32) + 16; }
	
	static final int GREEN = 0x007300, RED = 0x730000, FRAME = 0x737373, FRAME_EMPTY = 0x262626;
	
	static RoomObject object(String name)
	{
		return ObjectManager.objects.get(name);
	}
	
	/**
	 * The test checks the captured start, then resets Player, since tests run in no fixed order
	 * and others move the player.
	 */
	@Test
	public void startShowsRoom01ThroughTheCameraAndBlockShader()
	{
		assertEquals(3, startX, 0);
		assertEquals(3, startY, 0);
		Player.x = 3;
		Player.y = 3;
		frames(1);
		assertColor(GREEN, 640, 360);
		assertColor(0x303848, tileX(4), tileY(3));	// tile 0
		assertColor(0x808080, tileX(0), tileY(3));	// tile 1
		assertColor(0x606060, tileX(8), tileY(4));	// tile 2
		// A tile of -1 is skipped, so the cleared black background shows through.
		assertColor(0x000000, tileX(0), tileY(0));	// tile -1 is not drawn
		assertColor(0xc8b400, tileX(5), tileY(1));	// the sign, from the objects' tileset
	}
	
	/**
	 * Ten frames move the player 0.6 tiles, or 0.06 per frame; with shift held the same ten frames
	 * move only 0.3.
	 */
	@Test
	public void walkRunsShiftWalksAndTheCameraFollows()
	{
		Player.x = 3;
		Player.y = 3;
		hold(10, KeyEvent.VK_D);
		assertEquals(3.6f, Player.x, 0.001f);
		hold(10, KeyEvent.VK_S, KeyEvent.VK_SHIFT);
		assertEquals(3.3f, Player.y, 0.001f);
		// The camera keeps the player at the centre after moving, so tile 0 is found with tileX
		// from the new position.
		assertColor(GREEN, 640, 360);
		assertColor(0x808080, tileX(0), tileY(3));
	}
	
	/**
	 * Thirty frames at 0.06 would carry the player from 17 to 18.8, so ending on exactly 18 shows
	 * that the wall stopped it.
	 */
	@Test
	public void collideStopsAtWallsAndObjectsAndTurnsRed()
	{
		Player.x = 17;
		Player.y = 3;
		hold(30, KeyEvent.VK_D);
		assertEquals(18, Player.x, 0);
		hold(30, KeyEvent.VK_S);
		// The player halts one tile above the door and, touching it, is drawn red.
		assertEquals(object("door").y - 1, Player.y, 0);
		assertColor(RED, 640, 360);
		Player.x = 2.5f;
		Player.y = 2.5f;
		hold(60, KeyEvent.VK_W, KeyEvent.VK_A);
		assertEquals(1, Player.x, 0);
		assertEquals(1, Player.y, 0);
		// After the last held frame, one more frame is drawn before the player's green is checked.
		frames(1);
		assertColor(GREEN, 640, 360);
	}
	
	@Test
	public void keys1And2SwitchRoomsAndKeepThePosition()
	{
		Player.x = 10;
		Player.y = 7;
		// One frame with key 2 is enough to switch the room; switching back with 1 leaves Player
		// where it was.
		hold(1, KeyEvent.VK_2);
		assertSame(Tileset.get("res/tilesets/room02.png"), RoomManager.getTileset());
		assertColor(0x284028, tileX(11), tileY(7));
		hold(1, KeyEvent.VK_1);
		assertSame(Tileset.get("res/tilesets/room01.png"), RoomManager.getTileset());
		assertEquals(10, Player.x, 0);
		assertEquals(7, Player.y, 0);
	}
	
	@Test
	public void selectionFrameMenuAndMessages()
	{
		// below the sign, facing it
		Player.x = 5;
		Player.y = 2;
		// One frame of W turns the player toward the sign, which the frame then marks 20 pixels
		// above the centre.
		hold(1, KeyEvent.VK_W);
		press(KeyEvent.VK_H);
		assertColor(FRAME, 640, 340);
		hold(1, KeyEvent.VK_S);
		assertColor(FRAME_EMPTY, 640, 390);
		// F with nothing in front opens no menu, and the second H hides the frame so the floor
		// shows again.
		press(KeyEvent.VK_F);
		assertFalse(Data.showActions);
		press(KeyEvent.VK_H);
		assertColor(0x303848, 640, 390);
		
		hold(1, KeyEvent.VK_W);
		press(KeyEvent.VK_F);
		assertTrue(Data.showActions);
		assertColor(0x737373, 660, 344);	// the menu beside the player
		press(KeyEvent.VK_F);	// "Назад"
		assertFalse(Data.showActions);
		assertTrue(Data.message.isEmpty());
		
		press(KeyEvent.VK_F);
		press(KeyEvent.VK_S);
		// S at the last menu entry keeps the cursor there; W then S brings it back, so the final F
		// runs the same action.
		press(KeyEvent.VK_S);	// stays on the last action
		press(KeyEvent.VK_W);
		press(KeyEvent.VK_S);
		press(KeyEvent.VK_F);
		assertEquals(Arrays.asList("Это комната 1.", "Рычаг внизу сдвигает ящик.", "Дверь справа ведёт в комнату 2."), Data.message);
		assertColor(0x1a1a1a, 330, 700);	// the message box
		press(KeyEvent.VK_F);
		assertEquals(1, Data.messageID);
		// Two more F presses pass the second and third message, then close the box and clear the
		// list.
		press(KeyEvent.VK_F);
		press(KeyEvent.VK_F);
		assertFalse(Data.showMessage);
		assertTrue(Data.message.isEmpty());
		assertEquals(0, Data.messageID);
	}
	
	@Test
	public void actionStepsRunMessagesScriptLinesRoomsAndDelAction()
	{
		RoomObject lever = object("lever"), key = object("key"), chest = object("chest");
		// use(0) runs the lever's first action, which removes itself, so the lever has no actions
		// left afterwards.
		lever.use(0);
		assertEquals(Arrays.asList("Щёлк! Ящик отъехал, в комнате 2 что-то упало."), Data.message);
		assertTrue(Data.showMessage);
		assertEquals(15, object("box").x, 0);
		assertTrue(lever.actionName.isEmpty());
		assertTrue(lever.actions.isEmpty());
		
		RoomManager.setRoom("room02");
		// After the lever's action, room02 has the key as its last object.
		assertSame(key, RoomManager.getObject(RoomManager.objectsCount() - 1));
		key.use(0);
		assertEquals(Arrays.asList(), chest.actionName);
		assertFalse(chest.actions.containsKey("Открыть"));
		assertEquals(Arrays.asList(), key.actionName);
		
		// The door's steps set Player's position and then load room01.
		object("door2").use(0);
		assertEquals(17, Player.x, 0);
		assertEquals(5, Player.y, 0);
		assertSame(Tileset.get("res/tilesets/room01.png"), RoomManager.getTileset());
	}
	
	@Test
	public void scriptsGiveTheirRoomsObjectsAndActions()
	{
		assertEquals(20, RoomManager.getWidth());
		assertEquals(12, RoomManager.getHeight());
		assertEquals(2, RoomManager.getTile(8, 4));
		// RoomManager keeps objects in script order: sign, lever, box, door.
		assertEquals(Arrays.asList(object("sign"), object("lever"), object("box"), object("door")),
				Arrays.asList(RoomManager.getObject(0), RoomManager.getObject(1), RoomManager.getObject(2), RoomManager.getObject(3)));
		
		RoomObject box = object("box");
		assertEquals("Ящик", box.name);
		assertEquals(2, box.tileID);
		assertEquals(8, box.y, 0);
		assertEquals(1, box.w * box.h, 0);
		assertSame(Tileset.get("res/tilesets/objects.png"), box.tileset);
		// The objects' tileset counts 4 by 2 tiles.
		assertEquals(4, box.tileset.getCountWidth());
		assertEquals(2, box.tileset.getCountHeight());
		// addAction without steps, setAction gives them, delAction drops another action
		assertEquals(Arrays.asList("Осмотреть"), box.actionName);
		assertEquals(Arrays.asList("showMessage Тяжёлый деревянный ящик."), box.actions.get("Осмотреть"));
		assertEquals(1, box.actions.size());
		// steps split at ';', the last one whole
		assertEquals(Arrays.asList("Player.x = 17", "Player.y = 5", "setRoom room01"), object("door2").actions.get("Войти"));
		// a list without a closing ';' keeps its last step whole; setAction replaces the steps
		ScriptReader.readLine("new object stone");
		// ScriptReader.readLine takes one script line at a time; the braces hold the action's
		// steps.
		ScriptReader.readLine("stone.addAction Осмотреть {showMessage Камень}");
		assertEquals(Arrays.asList("showMessage Камень"), object("stone").actions.get("Осмотреть"));
		ScriptReader.readLine("stone.setAction Осмотреть {showMessage Холодный; showMessage Тяжёлый}");
		assertEquals(Arrays.asList("showMessage Холодный", "showMessage Тяжёлый"), object("stone").actions.get("Осмотреть"));
	}
}

/*
 * Base engine. The createDisplay method points LWJGL at its native libraries and opens a fixed
 * 1280x720 window. The run method calls the subclass initGL and init methods, starts delta timing,
 * then loops input, update and render through SceneManager until the window is asked to close. The
 * close method cleans up scenes and destroys the display. Because run relies on the display,
 * createDisplay comes first.
 */
package ezz.engine;

import ezz.scenes.SceneManager;
import ezz.toolbox.Delta;

import java.io.File;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public abstract class AbstractEngine
{
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;
	public static final int FPS_CAP = 60;
	
	public void createDisplay()
	{
		loadNatives();

		try
		{
			Display.setDisplayMode(new DisplayMode(WIDTH,HEIGHT));
			Display.create();
			Display.setTitle("Project#3");
		}
		catch (LWJGLException e)
		{
			// Errors are only printed here, so run still proceeds even if no display was created.
			e.printStackTrace();
		}
	}
	
	protected abstract void initGL();
	protected abstract void init();
	
	public void run()
	{
		initGL();
		init();
		Delta.init();
		
		while(!Display.isCloseRequested())
		{
			Delta.update();
			
			// Scene Manager
			SceneManager.input();
			SceneManager.update();
			SceneManager.render();
			
			updateDisplay();
			
			try
			{
				// This 10 ms sleep is added on top of the wait in Display.sync on every frame.
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void updateDisplay()
	{
		// This limits the loop to about 60 frames per second before the buffers are swapped.
		Display.sync(FPS_CAP);
		Display.update();
	}
	
	public void close()
	{
		SceneManager.cleanUp();
		Display.destroy();
	}
	
	private static void loadNatives()
	{
		String os_arch = "x";
		// This takes the parent of the working directory, where the lib folder is looked up.
		String path = new File(".").getAbsoluteFile().getParentFile().getAbsolutePath();
		// first word of the OS name, e.g. "windows" or "linux"
		String osName = System.getProperty("os.name").toLowerCase();
		int space = osName.indexOf(' ');
		String os = (space < 0) ? osName : osName.substring(0, space);
		
		String osBit = System.getProperty("sun.arch.data.model");
		if(osBit.equals("32"))
		{
			// A 32-bit VM gives "x86" and a 64-bit VM gives "x64".
			osBit = "86";
		}
		os_arch += osBit;
		
		// The result is <path>/lib/native/<os>/<arch>; for example, <path>/lib/native/windows/x64.
		System.setProperty("org.lwjgl.librarypath", new File(path.concat("/lib/native/").concat(os).concat("/").concat(os_arch)).getAbsolutePath());
	}
}

/*
 * Keeps named scenes in a static map and forwards each frame's input, update and render to the
 * current one. The first scene added becomes current and is loaded at once.
 */
package ezz.scenes;

import java.util.HashMap;
import java.util.Map;

public class SceneManager
{
	private static Map<String, Scene> scenes = new HashMap<String, Scene>();
	private static String currentScene;
	
	// adds a scene to SceneManager
	public static void addScene(String name, Scene scene)
	{
		// Every added scene is initialised immediately, even one that is never shown. Adding again
		// under an existing name replaces that scene and initialises the new one.
		scenes.put(name, scene);
		scenes.get(name).init();
		if(currentScene == null)
		{
			currentScene = name;
			scenes.get(name).load();
		}
	}
	
	// changes scene
	public static void setScene(String name)
	{
		if(currentScene != name)
		{
			// The outgoing scene is unloaded before the new one loads.
			scenes.get(currentScene).unload();
			currentScene = name;
			scenes.get(currentScene).load();
		}
	}
	
	// input method
	public static void input()
	{
		scenes.get(currentScene).input();
	}
	
	// update method
	public static void update()
	{
		scenes.get(currentScene).update();
	}
	
	// render method
	public static void render()
	{
		scenes.get(currentScene).render();
	}
	
	// clean up method
	public static void cleanUp()
	{
		// Cleans up every registered scene, not just the current one.
		for(String name : scenes.keySet())
		{
			scenes.get(name).cleanUp();
		}
	}
}

/*
 * Keeps a shared static map from code names to room objects and tests whether a name is
 * registered.
 */
package ezz.game;

import ezz.game.room.RoomObject;

import java.util.HashMap;
import java.util.Map;

public class ObjectManager {
	public static Map<String, RoomObject> objects = new HashMap<String, RoomObject>();
	
	public static boolean hasObject(String codeName)
	{
		return (objects.get(codeName) != null);
	}
}

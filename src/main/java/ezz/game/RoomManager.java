/*
 * Keeps a static registry of rooms by code name and the name of the current room. newRoom must run
 * for a name before addObject, setTileset or setTileID edit it. The getters read the current room,
 * so setRoom must first name a registered room.
 */
package ezz.game;

import ezz.e2d.Tileset;
import ezz.game.room.Room;
import ezz.game.room.RoomObject;
import ezz.toolbox.Loader;

import java.util.HashMap;
import java.util.Map;

import main.Data;

public class RoomManager
{
	private static Map<String, Room> rooms = new HashMap<String, Room>();
	private static String room = "";
	
	public static boolean hasRoom(String codeName)
	{
		return (rooms.get(codeName) != null);
	}
	
	public static void newRoom(String codeName)
	{
		rooms.put(codeName, new Room());
	}
	
	public static void addObject(String codeName, RoomObject object)
	{
		rooms.get(codeName).objects.add(object);
	}
	
	public static void setTileset(String codeName, String tileset)
	{
		// Tilesets are loaded once and cached by name, so rooms naming the same tileset share one
		// instance.
		if ( Tileset.get(tileset) == null )
			Tileset.add(tileset, Loader.loadTileset(tileset, Data.UNIT));
		rooms.get(codeName).tileset = Tileset.get(tileset);
	}
	
	public static void setTileID( String codeName, int[][] tileID )
	{
		rooms.get(codeName).tileID = tileID;
	}
	
	public static void setRoom( String name )
	{
		room = name;
	}
	
	public static int getWidth()
	{
		return rooms.get(room).getWidth();
	}
	
	public static int getHeight()
	{
		return rooms.get(room).getHeight();
	}
	
	public static int getTile( int i, int j )
	{
		// tileID is indexed row first, so i is the column and j the row.
		return rooms.get(room).tileID[j][i];
	}
	
	public static Tileset getTileset()
	{
		return rooms.get(room).tileset;
	}
	
	public static int objectsCount()
	{
		return rooms.get(room).objects.size();
	}
	
	public static RoomObject getObject(int id)
	{
		return rooms.get(room).objects.get(id);
	}
}

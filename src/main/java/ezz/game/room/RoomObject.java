/*
 * Describes an interactive room object: its box in tile units, its tile and tileset, its name and
 * its named actions. Each action name maps to a list of command strings that use() runs in order.
 */
package ezz.game.room;

import ezz.ScriptReader;
import ezz.e2d.Tileset;
import ezz.e2d.structures.TileStructure;
import ezz.game.RoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.Data;

public class RoomObject
{
	private TileStructure tile;
	public float x, y, w, h;
	public int tileID = 0;
	public Tileset tileset;
	public String name = "";
	public Map<String, List<String>> actions = new HashMap<String, List<String>>();
	public List<String> actionName = new ArrayList<String>();
	
	public TileStructure getTile()
	{
		// Built on first call from the tileset's tile size, so tileset must be set before then.
		if (tile == null)
			tile = new TileStructure(tileset.getTileWidth(), tileset.getTileHeight());
		
		return tile;
	}
	
	public void use( int id )
	{
		// id indexes actionName, matching menu rows after back; a name without a command list does
		// nothing.
		List<String> actList = actions.get(actionName.get(id));
		if ( actList == null )
			return;
		
		for ( int i = 0; i < actList.size(); i++  )
		{
			// Removes this action from both the menu and the map; the remaining commands still run
			// because the list itself is unchanged.
			if ( actList.get(i).equals("delAction") )
			{
				actions.remove(actionName.get(id));
				actionName.remove(id);
			}
			else
			if ( actList.get(i).startsWith("showMessage ") )
			{
				Data.message.add(actList.get(i).substring("showMessage ".length()));
				Data.showMessage = true;
			}
			else
			if ( actList.get(i).indexOf('.') != -1 )
			{
				ScriptReader.readLine(actList.get(i));
			}
			else
			if ( actList.get(i).startsWith("setRoom ") )
				RoomManager.setRoom(actList.get(i).substring("setRoom ".length()));
		}
	}
}

/*
 * Holds one room's tileset, its tile grid stored as rows, and its objects.
 */
package ezz.game.room;

import ezz.e2d.Tileset;

import java.util.ArrayList;
import java.util.List;

public class Room
{
	public Tileset tileset;
	public int[][] tileID;
	private String name;
	public List<RoomObject> objects = new ArrayList<RoomObject>();
	
	public int getHeight()
	{
		return tileID.length;
	}
	
	public int getWidth()
	{
		// Width comes from the first row, so the grid needs at least one row.
		return tileID[0].length;
	}
}

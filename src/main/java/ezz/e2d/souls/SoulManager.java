/*
 * Keeps one global list of souls. The add method creates and appends a soul, and its insertion
 * index is the id that get expects, with count giving the loop bound used by SoulRenderer.
 */
package ezz.e2d.souls;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.geom.Vector2f;

public class SoulManager
{
	private static List<Soul> souls = new ArrayList<Soul>();
	
	public static Soul add(String image, Vector2f pos, Vector2f size)
	{
		Soul soul = new Soul(image, pos, size);
		souls.add(soul);
		return soul;
	}
	
	public static Soul get(int id)
	{
		return souls.get(id);
	}
	
	public static int count()
	{
		return souls.size();
	}
}

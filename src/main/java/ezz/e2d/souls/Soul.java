/*
 * Holds one on-screen entity: its sprite, plus position, velocity and size vectors, with animation
 * sequence calls passed straight to the sprite. The sprite is built from the image name at
 * construction.
 */
package ezz.e2d.souls;

import ezz.e2d.sprites.Sprite;

import org.newdawn.slick.geom.Vector2f;

public class Soul
{
	private Sprite sprite;
	public Vector2f position = new Vector2f(0, 0);
	public Vector2f velocity = new Vector2f(0, 0);
	public Vector2f size = new Vector2f(0, 0);
	
	public Soul(String image, Vector2f pos, Vector2f size)
	{
		this.sprite = new Sprite(image);
		// The vectors passed in are stored by reference, so later changes made by the caller also
		// move or resize the soul.
		this.position = pos;
		this.size = size;		
	}
	
	public Sprite getSprite()
	{
		return sprite;
	}
	
	public float getX()
	{
		return position.getX();
	}
	
	public float getY()
	{
		return position.getY();
	}
	
	public void addSequences(String name, int[] frame, int[] time)
	{
		sprite.addSequences(name, frame, time);
	}
	
	public void addSequences(String name, int[] frame, int time)
	{
		sprite.addSequences(name, frame, time);
	}
	
	public void setSequences(String name)
	{
		sprite.setSequences(name);
	}

}

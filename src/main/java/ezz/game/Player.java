/*
 * Drives the player square each frame. input() reads WASD to move it at run speed, or walk speed
 * while left shift is held, and pushes it back out of solid tiles and room objects. It then picks
 * the room object under a probe box shifted half a unit toward the facing direction, and handles
 * key presses for the action menu and the message queue. render() draws the probe box, the player
 * and the menu from the fields input() set, so input() should run before render() in a frame.
 * Position is static and shared by every instance.
 */
package ezz.game;

import ezz.e2d.TextRenderer;
import ezz.game.room.RoomObject;

import main.Data;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.geom.Vector2f;

public class Player
{
	private float WALK = 0.03f;
	private float RUN = 0.06f;
	
	public static float x, y;
	public float w = 1, h = 1;
	private Vector2f dir = new Vector2f();
	/**
	 * Facing direction; unlike dir it is not reset each frame, so the probe keeps pointing where
	 * the player last moved.
	 */
	private Vector2f sel = new Vector2f();
	private float speed;
	private boolean intersects = false;
	private RoomObject selected = null;
	private boolean showSelection = false;
	private int choice = 0;
	TextRenderer font = new TextRenderer(16);

	public void input()
	{
		intersects = false;
		speed = 0;
		dir.set(0,0);
		selected = null;
		
		if ( !Data.showActions )
		{
			if ( Keyboard.isKeyDown(Keyboard.KEY_A) )
			{
				dir.x = -1;
				sel.x = -1;
				// A small leftover vertical part is dropped so the facing snaps to pure horizontal
				// after normalising; a diagonal one (about 0.707) is kept.
				if ( Math.abs(sel.y) < 0.4f )
					sel.y = 0;
				speed = RUN;
			}
			
			if ( Keyboard.isKeyDown(Keyboard.KEY_D) )
			{
				dir.x = +1;
				sel.x = +1;
				if ( Math.abs(sel.y)<0.4f )
					sel.y = 0;
				speed = RUN;
			}
			
			if ( Keyboard.isKeyDown(Keyboard.KEY_W) )
			{
				dir.y = -1;
				sel.y = -1;
				if ( Math.abs(sel.x)<0.4f )
					sel.x = 0;
				speed = RUN;
			}
			
			if ( Keyboard.isKeyDown(Keyboard.KEY_S) )
			{
				dir.y = +1;
				sel.y = +1;
				if ( Math.abs(sel.x)<0.4f )
					sel.x = 0;
				speed = RUN;
			}
			
			if ( Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) )
				speed = WALK;
				
			// Diagonal input (1,1) becomes (0.707,0.707), so moving diagonally is no faster than
			// moving straight.
			dir.normalise();
			
			sel.normalise();
			
			// Each axis is moved and resolved on its own, so hitting a wall on one axis still lets
			// the player slide along the other.
			if (dir.x < 0)
			{
				if (speed < 1)
					x += dir.x * speed;
							
				collidedLeft();
			}
			
			if (dir.x > 0)
			{
				if (speed < 1)
					x += dir.x * speed;
					
				collidedRight();
			}
			
			if (dir.y > 0)
			{
				if (speed < 1)
					y += dir.y * speed;
			
				collidedUp();
			}
			
			if (dir.y < 0)
			{
				if (speed < 1)
					y += dir.y * speed;
				
				collidedDown();
			}
		}
		
		// If several objects overlap the probe, the last one in the room's list is selected.
		for ( int i = 0; i < RoomManager.objectsCount(); i++ )
		{
			RoomObject o = RoomManager.getObject(i);
				
			if ( intersectsSelection(o) )
				selected = o;
		}
		
		// The event queue gives one action per key press, unlike the held-key polling used for
		// movement.
		while ( Keyboard.next() )
		{
			int key = Keyboard.getEventKey();
			
			if ( key == Keyboard.KEY_SPACE && Keyboard.getEventKeyState() && selected != null )
			{
			}
			
			if ( key == Keyboard.KEY_H && Keyboard.getEventKeyState() )
			{
				showSelection = !showSelection;
			}
			
			if ( key == Keyboard.KEY_F && Keyboard.getEventKeyState() )
			{
				if ( !Data.showMessage )
				{
					if ( selected != null )
					{
						if ( !Data.showActions )
						{
							if ( selected.actions.size() > 0 && selected.actionName.size() > 0 )
							{
								Data.showActions = true;
								choice = 0;
							}
						} else {
							Data.showActions = false;
							
							// choice 0 is the "back" entry, actions start at 1
							switch ( choice )
							{
								case 0:
									break;
								default:
									selected.use(choice-1);
							}
						}
					}
				}
				else if ( Data.showMessage )
				{
					// Each F press shows the next queued message; with two messages, messageID
					// going from 1 to 2 reaches the size, so the queue is cleared and hidden.
					Data.messageID++;
					if ( Data.messageID >= Data.message.size() )
					{
						Data.messageID = 0;
						Data.message.clear();
						Data.showMessage = false;
					}
				}
			}
			
				// choice runs from 0 (back) to actionName.size(); with two actions it ranges 0 to
				// 2.
				if ( Data.showActions )
				{
					if ( key == Keyboard.KEY_W && Keyboard.getEventKeyState() && choice > 0 )
						choice--;
					if ( key == Keyboard.KEY_S && Keyboard.getEventKeyState() && choice < selected.actionName.size() )
						choice++;
				}
			
		}
		
		// Closes the menu whenever no object is selected this frame.
		if ( selected == null )
			Data.showActions = false;
	}
	
	public void render()
	{
		if ( showSelection )
		{
			if ( selected == null )
				GL11.glColor3f(0.15f, 0.15f, 0.15f);
			else
				GL11.glColor3f(0.45f, 0.45f, 0.45f);
			
			// The probe is the player's own w by h box offset by sel/2, the same box
			// intersectsSelection tests.
			GL11.glRectf((x + sel.x/2) * Data.UNIT, (y + sel.y/2) * Data.UNIT, (x + sel.x/2 + w) * Data.UNIT, (y + sel.y/2 + h) * Data.UNIT);
		}
		
		// Green normally, red when a collision pushed the player back this frame.
		if ( !intersects )
			GL11.glColor3f(0, 0.45f, 0);
		else
			GL11.glColor3f(0.45f, 0, 0);
			
		GL11.glRectf(x * Data.UNIT, y * Data.UNIT, (x + w) * Data.UNIT, (y + h) * Data.UNIT);
		
		if ( selected != null && Data.showActions )
			showActions(selected);
	}
	
	/**
	 * Scans columns from x toward x - speed on each row the player spans, adding one row when y is
	 * fractional; y = 2.5, h = 1 checks rows 2 and 3. The first nonzero tile snaps x to its right
	 * edge (x = 3.02, speed 0.06, solid column 3 gives x = 4) and returns before objects are
	 * checked.
	 */
	private void collidedLeft()
	{
		for ( float j = y; j < y + h + ((y%1>0)?1:0); j += 1 )
		{
			for ( float i = x; i > x - speed; i -= 1 )
			{
				if ( RoomManager.getTile((int)i, (int)j) != 0 )
				{
					x = (int)i + 1;
					intersects = true;
					return;
				}
			}
		}
		
		for ( int i = 0; i < RoomManager.objectsCount(); i += 1 )
		{
			RoomObject o = RoomManager.getObject(i);
				
			if ( intersects(o) )
			{
				x = o.x + o.w;
				intersects = true;
			}
		}
	}
	
	/**
	 * Scans columns from the right edge x + w forward by speed; a solid tile puts the player's
	 * right edge on that column's left edge.
	 */
	private void collidedRight()
	{
		for ( float j = y; j < y + h + ((y%1>0)?1:0); j += 1 )
		{
			for ( float i = x + w; i < x + w + speed; i += 1 )
			{
				if ( RoomManager.getTile((int)i, (int)j) != 0 )
				{
					x = (int)i - w;
					intersects = true;
					return;
				}
			}
		}
		
		for ( int i = 0; i < RoomManager.objectsCount(); i += 1 )
		{
			RoomObject o = RoomManager.getObject(i);
				
			if ( intersects(o) )
			{
				x = o.x - w;
				intersects = true;
			}
		}
	}
	
	/**
	 * Scans rows from the bottom edge y + h forward by speed across the spanned columns; a solid
	 * tile puts the bottom edge on that row's top.
	 */
	private void collidedUp()
	{
		for ( float j = y + h; j < y + h + speed; j += 1 )
		{
			for ( float i = x; i < x + w + ((x%1>0)?1:0); i += 1 )
			{
				if ( RoomManager.getTile((int)i, (int)j) != 0 )
				{
					y = (int)j - h;
					intersects = true;
					return;
				}
			}
		}
		
		for ( int i = 0; i < RoomManager.objectsCount(); i += 1 )
		{
			RoomObject o = RoomManager.getObject(i);
				
			if ( intersects(o) )
			{
				y = o.y - h;
				intersects = true;
			}
		}
	}
	
	/**
	 * Scans rows from y back by speed; a solid row j snaps y to j + 1, just below it.
	 */
	private void collidedDown()
	{
		for ( float j = y; j > y - speed; j -= 1 )
		{
			for ( float i = x; i < x + w + ((x%1>0)?1:0); i += 1 )
			{
				if ( RoomManager.getTile((int)i, (int)j) != 0 )
				{
					y = (int)j + 1;
					intersects = true;
					return;
				}
			}
		}
		
		for ( int i = 0; i < RoomManager.objectsCount(); i += 1 )
		{
			RoomObject o = RoomManager.getObject(i);
				
			if ( intersects(o) )
			{
				y = o.y + o.h;
				intersects = true;
			}
		}
	}
	
	/**
	 * Strict box overlap; shared edges count as apart, so a player snapped flush against an object
	 * is not detected again.
	 */
	private boolean intersects(RoomObject o)
	{
		if ( y >= o.y + o.h )
			return false;
		if ( y + h <= o.y )
			return false;
			
		if ( x + w <= o.x )
			return false;
		if ( x >= o.x + o.w )
			return false;
			
		return true;
	}
	
	private boolean intersectsSelection(RoomObject o)
	{
		if ( y + sel.y/2 >= o.y + o.h )
			return false;
		if ( y + sel.y/2 + h <= o.y )
			return false;
			
		if ( x + sel.x/2 + w <= o.x )
			return false;
		if ( x + sel.x/2 >= o.x + o.w )
			return false;
			
		return true;
	}
	
	/**
	 * Draws a framed menu right of the player, with the object name above it, back in row 0, one
	 * row per action and row choice highlighted. Width is the widest action name plus 10 pixels.
	 */
	private void showActions(RoomObject o)
	{
		if ( o.actions.size() > 0 && o.actionName.size() > 0 )
		{
			int width = 0;
			int height = font.height();
			
			for ( int i = 0; i < o.actionName.size(); i++ )
				if ( font.width(o.actionName.get(i)) > width )
					width = font.width(o.actionName.get(i));
			
			width += 10;
			
			// These locals shadow the fields and hold pixel corners; w and h are the right and
			// bottom edges, as glRecti expects, not sizes.
			int x, y, w, h;
			x = (int) ((Player.x + this.w) * Data.UNIT + 4);
			y = (int) (Player.y * Data.UNIT);
			w = (int) ((Player.x + this.w) * Data.UNIT + 4 + width);
			h = (int) (Player.y * Data.UNIT + (o.actionName.size()+1) * height);
			
			GL11.glColor3f(0.45f, 0.45f, 0.45f);
			GL11.glRecti(x, y, w, h);
			GL11.glColor3f(0.1f, 0.1f, 0.1f);
			GL11.glRecti(x+1, y+1, w-1, h-1);
			GL11.glColor3f(0.2f, 0.2f, 0.2f);
			// Row choice spans height pixels from y + height * choice, inset by one pixel.
			GL11.glRecti(x+1, y + height * choice+1, w-1, y + height * (choice+1)-1);
			GL11.glColor3f(0.45f, 0.45f, 0.45f);
			
			font.draw( x + (width - font.width(o.name))/2, y - height - 5, o.name);
			font.draw( x + (width - font.width("Назад"))/2, y - 1, "Назад");
			
			for ( int i= 0; i < o.actionName.size(); i++ )
				font.draw( x + (width - font.width(o.actionName.get(i)))/2, y + height * (i + 1)-1, o.actionName.get(i));
		}
	}
}

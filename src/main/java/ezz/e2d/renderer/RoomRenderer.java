/*
 * Draws the current room each frame: first the window of grid tiles visible around the camera, all
 * using one shared static quad, then every room object with its own quad. The visible bounds are
 * recomputed on each call into static fields, and the screen-size tile counts are read from the
 * display once, when the class loads. Shader tileset state is loaded per cell or object before
 * each draw.
 */
package ezz.e2d.renderer;

import ezz.e2d.Tileset;
import ezz.e2d.camera.Camera;
import ezz.e2d.structures.TileStructure;
import ezz.game.RoomManager;
import ezz.shaders.BlockShader;

import main.Data;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class RoomRenderer
{
	private static TileStructure tile = new TileStructure();
	private static int tilesOnHalfScreenWidth;
	private static int tilesOnHalfScreenHeight;
	/**
	 * Three extra tiles cover partly visible cells at both edges; for example, a 1280-wide display
	 * with a unit of 32 gives 40 + 3 = 43 columns.
	 */
	private static int tilesOnScreenWidth = (Display.getWidth()/Data.UNIT)+3;
	private static int tilesOnScreenHeight = (Display.getHeight()/Data.UNIT)+3;
	private static int start_X, start_Y;
	private static int end_X, end_Y;
	
	static
	{
		// The half-width centres the window on the camera; 43 columns give 43/2 - 1 = 20.
		tilesOnHalfScreenWidth = (tilesOnScreenWidth/2)-1;
		tilesOnHalfScreenHeight = (tilesOnScreenHeight/2)-1;
	}
	
	public static void render(Camera camera, BlockShader shader)
	{
		// 1. Render Tiles
		{
			bindAttribs();

			// The window starts half a screen left of and above the camera tile, clamped to 0, and
			// spans a full screen, clamped to the room size, so the loops never index outside the
			// room; for example, camera x 5 gives start 0 and end 43.
			start_X = camera.getWorldX() - tilesOnHalfScreenWidth;
			start_X = (start_X < 0)? 0 : start_X;
			start_Y = camera.getWorldY() - tilesOnHalfScreenHeight;
			start_Y = (start_Y < 0)? 0 : start_Y;
			end_X = (start_X + tilesOnScreenWidth);
			end_X = (end_X > (RoomManager.getWidth()))? RoomManager.getWidth() : end_X;
			end_Y = (start_Y + tilesOnScreenHeight);
			end_Y = (end_Y > (RoomManager.getHeight()))? RoomManager.getHeight() : end_Y;

			for(int i,j=start_Y; j<end_Y; j++)
				for(i=start_X; i<end_X; i++)
				{
					// A value of -1 marks an empty cell, which is skipped without drawing.
					if(RoomManager.getTile(i, j) == -1)continue;
					Tileset tileset = RoomManager.getTileset();		
					shader.loadTileset(tileset, RoomManager.getTile(i, j));
					GL11.glPushMatrix();
					// The shared unit quad is moved to the cell's pixel position, and the push and
					// pop keep translations from building up across cells.
					GL11.glTranslatef(i*Data.UNIT, j*Data.UNIT,0);
					GL11.glDrawElements(GL11.GL_TRIANGLES,tile.getVertexCount(),GL11.GL_UNSIGNED_INT,0);
					GL11.glPopMatrix();
				}
			
			unbindAttribs();
		}
	
		// 2. Render objects
		for(int i=0; i<RoomManager.objectsCount(); i++)
		{
			// Each object binds its own quad, so binding and unbinding happen once per object
			// rather than once for the whole pass, as they do for tiles.
			bindAttribs(RoomManager.getObject(i).getTile());
			Tileset tileset = RoomManager.getObject(i).tileset;		
			shader.loadTileset(tileset, RoomManager.getObject(i).tileID);
			GL11.glPushMatrix();
			GL11.glTranslatef(RoomManager.getObject(i).x*Data.UNIT, RoomManager.getObject(i).y*Data.UNIT,0);
			GL11.glDrawElements(GL11.GL_TRIANGLES,tile.getVertexCount(),GL11.GL_UNSIGNED_INT,0);
			GL11.glPopMatrix();
			unbindAttribs();
		}
		
	}
	
	private static void bindAttribs()
	{
		GL30.glBindVertexArray(tile.getVaoID());
		GL20.glEnableVertexAttribArray(0);
		GL20.glEnableVertexAttribArray(1);
	}
	
	private static void bindAttribs(TileStructure tile)
	{
		GL30.glBindVertexArray(tile.getVaoID());
		GL20.glEnableVertexAttribArray(0);
		GL20.glEnableVertexAttribArray(1);
	}
	
	private static void unbindAttribs()
	{
		GL20.glDisableVertexAttribArray(0);
		GL20.glDisableVertexAttribArray(1);
		GL30.glBindVertexArray(0);
		// This also clears the 2D texture binding, so the next draw starts with no texture bound.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}
}

/*
 * Draws every registered soul in the order SoulManager holds them, each with its own sprite's
 * quad, translated from its position in units to pixels. Each soul binds its vertex array and
 * attributes 0 and 1, and unbinds them afterwards, leaving the texture binding cleared.
 */
package ezz.e2d.renderer;

import ezz.e2d.souls.Soul;
import ezz.e2d.souls.SoulManager;
import ezz.e2d.sprites.Sprite;
import ezz.shaders.BlockShader;

import main.Data;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class SoulRenderer
{
	public static void render(BlockShader shader)
	{
		for(int i=0; i<SoulManager.count(); i++)
		{
			Soul soul = SoulManager.get(i);
			Sprite spr = soul.getSprite();
			bindAttribs(spr.getStructure().getVaoID());
			
			shader.loadSprite(spr);
			GL11.glPushMatrix();
			// Positions are float units, so a soul can be drawn between grid cells.
			GL11.glTranslatef(soul.getX()*Data.UNIT, soul.getY()*Data.UNIT, 0);
			GL11.glDrawElements(GL11.GL_TRIANGLES, spr.getStructure().getVertexCount(), GL11.GL_UNSIGNED_INT, 0);
			GL11.glPopMatrix();

			unbindAttribs();
		}
	}
	
	private static void bindAttribs(int vaoID)
	{
		GL30.glBindVertexArray(vaoID);
		GL20.glEnableVertexAttribArray(0);
		GL20.glEnableVertexAttribArray(1);
	}
	
	private static void unbindAttribs()
	{
		GL20.glDisableVertexAttribArray(0);
		GL20.glDisableVertexAttribArray(1);
		GL30.glBindVertexArray(0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}

}

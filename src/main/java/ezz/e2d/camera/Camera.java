/*
 * Stores a view offset and applies it as an OpenGL translation between bind and unbind, which must
 * be paired around drawing. Positions are kept negated, so getters undo the sign; world values are
 * scaled by Data.UNIT.
 */
package ezz.e2d.camera;

import static org.lwjgl.opengl.GL11.*;

import main.Data;

import org.lwjgl.opengl.Display;

public class Camera {

	private float x, y;
	
	public void setPosition(float x, float y) {
		this.x = -x;
		this.y = -y;
	}
	
	public void setWorldPosition(float x, float y) {
		this.x = -x * Data.UNIT;
		this.y = -y * Data.UNIT;
	}
	
	public void move(float dx, float dy) {
		x += dx;
		y += dy;
	}
	
	public void bind() {
		glPushMatrix();
		// Shifts the origin so a square of one UNIT at the camera position lands at the screen
		// centre.
		glTranslatef((Display.getWidth() - Data.UNIT) / 2, (Display.getHeight() - Data.UNIT) / 2, 0f);
		// Casting to int snaps the offset to whole pixels.
		glTranslatef((int)x, (int)y, 0f);
	}
	
	public void unbind() {
		glPopMatrix();
	}
	
	public float getX() {
		return -x;
	}
	
	public float getY() {
		return -y;
	}
	
	public int getWorldX() {
		// Dividing by UNIT and casting truncates toward zero, so -0.5 units gives 0.
		return (int)((-x) / Data.UNIT);
	}
	
	public int getWorldY() {
		return (int)((-y) / Data.UNIT);
	}
}

package ezz.e2d.camera;

import static org.lwjgl.opengl.GL11.*;

import org.lwjgl.opengl.Display;

public class Camera {

	private float x, y;
	
	public void setPosition(float x, float y) {
		this.x = -x;
		this.y = -y;
	}
	
	public void setWorldPosition(float x, float y) {
		this.x = -x * 32f;
		this.y = -y * 32f;
	}
	
	public void move(float dx, float dy) {
		x += dx;
		y += dy;
	}
	
	public void bind() {
		glPushMatrix();
		glTranslatef((Display.getWidth() - 32) / 2, (Display.getHeight() - 32) / 2, 0f);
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
		return (int)((-x) / 32f);
	}
	
	public int getWorldY() {
		return (int)((-y) / 32f);
	}
}

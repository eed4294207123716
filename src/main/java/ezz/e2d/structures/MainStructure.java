/*
 * Base for drawable quads. It holds the vertex array id and index count that renderers pass to
 * glBindVertexArray and glDrawElements, plus width and height fields for subclasses. The create
 * method fills the id and count and returns the same object.
 */
package ezz.e2d.structures;

public class MainStructure
{
	protected int width, height;
	protected int vaoID;
	protected int vertexCount;
	
	public MainStructure create(int vaoID, int vertexCount)
	{
		this.vaoID = vaoID;
		this.vertexCount = vertexCount;
		return this;
	}

	public int getVaoID() {
		return vaoID;
	}

	public int getVertexCount() {
		return vertexCount;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
}

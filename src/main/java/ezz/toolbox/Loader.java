/*
 * Loads an image file into an OpenGL texture wrapped as a Tileset, and uploads vertex,
 * texture-coordinate and index arrays into a vertex array object wrapped as a MainStructure. Every
 * method makes GL calls, so a current GL context must already exist. loadTileset leaves its new
 * texture bound. createStructure binds its VAO before storeData fills each attribute.
 */
package ezz.toolbox;

import ezz.e2d.Tileset;
import ezz.e2d.structures.MainStructure;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class Loader
{
	// loads a tileset of square tiles
	public static Tileset loadTileset(String path, int tileSize)
	{
		// Square tiles: with size 32, a 96x64 image counts 3 by 2 tiles.
		return loadTileset(path, tileSize, tileSize);
	}
	
	// loads an image into a texture of the image's own size and counts its tiles
	public static Tileset loadTileset(String path, int tileWidth, int tileHeight)
	{
		BufferedImage image = null;
		try
		{
			image = ImageIO.read(new File(path));
		}
		catch (IOException e)
		{
			System.err.println("Couldn't load tileset \""+path+"\"");
			e.printStackTrace();
			// An IOException ends the whole program with status -1 rather than reaching the
			// caller.
			System.exit(-1);
		}
		
		int width = image.getWidth(), height = image.getHeight();
		ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
		// getRGB gives packed ARGB ints, top row first; each is written as R, G, B, A bytes to
		// match GL_RGBA, so 0x80112233 becomes 0x11, 0x22, 0x33, 0x80.
		for (int argb : image.getRGB(0, 0, width, height, null, 0, width))
			pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
		// flip rewinds the position to zero so glTexImage2D reads the pixels from the start.
		pixels.flip();
		
		int textureID = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		
		// Tile counts are integer quotients, so a 100-pixel-wide image with 32-pixel tiles has 3
		// columns and its last 4 pixels are never a tile.
		return new Tileset(textureID, tileWidth, tileHeight, width / tileWidth, height / tileHeight);
	}
	
	// creates a VAO: attribute 0 = positions, attribute 1 = texture coordinates
	public static MainStructure createStructure(float[] vertices, float[] textureCoords, int[] indices)
	{
		// The VAO must be bound first, because the element array binding made next is stored in
		// it.
		int vaoID = GL30.glGenVertexArrays();
		GL30.glBindVertexArray(vaoID);
		
		IntBuffer indexBuffer = BufferUtils.createIntBuffer(indices.length);
		indexBuffer.put(indices).flip();
		GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, GL15.glGenBuffers());
		GL15.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, indexBuffer, GL15.GL_STATIC_DRAW);
		
		storeData(0, vertices);
		storeData(1, textureCoords);
		
		GL30.glBindVertexArray(0);
		return new MainStructure().create(vaoID, indices.length);
	}
	
	private static void storeData(int attribute, float[] data)
	{
		FloatBuffer buffer = BufferUtils.createFloatBuffer(data.length);
		buffer.put(data).flip();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, GL15.glGenBuffers());
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
		// Two floats per vertex, tightly packed, so both positions and texture coordinates are 2D
		// pairs.
		GL20.glVertexAttribPointer(attribute, 2, GL11.GL_FLOAT, false, 0, 0);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}
}

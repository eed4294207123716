package ezz.toolbox;

import ezz.e2d.Tileset;
import ezz.e2d.structures.MainStructure;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;

public class Loader
{
	// loads a tileset of square tiles
	public static Tileset loadTileset(String path, int tileSize)
	{
		return loadTileset(path, tileSize, tileSize);
	}
	
	// loads an image into a texture and counts its tiles
	public static Tileset loadTileset(String path, int tileWidth, int tileHeight)
	{
		Texture texture = null;
		try
		{
			texture = TextureLoader.getTexture("PNG", new FileInputStream(path), GL11.GL_NEAREST);
		}
		catch (IOException e)
		{
			System.err.println("Couldn't load tileset \""+path+"\"");
			e.printStackTrace();
			System.exit(-1);
		}
		
		return new Tileset(texture.getTextureID(), tileWidth, tileHeight, texture.getTextureWidth() / tileWidth, texture.getTextureHeight() / tileHeight);
	}
	
	// creates a VAO: attribute 0 = positions, attribute 1 = texture coordinates
	public static MainStructure createStructure(float[] vertices, float[] textureCoords, int[] indices)
	{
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
		GL20.glVertexAttribPointer(attribute, 2, GL11.GL_FLOAT, false, 0, 0);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}
}

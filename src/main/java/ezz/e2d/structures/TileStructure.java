package ezz.e2d.structures;

import ezz.toolbox.Loader;

import main.Data;

public class TileStructure extends MainStructure
{
	/**
	 * The unit-sized quad that RoomRenderer shares for every tile.
	 */
	public TileStructure()
	{		
		// 32x32 quad corners as (x, y) pairs
		float vertices[] = new float[]{
				0f, Data.UNIT,
				0f, 0f,
				Data.UNIT, 0f,
				Data.UNIT, Data.UNIT
		};
		// Unlike SpriteStructure, the texture is not mirrored: u runs 0 to 1 along x.
		float textureCoords[] = new float[]{
				0f, 1f,
				0f, 0f,
				1f, 0f,
				1f, 1f,
		};
		
		// two triangles forming the quad
		int[] indices = new int[]{
				0,1,3,
				3,1,2
		};


		MainStructure temp = Loader.createStructure(vertices, textureCoords, indices);
		
		this.vaoID = temp.getVaoID();
		this.vertexCount = temp.getVertexCount();
	}
	
	/**
	 * The same quad with arbitrary size. Neither constructor sets width or height.
	 */
	public TileStructure(int w, int h)
	{		
		// quad corners as (x, y) pairs
		float vertices[] = new float[]{
				0f, h,
				0f, 0f,
				w, 0f,
				w, h
		};
		float textureCoords[] = new float[]{
				0f, 1f,
				0f, 0f,
				1f, 0f,
				1f, 1f,
		};
		
		// two triangles forming the quad
		int[] indices = new int[]{
				0,1,3,
				3,1,2
		};


		// Only the VAO id and count are kept from the loader's result.
		MainStructure temp = Loader.createStructure(vertices, textureCoords, indices);
		
		this.vaoID = temp.getVaoID();
		this.vertexCount = temp.getVertexCount();
	}

}

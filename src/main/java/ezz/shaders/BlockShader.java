package ezz.shaders;

import ezz.e2d.Tileset;
import ezz.e2d.sprites.Sprite;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.util.vector.Vector2f;

public class BlockShader extends ShaderProgram
{
	private static final String VERTEX_FILE = "blockVS.txt";
	private static final String FRAGMENT_FILE = "blockFS.txt";
	
	private int loc_tileCount;
	private int loc_offset;
	
	public BlockShader()
	{
		super(VERTEX_FILE, FRAGMENT_FILE);
	}

	@Override
	protected void bindAttributes()
	{
		super.bindAttribute(0, "in_Position");
		super.bindAttribute(1, "in_TextureCoord");
	}

	@Override
	protected void getAllUniformLocations()
	{
		loc_tileCount = super.getUniformLocation("tileCount");
		loc_offset = super.getUniformLocation("offset");
	}
	
	/**
	 * Selects one tile of a grid texture. Tiles are numbered row by row from 0.
	 */
	public void loadTileset(Tileset tileset, int tileID)
	{
		// load up the texture into a sampler
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tileset.getTextureID());
		
		// load up the tileCount (width, height) to the shader
		super.loadVector2(loc_tileCount, new Vector2f(tileset.getCountWidth(), tileset.getCountHeight()));
		
		// calculate the correct offset for the tile
		float offsetX = (1.0f / tileset.getCountWidth()) * (tileID % tileset.getCountWidth());
		float offsetY = (1.0f / tileset.getCountHeight()) * (tileID / tileset.getCountWidth());
		super.loadVector2(loc_offset, new Vector2f(offsetX, offsetY));
	}
	
	public void loadSprite(Sprite sprite)
	{
		Tileset tileset = sprite.getTileset();
		
		// load up the texture into a sampler
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tileset.getTextureID());
		
		// load up the tileCount (width, height) to the shader
		super.loadVector2(loc_tileCount, new Vector2f(tileset.getCountWidth(), tileset.getCountHeight()));
		
		// calculate the correct offset for the sprite frame
		float offsetX = (1.0f / tileset.getCountWidth()) * (sprite.getFrame() % tileset.getCountWidth());
		float offsetY = (1.0f / tileset.getCountHeight()) * (sprite.getFrame() / tileset.getCountWidth());
		super.loadVector2(loc_offset, new Vector2f(offsetX, offsetY));
	}
}

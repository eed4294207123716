/*
 * Keeps a static registry of tile sheets by name, alongside the per-sheet data: a texture id, the
 * pixel size of one tile and how many tiles the sheet holds across and down. Callers such as
 * script loading check get for null before loading and adding a sheet.
 */
package ezz.e2d;

import java.util.HashMap;
import java.util.Map;

public class Tileset {

	/**
	 * Shared by the whole program; adding under an existing name replaces the earlier sheet.
	 */
	private static Map<String, Tileset> tilePack = new HashMap<String, Tileset>();
	
	private int textureID;
	private int tileWidth, tileHeight;
	private int countWidth, countHeight;
	
	public Tileset(int textureID, int tileWidth, int tileHeight, int countWidth, int countHeight) {
		this.textureID = textureID;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.countWidth = countWidth;
		this.countHeight = countHeight;
	}
	
	public static void add(String name, Tileset tileset) {
		tilePack.put(name, tileset);
	}
	
	public static Tileset get(String name) {
		return tilePack.get(name);
	}
	
	public int getTextureID() {
		return textureID;
	}
	
	public int getTileWidth() {
		return tileWidth;
	}
	
	public int getTileHeight() {
		return tileHeight;
	}
	
	public int getCountWidth() {
		return countWidth;
	}
	
	public int getCountHeight() {
		return countHeight;
	}
	
	/**
	 * A sheet 4 tiles across and 3 down holds 12 tiles.
	 */
	public int countTiles() {
		return countWidth * countHeight;
	}
}

/*
 * Lifecycle contract driven by SceneManager: init once, load/unload on switches, then input,
 * update and render each frame, and cleanUp at the end.
 */
package ezz.scenes;

public interface Scene
{
	public void init();
	public void load();
	public void unload();
	public void input();
	public void update();
	public void render();
	public void cleanUp();
}

/*
 * Wraps an OpenGL shader program. The constructor compiles a vertex shader and a fragment shader
 * from class resources and attaches both. It then calls the subclass's bindAttributes, links and
 * validates, and finally calls getAllUniformLocations. Attribute bindings only take effect at link
 * time, and uniform locations only exist after it, so this order must hold. Both hooks run inside
 * the superclass constructor, before the subclass's own field initializers have run.
 */
package ezz.shaders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.util.vector.Vector2f;

public abstract class ShaderProgram
{
	private int programID;
	private int vertexShaderID;
	private int fragmentShaderID;
	
	public ShaderProgram(String vertexFile, String fragmentFile)
	{
		vertexShaderID = loadShader(vertexFile, GL20.GL_VERTEX_SHADER);
		fragmentShaderID = loadShader(fragmentFile, GL20.GL_FRAGMENT_SHADER);
		programID = GL20.glCreateProgram();
		GL20.glAttachShader(programID, vertexShaderID);
		GL20.glAttachShader(programID, fragmentShaderID);
		bindAttributes();
		GL20.glLinkProgram(programID);
		GL20.glValidateProgram(programID);
		getAllUniformLocations();
	}
	
	protected abstract void bindAttributes();
	protected abstract void getAllUniformLocations();
	
	protected void bindAttribute(int attribute, String variableName)
	{
		GL20.glBindAttribLocation(programID, attribute, variableName);
	}
	
	protected int getUniformLocation(String uniformName)
	{
		return GL20.glGetUniformLocation(programID, uniformName);
	}
	
	protected void loadVector2(int location, Vector2f vector)
	{
		GL20.glUniform2f(location, vector.x, vector.y);
	}
	
	public void start()
	{
		GL20.glUseProgram(programID);
	}
	
	public void stop()
	{
		// Binding program 0 leaves no program in use.
		GL20.glUseProgram(0);
	}
	
	public void cleanUp()
	{
		stop();
		// Shaders are detached before deletion so they are freed now rather than kept alive while
		// still attached.
		GL20.glDetachShader(programID, vertexShaderID);
		GL20.glDetachShader(programID, fragmentShaderID);
		GL20.glDeleteShader(vertexShaderID);
		GL20.glDeleteShader(fragmentShaderID);
		GL20.glDeleteProgram(programID);
	}
	
	// reads a shader beside this class and compiles it
	private static int loadShader(String file, int type)
	{
		StringBuilder source = new StringBuilder();
		try
		{
			// A missing resource gives a null stream, and the resulting NullPointerException is
			// handled by the catch below.
			BufferedReader reader = new BufferedReader(new InputStreamReader(ShaderProgram.class.getResourceAsStream(file), "UTF-8"));
			String line;
			while((line = reader.readLine()) != null)
				source.append(line).append('\n');
			reader.close();
		}
		catch (IOException | NullPointerException e)
		{
			System.err.println("Couldn't read shader file \""+file+"\"");
			e.printStackTrace();
			// The process ends here, so a shader id is only returned for source that was read.
			System.exit(-1);
		}
		
		int shaderID = GL20.glCreateShader(type);
		GL20.glShaderSource(shaderID, source);
		GL20.glCompileShader(shaderID);
		if(GL20.glGetShaderi(shaderID, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE)
		{
			// At most 500 characters of the compiler log are printed.
			System.err.println(GL20.glGetShaderInfoLog(shaderID, 500));
			System.err.println("Couldn't compile shader \""+file+"\"");
			System.exit(-1);
		}
		return shaderID;
	}
}

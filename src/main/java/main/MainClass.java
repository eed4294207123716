package main;

public class MainClass
{
	public static void main(String[] args)
	{
		// create Engine instance
		Engine engine = new Engine();
		// The display must exist before run starts. close runs only after run returns.
		engine.createDisplay();
		
		// run the Engine then close it after finished
		engine.run();
		engine.close();
	}
}

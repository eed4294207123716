/*
 * Loads a game script from res/scripts/<name>.sc and applies each trimmed, non-empty line to
 * shared static state: rooms, objects, tilesets, object actions and the player position. The
 * constructor reads the file in order and hands each line to readLine, then itself handles
 * multi-line "name.tileID = {" grids, since readLine only ever sees one line. Because lines are
 * applied in file order, a room or object must be declared by its "new" line before lines that set
 * its properties, or those lines are ignored.
 */
package ezz;

import ezz.e2d.Tileset;
import ezz.game.ObjectManager;
import ezz.game.Player;
import ezz.game.RoomManager;
import ezz.game.room.RoomObject;
import ezz.toolbox.Loader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ScriptReader {

	private static final String newRoom = "new room ";					// создадим новую комнату
	private static final String newObject = "new object ";				// создадим новый предмет
	private static final String newItem = "new item ";					// создадим новый объект
	private static final String PlayerX = "Player.x = ";				// позиция игрока по x (float)
	private static final String PlayerY = "Player.y = ";				// позиция игрока по y (float)
	private static final String tileset = "tileset = ";					// путь к набору тайлов (String)
	private static final String tileID = "tileID = ";					// расположение тайла в наборе (int)
	private static final String arrTileID = "tileID = {";				// имя.tileID = {...}
	private static final String name = "name = ";						// название объекта (String)
	private static final String x = "x = ";								// параметр x (float)
	private static final String y = "y = ";								// параметр y (float)
	private static final String w = "w = ";								// параметр w (float)
	private static final String h = "h = ";								// параметр h (float)
	private static final String addObject = "addObject ";				// добавляет новый объект к комнате (ключ)
	private static final String addAction = "addAction ";				// добавляет действие для этого объекта (ключ {...})
	private static final String setAction = "setAction ";				// изменить функционал действия для объекта (ключ {...})
	private static final String delAction = "delAction ";				// удалить данное действие для объекта (ключ)
	
	/**
	 * Set from the text before the first dot of each line the constructor reads; used only to test
	 * for and tag a tile grid header.
	 */
	String codeName = "";
	
	public ScriptReader(String script) {
		// A script name "intro" resolves to res/scripts/intro.sc.
		script = "res/scripts/"+script+".sc";
		
		try {
			// The file is decoded as cp1251, so script text is read in that single-byte encoding.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(script), "cp1251"));
			
			String line = "";
			while((line = reader.readLine()) != null) {
				line = line.trim();
				// пустую строку пропускаем
				if(line.equals(""))
					continue;
				// начинаем считывать скрипт
				readLine(line);
				// Runs after readLine has already seen the same line; the grid header is handled
				// here because its rows follow on later lines.
				if(line.indexOf('.') != -1) {
					codeName = line.substring(0, line.indexOf('.'));
					// определение tileID
					if(line.startsWith(codeName + '.' + arrTileID)) {
						// список всех строк
						List<int[]> source = new ArrayList<int[]>();
						int width = 0;
						int height = 0;

						// Consumes rows until a line that trims to "}"; these rows are never
						// passed to readLine.
						while(!(line = reader.readLine().trim()).equals("}")) {
							line = line.trim();
							if (line.equals(""))
								continue;
							
							String[] str_tmp = line.split(",");
							// Width ends up as the column count of the last row read; rows "1,2,3"
							// and "4,5,6" give width 3, height 2.
							width = str_tmp.length;
							int[] tmp = new int[width];
							for(int i = 0; i < width; i++)
								tmp[i] = Integer.parseInt(str_tmp[i]);
							source.add(tmp);
							height++;
						}
						
						int[][] tileID = new int[height][width];
						// Each preallocated row is replaced by the parsed array, so a row keeps
						// its own length even if it differs from width.
						for(int i = 0; i < source.size(); i++)
							tileID[i] = source.get(i);
						
						RoomManager.setTileID(codeName, tileID);
					}
				}
			}
		} catch (IOException e) {
			// Any read failure ends the whole program with status -1.
			System.err.println("Couldn't read script file \""+script+"\"");
			e.printStackTrace();
			System.exit(-1);
		}
	}
	
	/**
	 * Parses one statement and applies it at once; it is static and keeps no state between calls,
	 * so it can also be called for lines outside a script file.
	 */
	public static void readLine(String line) {
		line = line.trim();
		if(line.equals(""))
			return;

		// "new room Hall" registers a room named "Hall"; "new object box" puts a fresh RoomObject
		// under "box", replacing any earlier one of that name.
		if(line.startsWith(newRoom))
			RoomManager.newRoom(line.substring(newRoom.length()));
		
		else if(line.startsWith(newObject))
			ObjectManager.objects.put(line.substring(newObject.length()), new RoomObject());
		
		else if(line.indexOf('.') != -1) {
			// The part before the first dot names the room or object; "box.x = 2" gives "box".
			String codeName = line.substring(0, line.indexOf('.'));

			// собираем данные по комнатам
			if(line.startsWith(codeName + '.' + tileset)) {
				// A room stores the tileset text as given, while an object expects "path tileWidth
				// tileHeight" separated by single spaces.
				if(RoomManager.hasRoom(codeName))
					RoomManager.setTileset(codeName, line.substring((codeName + '.' + tileset).length()));
				// собираем данные по предметам
				else if(ObjectManager.hasObject(codeName)) {
					// "box.tileset = items 16 16" gives args ["items", "16", "16"].
					String args[] = line.substring((codeName + '.' + tileset).length()).split(" ");
					// Tilesets are cached by path, so each path is loaded once and later objects
					// share the same Tileset.
					if(Tileset.get(args[0]) == null)
						Tileset.add(args[0], Loader.loadTileset(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2])));
					ObjectManager.objects.get(codeName).tileset = Tileset.get(args[0]);
				}
			}

			else if(line.startsWith(codeName + '.' + name) && ObjectManager.hasObject(codeName))
				ObjectManager.objects.get(codeName).name = line.substring((codeName + '.' + ScriptReader.name).length());
			
			else if(line.startsWith(codeName + '.' + addAction) && ObjectManager.hasObject(codeName)) {
				String action = line.substring((codeName + '.' + ScriptReader.addAction).length()).trim();
				// "door.addAction open {play; go}" gives actionName "open" and actions "play; go",
				// which become the entries "play" and "go".
				if(action.indexOf('{') > -1) {
					String actionName = action.substring(0, action.indexOf('{')).trim();
					// Cuts between the first '{' and the first '}' of the whole line, so the
					// action body must be the only braced part.
					String actions = line.substring(line.indexOf('{') + 1, line.indexOf('}')).trim();
					ObjectManager.objects.get(codeName).actionName.add(actionName);
					
					// Steps are appended to any list already stored for this action name, so
					// repeated addAction lines extend it.
					List<String> actList = ObjectManager.objects.get(codeName).actions.get(actionName);
					if(actList == null) {
						actList = new ArrayList<String>();
						ObjectManager.objects.get(codeName).actions.put(actionName, actList);
					}
					if(actions.indexOf(';') > -1) {
						String[] args = actions.split(";");
						for(int i = 0; i < args.length; i++) {
							if(!args[i].trim().equals(""))
								actList.add(args[i].trim());
						}
					} else
						actList.add(actions);
				} else
					ObjectManager.objects.get(codeName).actionName.add(action);
			}
			
			else if(line.startsWith(codeName + '.' + setAction) && ObjectManager.hasObject(codeName)) {
				String action = line.substring((codeName + '.' + ScriptReader.setAction).length()).trim();
				String actionName = action.substring(0, action.indexOf('{')).trim();
				String actions = line.substring(line.indexOf('{') + 1, line.indexOf('}')).trim();
				
				// Unlike addAction, a new list replaces the stored one, discarding earlier steps.
				List<String> actList = new ArrayList<String>();
				ObjectManager.objects.get(codeName).actions.put(actionName, actList);
				if(actions.indexOf(';') > -1) {
					String[] args = actions.split(";");
					for(int i = 0; i < args.length; i++) {
						if(!args[i].trim().equals(""))
							actList.add(args[i].trim());
					}
				} else
					actList.add(actions);
			}
			
			else if(line.startsWith(codeName + '.' + delAction) && ObjectManager.hasObject(codeName)) {
				// Removes both the steps and the recorded action name.
				String actionName = line.substring((codeName + '.' + ScriptReader.delAction).length()).trim();
				ObjectManager.objects.get(codeName).actions.remove(actionName);
				ObjectManager.objects.get(codeName).actionName.remove(actionName);
			}

			else if(line.startsWith(codeName + '.' + ScriptReader.tileID) && ObjectManager.hasObject(codeName)) {
				ObjectManager.objects.get(codeName).tileID = Integer.parseInt(line.substring((codeName + '.' + ScriptReader.tileID).length()));
			}
			
			else if(line.startsWith(codeName + '.' + x) && ObjectManager.hasObject(codeName))
				ObjectManager.objects.get(codeName).x = Float.parseFloat(line.substring((codeName + '.' + ScriptReader.x).length()));
			
			else if(line.startsWith(codeName + '.' + y) && ObjectManager.hasObject(codeName))
				ObjectManager.objects.get(codeName).y = Float.parseFloat(line.substring((codeName + '.' + ScriptReader.y).length()));
			
			else if(line.startsWith(codeName + '.' + w) && ObjectManager.hasObject(codeName))
				ObjectManager.objects.get(codeName).w = Float.parseFloat(line.substring((codeName + '.' + ScriptReader.w).length()));
			
			else if(line.startsWith(codeName + '.' + h) && ObjectManager.hasObject(codeName))
				ObjectManager.objects.get(codeName).h = Float.parseFloat(line.substring((codeName + '.' + ScriptReader.h).length()));
			
			else if(line.startsWith(PlayerX))
				Player.x = Float.parseFloat(line.substring(PlayerX.length()));
			
			else if(line.startsWith(PlayerY))
				Player.y = Float.parseFloat(line.substring(PlayerY.length()));

			else if(line.startsWith(codeName + '.' + addObject) && RoomManager.hasRoom(codeName)) {
				String objName = line.substring((codeName + '.' + ScriptReader.addObject).length());
				if(ObjectManager.hasObject(objName)) {
					RoomManager.addObject(codeName, ObjectManager.objects.get(objName));
				}
			}
		}
	}
}

new room room02
room02.tileset = res/tilesets/room02.png
room02.tileID = {
-1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,-1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,3,3,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,3,3,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
-1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,-1
}

new object door2
door2.tileset = res/tilesets/objects.png 32 32
door2.tileID = 3
door2.name = Дверь
door2.x = 1
door2.y = 5
door2.w = 1
door2.h = 1
door2.addAction Войти {Player.x = 17; Player.y = 5; setRoom room01;}

new object chest
chest.tileset = res/tilesets/objects.png 32 32
chest.tileID = 5
chest.name = Сундук
chest.x = 15
chest.y = 3
chest.w = 1
chest.h = 1
chest.addAction Открыть {showMessage Сундук заперт.;}

new object key
key.tileset = res/tilesets/objects.png 32 32
key.tileID = 4
key.name = Ключ
key.x = 12
key.y = 9
key.w = 1
key.h = 1
key.addAction Взять {showMessage Ключ подошёл к сундуку.; showMessage Внутри пусто.; chest.delAction Открыть; delAction;}

room02.addObject door2
room02.addObject chest

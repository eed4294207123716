new room room01
room01.tileset = res/tilesets/room01.png
room01.tileID = {
-1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,-1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1
-1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,-1
}

new object sign
sign.tileset = res/tilesets/objects.png 32 32
sign.tileID = 0
sign.name = Табличка
sign.x = 5
sign.y = 1
sign.w = 1
sign.h = 1
sign.addAction Читать {showMessage Это комната 1.; showMessage Рычаг внизу сдвигает ящик.; showMessage Дверь справа ведёт в комнату 2.;}

new object lever
lever.tileset = res/tilesets/objects.png 32 32
lever.tileID = 1
lever.name = Рычаг
lever.x = 3
lever.y = 9
lever.w = 1
lever.h = 1
lever.addAction Потянуть {showMessage Щёлк! Ящик отъехал, в комнате 2 что-то упало.; box.x = 15; room02.addObject key; delAction;}

new object box
box.tileset = res/tilesets/objects.png 32 32
box.tileID = 2
box.name = Ящик
box.x = 12
box.y = 8
box.w = 1
box.h = 1
box.addAction Осмотреть
box.setAction Осмотреть {showMessage Тяжёлый деревянный ящик.;}
box.addAction Сломать {showMessage Не выходит.;}
box.delAction Сломать

new object door
door.tileset = res/tilesets/objects.png 32 32
door.tileID = 3
door.name = Дверь
door.x = 18
door.y = 5
door.w = 1
door.h = 1
door.addAction Войти {Player.x = 2; Player.y = 5; setRoom room02;}

room01.addObject sign
room01.addObject lever
room01.addObject box
room01.addObject door

Player.x = 3
Player.y = 3

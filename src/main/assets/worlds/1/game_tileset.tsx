<?xml version="1.0" encoding="UTF-8"?>
<tileset name="game_tileset" tilewidth="128" tileheight="128">
 <image source="game_tileset.png" width="1152" height="128"/>
</tileset>

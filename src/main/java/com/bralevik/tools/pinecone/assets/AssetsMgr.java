/*
 * Wraps a libGDX AssetManager so that assets are loaded, fetched and unloaded by integer id or
 * enum ordinal instead of by path. Each load records the id-to-path pair in an AssetsHolder and
 * queues the path, and later lookups turn the id back into a path before asking the manager.
 * create must run before any other call, since it builds both the holder and the manager. Queued
 * assets then load step by step through keepLoading, or all at once through finishLoading.
 */
package com.bralevik.tools.pinecone.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.bralevik.tools.pinecone.interfaces.Createable;

public class AssetsMgr implements Disposable, Createable {

    private AssetsHolder holder;
    private AssetManager manager;
    private boolean finished;

    public TiledMap getTiledMap(Enum<?> tiledMapEnum) {
        return getTiledMap(tiledMapEnum.ordinal());
    }

    public TiledMap getTiledMap(int assetId) {
        return get(assetId, TiledMap.class);
    }

    public Texture getTexture(Enum<?> textureEnum){
        return getTexture(textureEnum.ordinal());
    }

    public Texture getTexture(int assetId){
        return get(assetId, Texture.class);
    }

    public Sound getSound(int assetId){
        return get(assetId, Sound.class);
    }

    public Music getMusic(int assetId){
        return get(assetId, Music.class);
    }

    public <T> T get(Enum<?> assetEnum, Class<T> type){
        return get(assetEnum.ordinal(), type);
    }

    /**
     * The id must have gone through load first so the holder can map it to a path.
     */
    public <T> T get(int assetId, Class<T> type){
        return manager.get(holder.get(assetId), type);
    }

    public void setShared(int... assets){
        holder.setShared(assets);
    }

    public void setShared(Enum<?>... assetEnums) {
        holder.setShared(assetEnums);
    }

    @Override
    public void create() {
        holder = new AssetsHolder();
        manager = new AssetManager(new InternalFileHandleResolver());
        // Tiled maps and FreeType generators need their loaders registered explicitly, and these
        // resolve paths as internal files.
        manager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(new InternalFileHandleResolver()));
        // Registers the manager with Texture so that libGDX can reload the textures this manager
        // loaded after the GL context is lost.
        Texture.setAssetManager(manager);
    }

    public void keepLoading(){
        // update returns true once the queue is empty, so finished turns true only after the last
        // queued asset completes.
        finished = manager.update();
    }

    @Override
    public void dispose() {
        holder.dispose();
        holder = null;
        manager.dispose();
        manager = null;
    }

    public void finishLoading() {
        // Blocks until the queue is done, but leaves the finished flag as the last keepLoading
        // call set it.
        manager.finishLoading();
    }

    public boolean isFinished(){
        return finished;
    }

    public boolean isLoaded(Enum<?> assetEnum) {
        return isLoaded(assetEnum.ordinal());
    }

    public boolean isLoaded(int assetId) {
        return manager.isLoaded(holder.get(assetId));
    }

    public void loadTexture(Enum<?> assetEnum, String path) {
        loadTexture(assetEnum, path, null);
    }

    public void loadTexture(Enum<?> assetEnum, String path, AssetLoaderParameters<Texture> parameters) {
        load(assetEnum, path, Texture.class, parameters);
    }

    public void loadSound(Enum<?> assetEnum, String path) {
        load(assetEnum, path, Sound.class);
    }

    public void loadMusic(Enum<?> assetEnum, String path) {
        load(assetEnum, path, Music.class);
    }

    public <T> void load(Enum<?> assetEnum, String path, Class<T> type) {
        load(assetEnum, path, type, null);
    }

    public <T> void load(Enum<?> assetEnum, String path, Class<T> type, AssetLoaderParameters<T> parameters) {
        load(assetEnum.ordinal(), path, type, parameters);
    }

    public <T> void load(int assetId, String path, Class<T> type) {
        load(assetId, path, type, null);
    }

    public <T> void load(int assetId, String path, Class<T> type, AssetLoaderParameters<T> parameters) {
        // Recording the path before queueing lets isLoaded and get resolve the id right away;
        // loading the same id again replaces its path.
        holder.set(assetId, path);
        if(parameters == null) {
            manager.load(path, type);
        } else {
            manager.load(path, type, parameters);
        }
    }

    public void unload(Enum<?> assetEnum) {
        unload(assetEnum.ordinal());
    }

    public void unload(int assetId){
        // The path is read before removal because the holder entry is the only link from id to
        // path.
        String path = holder.get(assetId);
        holder.remove(assetId);
        manager.unload(path);
    }

    public void unloadNonShared() {
        // For example, with ids 0, 1 and 2 loaded and setShared(1) called, ids 0 and 2 are
        // unloaded while id 1 stays in both the holder and the manager.
        Array<Integer> toBeUnload = holder.prepareUnloadList();
        for(int assetId : toBeUnload){
            unload(assetId);
        }
    }
}

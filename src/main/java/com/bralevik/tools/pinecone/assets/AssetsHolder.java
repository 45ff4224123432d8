/*
 * Keeps a map from integer asset ids to file paths, plus a set of ids flagged as shared, so that
 * every id not flagged can be listed for unloading. The enum overloads use the constant's ordinal,
 * so an enum constant with ordinal 3 and the raw id 3 address the same entry.
 */
package com.bralevik.tools.pinecone.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public class AssetsHolder implements Disposable {

        /**
         * String --> path
         */
        private ObjectMap<Integer,String> resourceMap;
        /**
         * Boolean TRUE --> shared
         */
        private ObjectMap<Integer,Boolean> sharedMap;

        public AssetsHolder(){
            resourceMap = new ObjectMap<Integer,String>();
            sharedMap = new ObjectMap<Integer,Boolean>();
        }

        public void set(Enum<?> assetEnum, String path){
            set(assetEnum.ordinal(), path);
        }

        public void set(Integer assetId, String path){
            resourceMap.put(assetId, path);
        }

        public String get(Integer assetId){
            return resourceMap.get(assetId);
        }

        public void remove(int assetId) {
            // Only the path entry is removed; any shared flag for the id stays until clear.
            resourceMap.remove(assetId);
        }

        public void clear() {
            resourceMap.clear();
            sharedMap.clear();
        }

        /**
         * Ids are collected into a separate Array, so a caller can remove each one from the holder
         * while walking the result without changing the map mid-iteration.
         */
        public Array<Integer> prepareUnloadList(){
            Array<Integer> toBeUnload = new Array<Integer>(20);
            for(ObjectMap.Entry<Integer,String> entry : resourceMap){
                if( ! isShared(entry.key)) {
                    toBeUnload.add(entry.key);
                }
            }
            return toBeUnload;
        }

        public void setShared(int... assets) {
            for(int asset : assets){
                sharedMap.put(asset, true);
            }
        }

        public void setShared(Enum<?>[] assets){
            for(Enum<?> asset : assets){
                sharedMap.put(asset.ordinal(), true);
            }
        }

        public boolean isShared(int asset) {
            // The containsKey check comes first because get returns null for an unknown id, and
            // unboxing that null would throw.
            return sharedMap.containsKey(asset) && sharedMap.get(asset);
        }

        @Override
        public void dispose() {
            resourceMap.clear();
            resourceMap = null;
            sharedMap.clear();
            sharedMap = null;
        }

    }

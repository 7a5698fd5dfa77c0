/*
 * Builds a registry that owns a fresh default store, a stub pool created with 2, and an empty
 * listener list, then registers a callback bound to this registry with the given source.
 */
package app.core;

import java.util.ArrayList;

import registration.CallbackTarget;

public final class CallbackRegistry {
   
    public  volatile storage.Store store;
    public final ArrayList listeners;
    
    public volatile pooling.SharedPool pool;
    
    

    
    public  CallbackRegistry(sources.DeferredSource source) {
        storage.DefaultStore newStore = new storage.DefaultStore();
        stubs.StubPool newPool = new stubs.StubPool(2);
        store = newStore;
        listeners = new ArrayList<>();
        pool = newPool;
        RegistryCallback callback = new RegistryCallback(this);
        ((CallbackTarget) source).register(callback);
    }
	}

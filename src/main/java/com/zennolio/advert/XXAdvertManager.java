/*
 * Singleton entry point that plays one advert per call. On first use, or while the held advert has
 * not reported init success, it builds an implementation by reflection, runs init, and on onInit
 * chains load and then show. After init has succeeded, later calls go straight to load and show.
 * The caller's callback receives onInit, onLoad and errors forwarded from internal callbacks, and
 * it is passed directly to show for playback events.
 */
package com.zennolio.advert;

import android.app.Activity;
import android.util.Log;

public class XXAdvertManager {

    private static XXAdvertManager instance;
    private XXAbstractAdvert xxAdvert;

    private XXAdvertManager(){

    }

    private XXAbstractAdvert getAdvertObj(){
        try {

            // Loads a channel implementation by name. If the class is missing or cannot be
            // created, execution falls through to the built-in XXTestAdvert.
            Class classObj = Class.forName("com.xx.advert.impl.XXAdvert");
            Log.i("xinxinAdv", "run channel ad");
            return (XXAbstractAdvert) classObj.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return new XXTestAdvert();
    }

    /**
     * Lazily created with a double null check around a class-level lock.
     */
    public static XXAdvertManager getInstance() {
        if (instance == null) {
            synchronized (XXAdvertManager.class) {
                if (instance == null) {
                    instance = new XXAdvertManager();
                }
            }
        }
        return instance;
    }

    private void loadAndShowAdvert(final Activity activity, final IXXAdvertCallback callback){
        xxAdvert.load(activity, new XXAdvertCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Log.i("xinxinAdv", "load error:"+msg);
                callback.onError(code, msg);
            }

            @Override
            public void onLoad() {
                Log.i("xinxinAdv", "load success");
                callback.onLoad();
                // show runs only after a successful load and receives the caller's callback
                // unwrapped.
                xxAdvert.show(activity, callback);
            }
        });
    }

    public void destroy(){
        if (xxAdvert != null) {
            xxAdvert.destroy();
        }
    }

    public void showAdvert(final Activity activity, final IXXAdvertCallback callback){

        if (xxAdvert != null && xxAdvert.isInitSuccess()) {
            Log.i("xinxinAdv", "xinxin advert has init success");
            loadAndShowAdvert(activity, callback);
        } else {
            // Replaces any earlier advert object, so each failed init leads to a fresh instance
            // and a new parameter request.
            xxAdvert = getAdvertObj();
            xxAdvert.init(activity, new XXAdvertCallback() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    Log.i("xinxinAdv", "init error:"+msg);
                    callback.onError(code, msg);
                }

                @Override
                public void onInit() {
                    super.onInit();
                    Log.i("xinxinAdv", "ad init success");
                    callback.onInit();
                    loadAndShowAdvert(activity, callback);
                }
            });
        }
    }

}

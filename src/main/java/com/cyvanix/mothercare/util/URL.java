/*
 * Holds web service endpoints and a storage folder path as static strings. The login, actors and
 * galleries endpoints are built by appending a method name to BASE_URL. FOLDER_URL is resolved
 * from the external storage directory when the class loads.
 */
package com.cyvanix.mothercare.util;

import android.os.Environment;

@SuppressWarnings("unused")
public class URL {

    private static String BASE_URL = "https://api.example/ws/ActorsPhotosws.svc/";

    /**
     * The three photo prefixes differ only in their h query value and end in an open path
     * parameter for the caller to complete.
     */
    public static String SMALL_PHOTO_URL = "http://upload.example/ImageProcessor.ashx?h=350&path=ActorsPhotos/";
    public static String BIG_PHOTO_URL = "http://upload.example/ImageProcessor.ashx?h=1050&path=ActorsPhotos/";
    public static String EXTRASMALL_PHOTO_URL = "http://upload.example/ImageProcessor.ashx?h=200&path=ActorsPhotos/";

    public static String GET_ACTORS = BASE_URL + "GetActors";
    public static String GET_GALLERIES = BASE_URL + "GetGalleries";

    public static String LOGIN = BASE_URL + "Login";
    public static String FOLDER_NAME = "/PhotoArchive";
    public static String FOLDER_URL = Environment.getExternalStorageDirectory() + "/PhotoArchive";

    /**
     * Each of these ends with an open query parameter, so callers append the search text or id.
     */
    public static String GetActors = "https://feed.example/get_all_actors.php?q=";
    public static String GetGallery = "https://feed.example/get_all_gallery.php?actor_id=";
    public static String GetPhotos = "https://feed.example/get_all_photos.php?gallery_id=";
    public static String GetImage = "https://feed.example/img.php?pid=";
}

/*
 * Keeps one shared, lazily created instance that holds plain string state, which analytics code
 * reads and writes across screens. Each field starts as an empty string, so a getter returns ""
 * rather than null until a setter stores something else. No setter checks its argument, so a null
 * passed in is later returned as null.
 */
package com.dorvarex.client.Util.UmengUtil30;

/**
 * Holds the analytics page state shared between screens: the current page id, the search the user
 * made and the exposure id of each list page.
 */
public class UmengPageUtil {
    /**
     * Created on the first getInstance call; being static, it then lasts as long as the process.
     */
    private static UmengPageUtil instance;

    /**
     * UmengUtil30.tongji replaces this after each "Page_View" event that carries a Page_Name.
     */
    private String currentPage = "";
    private String searchKey = "";
    private String search_type = "";
    private String HomeFragement30_02_Exposure_ID = "";
    private String NewHomeFragment03_Exposure_ID = "";
    private String TourismMainActivity_Exposure_ID = "";
    private String UserFragment30_Exposure_ID = "";

    /**
     * Synchronized so that two threads calling at once cannot each build their own instance.
     */
    public static synchronized UmengPageUtil getInstance() {
        if (instance == null) {
            instance = new UmengPageUtil();
        }
        return instance;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getHomeFragement30_02_Exposure_ID() {
        return HomeFragement30_02_Exposure_ID;
    }

    public void setHomeFragement30_02_Exposure_ID(String id) {
        HomeFragement30_02_Exposure_ID = id;
    }

    /** Nothing sets this id, so it stays empty. */
    public String getNewHomeFragment03_Exposure_ID() {
        return NewHomeFragment03_Exposure_ID;
    }

    public String getTourismMainActivity_Exposure_ID() {
        return TourismMainActivity_Exposure_ID;
    }

    public void setTourismMainActivity_Exposure_ID(String id) {
        TourismMainActivity_Exposure_ID = id;
    }

    public String getUserFragment30_Exposure_ID() {
        return UserFragment30_Exposure_ID;
    }

    public void setUserFragment30_Exposure_ID(String id) {
        UserFragment30_Exposure_ID = id;
    }
}

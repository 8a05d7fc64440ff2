/*
 * Models the reply to an init request on top of the shared post response. Plain getters and
 * setters expose string settings such as the bugly id and key, a debug flag, an h5 URL, three
 * update notice fields, the language and an app id, plus a boolean ban flag. isAtivesuc is the
 * only derived value, and it is read from a string field rather than a boolean. An inner class
 * carries a title and content pair.
 */
package com.example.kssdkkit.Network.response;

import com.example.kssdkkit.https.BasePostResponse;

public class InitResponse extends BasePostResponse {

    /**
     * This flag is kept as text and starts as "false", so a reply that never sets it reads as not
     * active. It has no setter, so only code in this class or reflective field filling can change
     * it.
     */
    private String isGustDevice ="false";

    /**
     * Returns true only for the exact, case-sensitive text "true". For example, "True" or "1" both
     * give false. If the field were null, equals would throw NullPointerException.
     */
    public boolean isAtivesuc() {
        if (isGustDevice.equals("true")){
            return true;
        }else {
            return false;
        }
    }




    private String bugly_app_id;
    private String bugly_app_key;
    private String is_debug;
    private String h5_url;
    private String init_game_update;
    private String init_game_update_version;
    private String init_game_update_content;
    private String language;
    private String ks_app_id;
    /**
     * This flag is a boolean, unlike the string flags above, which is why its accessors are named
     * isBan and setBan.
     */
    private boolean isBan;


    public String getBugly_app_id() {
        return bugly_app_id;
    }

    public void setBugly_app_id(String bugly_app_id) {
        this.bugly_app_id = bugly_app_id;
    }

    public String getBugly_app_key() {
        return bugly_app_key;
    }

    public void setBugly_app_key(String bugly_app_key) {
        this.bugly_app_key = bugly_app_key;
    }

    public String getIs_debug() {
        return is_debug;
    }

    public void setIs_debug(String is_debug) {
        this.is_debug = is_debug;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getInit_game_update() {
        return init_game_update;
    }

    public void setInit_game_update(String init_game_update) {
        this.init_game_update = init_game_update;
    }

    public String getInit_game_update_version() {
        return init_game_update_version;
    }

    public void setInit_game_update_version(String init_game_update_version) {
        this.init_game_update_version = init_game_update_version;
    }

    public String getInit_game_update_content() {
        return init_game_update_content;
    }

    public void setInit_game_update_content(String init_game_update_content) {
        this.init_game_update_content = init_game_update_content;
    }


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKs_app_id() {
        return ks_app_id;
    }

    public void setKs_app_id(String ks_app_id) {
        this.ks_app_id = ks_app_id;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    /**
     * Lists the settings fields and isBan but leaves out isGustDevice, so the activation flag
     * never shows up in logged output.
     */
    @Override
    public String toString() {
        return "InitResponse{" +
                "bugly_app_id='" + bugly_app_id + '\'' +
                ", bugly_app_key='" + bugly_app_key + '\'' +
                ", is_debug='" + is_debug + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", init_game_update='" + init_game_update + '\'' +
                ", init_game_update_version='" + init_game_update_version + '\'' +
                ", init_game_update_content='" + init_game_update_content + '\'' +
                ", language='" + language + '\'' +
                ", ks_app_id='" + ks_app_id + '\'' +
                ", isBan=" + isBan +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing InitResponse to create
     * it. No field of InitResponse holds one.
     */
    public class InitNotice{
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "InitNotice{" +
                    "content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}

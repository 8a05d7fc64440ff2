/*
 * Models the reply to a login request on top of the shared post response. Plain getters and
 * setters expose identity, signature, timing, age and registration fields. Two numeric fields
 * start at -1 rather than zero, while the remaining primitives default to 0. An ext map carries
 * extra string pairs beside the single cp_ext string. toString lists every field, so one call logs
 * the whole object.
 */
package com.example.kssdkkit.Network.response;

import com.example.kssdkkit.https.BasePostResponse;

import java.util.Map;

public class LoginResponse extends BasePostResponse {

    private String user_id;
    private String guid;
    /**
     * Holds key/value extras, kept apart from cp_ext, which is a single string. Either one stays
     * null when nothing sets it.
     */
    private Map<String,String> ext;
    private String cp_ext;
    private String timestamp;
    private String new_sign;
    /**
     * Starts at -1, so a reply that never sets this field can be told apart from an explicit 0.
     */
    private int login_nonage = -1;
    /**
     * This field is a long rather than an int. It also defaults to -1, so an unset value differs
     * from 0.
     */
    private long login_lave = -1;
    private String login_next_allow;
    /**
     * The primitive ints from here on default to 0 when unset, unlike the two -1 fields above.
     */
    private int age;
    private String user_name;
    private String password;
    private String kn_user_id;
    private int is_reg;
    private int visitor;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNew_sign() {
        return new_sign;
    }

    public void setNew_sign(String new_sign) {
        this.new_sign = new_sign;
    }

    public int getLogin_nonage() {
        return login_nonage;
    }

    public void setLogin_nonage(int login_nonage) {
        this.login_nonage = login_nonage;
    }

    public long getLogin_lave() {
        return login_lave;
    }

    public void setLogin_lave(long login_lave) {
        this.login_lave = login_lave;
    }

    public String getLogin_next_allow() {
        return login_next_allow;
    }

    public void setLogin_next_allow(String login_next_allow) {
        this.login_next_allow = login_next_allow;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVisitor() {
        return visitor;
    }

    public void setVisitor(int visitor) {
        this.visitor = visitor;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKn_user_id() {
        return kn_user_id;
    }

    public void setKn_user_id(String kn_user_id) {
        this.kn_user_id = kn_user_id;
    }

    public int getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(int is_reg) {
        this.is_reg = is_reg;
    }

    /**
     * Prints every field in declaration order, including password as stored. The ext map is
     * printed through its own toString, without quotes.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "user_id='" + user_id + '\'' +
                ", guid='" + guid + '\'' +
                ", ext=" + ext +
                ", cp_ext='" + cp_ext + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", new_sign='" + new_sign + '\'' +
                ", login_nonage=" + login_nonage +
                ", login_lave=" + login_lave +
                ", login_next_allow='" + login_next_allow + '\'' +
                ", age=" + age +
                ", user_name='" + user_name + '\'' +
                ", password='" + password + '\'' +
                ", kn_user_id='" + kn_user_id + '\'' +
                ", is_reg=" + is_reg +
                ", visitor=" + visitor +
                '}';
    }
}

/*
 * Holds a fixed server address and a set of relative endpoint paths as string constants, plus two
 * static helpers that produce a base address string. Callers read the constants directly; nothing
 * here joins a relative path onto a base address.
 */
package com.example.http;

/**
 * 接口地址
 */
public class HttpUrls {
    /*服务器地址*/
    public static final String HTTPHOST = "https://api.example";
    /*开发端口*/
    public static final String PORT = "";

    public static String getUrls(String port){
        return HTTPHOST+":"+port;
    }
    /**
     * Returns the argument unchanged and adds no host or port, so the caller's string must already
     * be the whole address.
     */
    public static String getUrlsAll(String port){
        return port;
    }

    //==================相对路径================================================================================//

    /*用户注册*/
    public static final String REGISTER = "/user/unauth/register";
    //用户登陆
    public static final String LOGIN = "/user/unauth/login";
    //记住密码
    public static final String REMEMBER_ME = "/user/rememberMe";
    //修改密码
    public static final String UPDATE_PASSWORD = "/user/updatePassword";
    //修改用户信息
    public static final String UPDATE_INFO = "/user/updateInfo";

    /*获取用户信息*/
    public static final String GET_USERINFO = "/user/getUserInfo";
    /*添加用户信息*/
    public static final String GET_USERINFOADD = "/user/unauth/getUserInfoAdd";
    /*添加用户信息URL地址*/
    public static final String GET_USERINFOADDURL = "/bnfgngf/unauth/zxcbvzxcv";
    /*获取订单列表*/
    public static final String GET_ORDER_LIST = "/bnfgngf/unauth/asdgfvasdvsdv";
    /*获取用户的发单 信息*/
    public static final String GET_ORDER_USER_LIST = "/bnfgngf/xbfdg";
    /*获取用户接单 信息*/
    public static final String GET_JIEDAN = "/bnfgngf/xcvsddsff";

    /*添加*/
    public static final String GET_ADD = "/bnfgngf/xcvxcv";
}

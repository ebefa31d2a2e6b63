/*
 * Holds the server base address and the endpoint paths. Each path is relative and is meant to be
 * appended to baseUrl.
 */
package com.valletro.game.entity;

public class ApiConfig {

    // 基础地址
    public static final String baseUrl = "https://203.0.113.10/m/";

    // 注册
    public static final String register = "api/doRegister";

    // 登录
    public static final String login = "api/dologin";

    // 根据后台配置项key获取程序配置信息
    public static final String queryConfigByKey = "api/queryConfigByKey";

    // 根据key查询vip价格
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";

    // 修改vip
    public static final String modifyVip = "api/updateVip";

    /**
     * baseUrl ends with a slash and no path starts with one, so joining them gives one separator,
     * e.g. baseUrl + modifyPw ends in m/api/updatePsw.
     */
    public static final String modifyPw = "api/updatePsw";

    public static final String delAccount = "api/delAccount";
}

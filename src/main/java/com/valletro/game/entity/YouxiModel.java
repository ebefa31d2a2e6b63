/*
 * LitePal-persisted game record. score and renqi are stored as text, so sorting by them compares
 * strings, e.g. "9" sorts after "10".
 */
package com.valletro.game.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String sysId;
    public String title;      //标题
    public String score;      //分数
    public String image;      //图片
    public String type;
    public String biaoqian;
    public String huamian;    //画面
    public String renqi;      //人气
    public String yunyingshang; //运营商
}

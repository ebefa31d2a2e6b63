/*
 * LitePal-persisted theme record with a title, numeric id, sysId and type, a list of ZhutiContent
 * items, and an int image that ThemeAdapter reads as a drawable resource id. The no-argument
 * constructor fills in zeros, an empty title and an empty ArrayList, so a default instance starts
 * with a usable list.
 */
package com.valletro.game.entity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public final class ZhutiEntity extends LitePalSupport{
    private int image;
    private long id;
    private long sysId;
    private String title;
    private int type;
    private List<ZhutiContent> contentList;
    public ZhutiEntity() {
        this(0L, "", 0, 0L, 0, new ArrayList<>());
    }
 
    /**
     * contentList is stored as passed, not copied, so later changes the caller makes to that list
     * show up in this entity.
     */
    public ZhutiEntity(long id, String title, int image, long sysId, int type, List<ZhutiContent> contentList) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.sysId = sysId;
        this.type = type;
        this.contentList = contentList;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity's contents directly.
     */
    public final List<ZhutiContent> getContentList() {
        return contentList;
    }

    public final long getId() {
        return this.id;
    }

    public final int getImage() {
        return this.image;
    }

    public final long getSysId() {
        return this.sysId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setContentList(List<ZhutiContent> list) {
        this.contentList = list;
    }

    public final void setId(long j) {
        this.id = j;
    }

    public final void setImage(int i) {
        this.image = i;
    }

    public final void setSysId(long j) {
        this.sysId = j;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setType(int i) {
        this.type = i;
    }
}

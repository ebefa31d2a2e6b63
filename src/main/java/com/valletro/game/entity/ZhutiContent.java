/*
 * LitePal-persisted text block tagged with a ztSysId number. The no-argument constructor passes 0
 * and an empty string, so a default instance starts with non-null content. That public no-argument
 * constructor also lets reflection-based code create instances.
 */
package com.valletro.game.entity;

import org.litepal.crud.LitePalSupport;

public final class ZhutiContent extends LitePalSupport{
    private long ztSysId;
    private String content;
    public ZhutiContent() {
        this(0L, "");
    }
 
    public ZhutiContent(long ztSysId, String content) {
        this.ztSysId = ztSysId;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getZtSysId() {
        return this.ztSysId;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setZtSysId(long j) {
        this.ztSysId = j;
    }
}

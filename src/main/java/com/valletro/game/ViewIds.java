/*
 * Gathers layout view ids as plain int constants so callers reach them through one class; each
 * field holds the matching R.id value, so a renamed or removed layout id breaks compilation here
 * first.
 */
package com.valletro.game;

/**
 * The view ids that ShaiziActivity, RollTask, RollEndAction and MineActivity look up, each naming
 * its R.id.
 */
public final class ViewIds {
    /**
     * topBar reads R.id.topbar, whose spelling differs in case from the field.
     */
    public static final int topBar = R.id.topbar;
    public static final int tvCount = R.id.tvCount;
    public static final int btnJian = R.id.btnJian;
    public static final int btnJia = R.id.btnJia;
    public static final int btnRoll = R.id.btnRoll;
    public static final int ivGif = R.id.ivGif;
    public static final int s1 = R.id.s1;
    public static final int s2 = R.id.s2;
    public static final int s3 = R.id.s3;
    public static final int s4 = R.id.s4;
    public static final int s5 = R.id.s5;
    public static final int adContainer = R.id.adContainer;
    public static final int feedback = R.id.feedback;
    public static final int userAgreement = R.id.userAgreement;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int back = R.id.back;
}

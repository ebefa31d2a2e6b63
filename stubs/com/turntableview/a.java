package com.turntableview;

/**
 * Stand-in for the wheel widget's spin listener (no registry serves the widget; the names are its
 * callers'): a() when a spin starts, b(index, name) with the option it stops on.
 */
public abstract class a {

    public abstract void a();

    public abstract void b(int index, String name);
}

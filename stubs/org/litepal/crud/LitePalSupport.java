package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's LitePalSupport: saves a model as a new row of its class's table, or
 * updates the row with a given id.
 */
public class LitePalSupport {

    public boolean save() {
        // Always inserts a new row, whereas LitePal's save on a model already saved updates that
        // row.
        long id = LitePal.table(getClass()).insert(getClass().getSimpleName(), null, LitePal.values(this));
        if (id != -1) assignId(id);
        return id != -1;
    }

    public int update(long id) {
        return LitePal.table(getClass()).update(getClass().getSimpleName(), LitePal.values(this),
                "id=?", new String[]{String.valueOf(id)});
    }

    /** Puts the row id in the model's own id field, where it has one. */
    public void assignId(long id) {
        try {
            Field field = getClass().getDeclaredField("id");
            field.setAccessible(true);
            field.setLong(this, id);
        } catch (NoSuchFieldException e) {
            // the model keeps no id of its own
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

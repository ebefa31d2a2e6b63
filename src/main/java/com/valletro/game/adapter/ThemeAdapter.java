/*
 * Binds a list of ZhutiEntity items to rows inflated from item_img, one image view per row.
 */
package com.valletro.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.game.R;
import com.valletro.game.entity.ZhutiEntity;

public class ThemeAdapter extends BaseQuickAdapter<ZhutiEntity, BaseViewHolder> {

    public ThemeAdapter(){
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhutiEntity item) {
        // getImage holds a drawable resource id, not an image address, so it goes straight into
        // setImageResource.
        helper.setImageResource(R.id.iv,item.getImage());
    }
}

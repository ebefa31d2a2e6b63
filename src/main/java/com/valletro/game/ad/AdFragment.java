package com.valletro.game.ad;

import com.valletro.game.base.BaseFragment;

/**
 * Base of the tab fragments.
 */
public abstract class AdFragment extends BaseFragment {
}

package com.zallenex.android.user.model

import android.content.Context

import com.zallenex.android.common.model.AbstractFuncModel
import com.zallenex.android.common.model.JumpWrapper
import com.zallenex.android.common.model.ViewType
import com.zallenex.android.user.viewmodel.MineViewModelChild

/**
 * The jump lambda is wrapped in a JumpWrapper and is called with both a Context and the
 * MineViewModelChild.
 */
class MineFuncModel(
    icon: Int, name: String,
    jump: (Context, child: MineViewModelChild) -> Unit
) : AbstractFuncModel<MineViewModelChild>(icon, name, JumpWrapper(jump)), ViewType

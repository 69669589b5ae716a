package com.base.model

import androidx.fragment.app.Fragment

/**
 * Mutable holder for one bottom tab. Every field has a default, so callers can set only the fields
 * that tab uses.
 */
class BottomTabBean(
    //fragment tag
    var tag: String = "",
    //底部tab文字 String类型
    var text: String? = null,
    //normalIcon状态未选中时的底部icon 单位资源id
    var normalIcon: Int = 0,
    //normalIcon状态未选中时的底部icon 单位url
    var normalIconUrl: String = "",
    //focusIcon状态选中时的底部icon 单位资源id
    var focusIcon: Int = 0,
    //focusIcon状态选中时的底部icon 单位url
    var focusIconUrl: String = "",
    //normalTextColor状态未选中时的底部文字颜色
    var normalTextColor: Int = 0,
    //focusTextColor状态选中时的底部文字颜色
    var focusTextColor: Int = 0,
    //关联Fragment
    var fragment: Fragment? = null,
    //底部间距
    var bottomSpace: Int = 0,
    //底部ICON宽高
    var iconSize: Int = -2,
    var lottieJson: String? = null
)

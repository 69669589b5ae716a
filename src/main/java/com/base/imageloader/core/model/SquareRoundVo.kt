package com.base.imageloader.core.model

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Rounded corners with a margin, for ImageConfig's square-round mode.
 */
class SquareRoundVo {
    var radius: Int = 0
    var margin: Int = 0
    var cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL
}

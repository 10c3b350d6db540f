/*
 * Wraps one ConstraintSet so that a single view's constraints can be written through chained
 * calls. A ConstraintBuilder is bound to one target view id. Almost every method passes that id
 * and its own arguments to the ConstraintSet method of the same name, then returns the same
 * builder so calls can be strung together. Edits land only in the constraintSet held by
 * BaseConstraintBuilder, and nothing here applies it to a layout. Margins given to connect and the
 * edge setters pass through getAdapterSize first, while setMargin, setGoneMargin and createBarrier
 * hand their values to the set unchanged.
 */
package com.zallenex.android.common.utils

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The set and the optional container go to BaseConstraintBuilder, and targetViewId is the view
 * that the per-view methods below act on.
 */
class ConstraintBuilder(parentContainer: ConstraintLayout?,
                        private val targetViewId:Int,
                        constraintSet: ConstraintSet) : BaseConstraintBuilder(constraintSet,parentContainer){
    /**
     * With no anchors the whole entry for the view is cleared. With anchors, only the connection
     * on each named side is removed, one side at a time.
     */
    fun clear(vararg anchors:Int):ConstraintBuilder{
        if (anchors.isNotEmpty()){
            anchors.forEach { anchorType->
                constraintSet.clear(targetViewId, anchorType)
            }
        }else{
            // Reached when clear() is called with no arguments; this drops every constraint stored
            // for the view, not just its connections.
            constraintSet.clear(targetViewId)
        }
        return this
    }
    /**
     * Passes seven anchors, so it takes the per-anchor branch of clear. Unlike clear(), it keeps
     * the view's stored size and other attributes.
     */
    fun clearAllAnchor():ConstraintBuilder=clear(ConstraintSet.LEFT,ConstraintSet.RIGHT,ConstraintSet.TOP,ConstraintSet.BOTTOM,ConstraintSet.BASELINE,ConstraintSet.START,ConstraintSet.END)
    /**
     * General form of the edge setters below: it connects startSide of the target to endSide of
     * endViewId, with the margin passed through getAdapterSize. For example,
     * connect(ConstraintSet.TOP, header, ConstraintSet.BOTTOM, 8) places the target below the view
     * header, using the adapted 8 as the gap.
     */
    fun connect(startSide: Int,endViewId:Int,endSide:Int,margin:Int):ConstraintBuilder{
        constraintSet.connect(targetViewId,startSide,endViewId,endSide, getAdapterSize(margin))
        return this
    }
    /**
     * Same-side setters default relayViewId to 0, which is ConstraintSet.PARENT_ID. So
     * setBottomToBottom() with no arguments pins the bottom to the parent's bottom with a zero
     * margin.
     */
    fun setBottomToBottom(@IdRes relayViewId:Int=0,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.BOTTOM,relayViewId,ConstraintSet.BOTTOM, getAdapterSize(margin))
        return this
    }
    /**
     * Opposite-side setters default relayViewId to -1 rather than the parent id, so callers pass
     * the sibling view the target sits against.
     */
    fun setBottomToTop(@IdRes relayViewId:Int=-1,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.BOTTOM,relayViewId,ConstraintSet.TOP, getAdapterSize(margin))
        return this
    }
    fun setLeftToLeft(@IdRes relayViewId:Int=0,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.LEFT,relayViewId,ConstraintSet.LEFT, getAdapterSize(margin))
        return this
    }
    fun setLeftToRight(@IdRes relayViewId:Int=-1,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.LEFT,relayViewId,ConstraintSet.RIGHT, getAdapterSize(margin))
        return this
    }
    fun setRightToLeft(@IdRes relayViewId:Int=-1,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.RIGHT,relayViewId,ConstraintSet.LEFT, getAdapterSize(margin))
        return this
    }
    fun setRightToRight(@IdRes relayViewId:Int=0,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.RIGHT,relayViewId,ConstraintSet.RIGHT, getAdapterSize(margin))
        return this
    }
    /**
     * setTopToBottom(header, 8) puts the target's top under the bottom of header, with the adapted
     * 8 between them.
     */
    fun setTopToBottom(@IdRes relayViewId:Int=-1,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.TOP,relayViewId,ConstraintSet.BOTTOM, getAdapterSize(margin))
        return this
    }
    fun setTopToTop(@IdRes relayViewId:Int=0,margin: Int=0):ConstraintBuilder{
        constraintSet.connect(targetViewId,ConstraintSet.TOP,relayViewId,ConstraintSet.TOP, getAdapterSize(margin))
        return this
    }
    /**
     * The target is added as a chain member between leftId and rightId. The RTL variant links
     * through start and end instead of left and right.
     */
    fun addToHorizontalChain(leftId:Int,rightId:Int):ConstraintBuilder{
        constraintSet.addToHorizontalChain(targetViewId,leftId,rightId)
        return this
    }
    fun addToHorizontalChainRTL(leftId:Int,rightId:Int):ConstraintBuilder{
        constraintSet.addToHorizontalChainRTL(targetViewId,leftId,rightId)
        return this
    }
    fun addToVerticalChain(topId:Int,bottomId:Int):ConstraintBuilder{
        constraintSet.addToVerticalChain(targetViewId,topId,bottomId)
        return this
    }
    /**
     * Centering sets a bias of 0.5 on that axis, so a later setHorizontalBias or setVerticalBias
     * call overrides it, while an earlier one is lost.
     */
    fun centerHorizontally(toView:Int):ConstraintBuilder{
        constraintSet.centerHorizontally(targetViewId,toView)
        return this
    }
    fun centerHorizontallyRtl(toView:Int):ConstraintBuilder{
        constraintSet.centerHorizontallyRtl(targetViewId,toView)
        return this
    }
    fun centerVertically(toView:Int):ConstraintBuilder{
        constraintSet.centerVertically(targetViewId,toView)
        return this
    }
    /**
     * Places the target's center radius away from the center of view id, at angle degrees; id is
     * the other view, not the target.
     */
    fun constrainCircle(id:Int,radius:Int,angle:Float):ConstraintBuilder{
        constraintSet.constrainCircle(targetViewId,id,radius,angle)
        return this
    }
    fun constrainDefaultHeight(height:Int):ConstraintBuilder{
        constraintSet.constrainDefaultHeight(targetViewId,height)
        return this
    }
    fun constrainDefaultWidth(width:Int):ConstraintBuilder{
        constraintSet.constrainDefaultWidth(targetViewId,width)
        return this
    }
    fun constrainHeight(height:Int):ConstraintBuilder{
        constraintSet.constrainHeight(targetViewId,height)
        return this
    }
    fun constrainMaxHeight(height:Int):ConstraintBuilder{
        constraintSet.constrainMaxHeight(targetViewId,height)
        return this
    }
    fun constrainMaxWidth(width:Int):ConstraintBuilder{
        constraintSet.constrainMaxWidth(targetViewId,width)
        return this
    }
    fun constrainMinHeight(height:Int):ConstraintBuilder{
        constraintSet.constrainMinHeight(targetViewId,height)
        return this
    }
    fun constrainMinWidth(width:Int):ConstraintBuilder{
        constraintSet.constrainMinWidth(targetViewId,width)
        return this
    }
    /**
     * percent is a fraction of the parent, for example 0.5f for half.
     */
    fun constrainPercentHeight(percent:Float):ConstraintBuilder{
        constraintSet.constrainPercentHeight(targetViewId,percent)
        return this
    }
    fun constrainPercentWidth(percent:Float):ConstraintBuilder{
        constraintSet.constrainPercentWidth(targetViewId,percent)
        return this
    }
    fun constrainWidth(width:Int):ConstraintBuilder{
        constraintSet.constrainWidth(targetViewId,width)
        return this
    }
    /**
     * Unlike most methods here, create, createBarrier and the setGuideline calls ignore
     * targetViewId and act on the id passed in, so the builder's own view is untouched.
     */
    fun create(guidelineID:Int,orientation:Int):ConstraintBuilder{
        constraintSet.create(guidelineID,orientation)
        return this
    }
    /**
     * referenced is spread into the library's vararg. direction is a ConstraintSet barrier side,
     * and margin is not adapted.
     */
    fun createBarrier(id:Int,direction:Int,margin:Int, vararg referenced:Int):ConstraintBuilder{
        constraintSet.createBarrier(id,direction,margin,*referenced)
        return this
    }
    fun removeFromHorizontalChain():ConstraintBuilder{
        constraintSet.removeFromHorizontalChain(targetViewId)
        return this
    }
    fun removeFromVerticalChain():ConstraintBuilder{
        constraintSet.removeFromVerticalChain(targetViewId)
        return this
    }
    fun setAlpha(alpha: Float):ConstraintBuilder{
        constraintSet.setAlpha(targetViewId,alpha)
        return this
    }
    fun setApplyElevation(apply: Boolean):ConstraintBuilder{
        constraintSet.setApplyElevation(targetViewId,apply)
        return this
    }
    /**
     * ratio is a ConstraintLayout ratio string such as "16:9" or "H,16:9". It only takes effect
     * when at least one dimension is constrained to 0.
     */
    fun setDimensionRatio(ratio: String?):ConstraintBuilder{
        constraintSet.setDimensionRatio(targetViewId,ratio)
        return this
    }
    fun setElevation(elevation:Float):ConstraintBuilder{
        constraintSet.setElevation(targetViewId,elevation)
        return this
    }
    /**
     * The value applies only while the view on that anchor is GONE. Neither this nor setMargin
     * runs the value through getAdapterSize, so its units can differ from the connect margins.
     */
    fun setGoneMargin(anchor:Int,value:Int):ConstraintBuilder{
        constraintSet.setGoneMargin(targetViewId,anchor,value)
        return this
    }
    fun setGuidelineBegin(guidelineID:Int, margin: Int):ConstraintBuilder{
        constraintSet.setGuidelineBegin(guidelineID,margin)
        return this
    }
    fun setGuidelineEnd(guidelineID:Int, margin: Int):ConstraintBuilder{
        constraintSet.setGuidelineEnd(guidelineID,margin)
        return this
    }
    /**
     * ratio is a fraction of the parent, so 0.3f places the guideline 30% in from the begin side.
     */
    fun setGuidelinePercent(guidelineID:Int, ratio:Float):ConstraintBuilder{
        constraintSet.setGuidelinePercent(guidelineID,ratio)
        return this
    }
    /**
     * Bias runs from 0 to 1 and matters only when both sides on that axis are connected. A value
     * of 0.5 centers the view, and 0.2 leans it toward the left.
     */
    fun setHorizontalBias(bias:Float):ConstraintBuilder{
        constraintSet.setHorizontalBias(targetViewId,bias)
        return this
    }
    /**
     * The chain style is read from the chain's head view, so it is set on the first member.
     */
    fun setHorizontalChainStyle(chainStyle: Int):ConstraintBuilder{
        constraintSet.setHorizontalChainStyle(targetViewId,chainStyle)
        return this
    }
    /**
     * Weights split the free space among match-constraint views in a chain; weights of 1 and 2
     * give one third and two thirds.
     */
    fun setHorizontalWeight(weight:Float):ConstraintBuilder{
        constraintSet.setHorizontalWeight(targetViewId,weight)
        return this
    }
    fun setMargin(anchor:Int,value:Int):ConstraintBuilder{
        constraintSet.setMargin(targetViewId,anchor,value)
        return this
    }
    fun setRotation(rotation: Float):ConstraintBuilder{
        constraintSet.setRotation(targetViewId,rotation)
        return this
    }
    fun setRotationX(rotationX:Float):ConstraintBuilder{
        constraintSet.setRotationX(targetViewId,rotationX)
        return this
    }
    fun setRotationY(rotationY: Float):ConstraintBuilder{
        constraintSet.setRotationY(targetViewId,rotationY)
        return this
    }
    fun setScaleX(scaleX:Float):ConstraintBuilder{
        constraintSet.setScaleX(targetViewId,scaleX)
        return this
    }
    fun setScaleY(scaleY: Float):ConstraintBuilder{
        constraintSet.setScaleY(targetViewId,scaleY)
        return this
    }
    /**
     * The pivot and translation pair setters write both axes in one call, while the single-axis
     * forms leave the other axis as stored.
     */
    fun setTransformPivot(transformPivotX:Float, transformPivotY: Float):ConstraintBuilder{
        constraintSet.setTransformPivot(targetViewId,transformPivotX,transformPivotY)
        return this
    }
    fun setTransformPivotX(transformPivotX:Float):ConstraintBuilder{
        constraintSet.setTransformPivotX(targetViewId,transformPivotX)
        return this
    }
    fun setTransformPivotY(transformPivotY:Float):ConstraintBuilder{
        constraintSet.setTransformPivotY(targetViewId,transformPivotY)
        return this
    }
    fun setTranslation(translationX:Float, translationY: Float):ConstraintBuilder{
        constraintSet.setTranslation(targetViewId,translationX,translationY)
        return this
    }
    fun setTranslationX(translationX:Float):ConstraintBuilder{
        constraintSet.setTranslationX(targetViewId,translationX)
        return this
    }
    fun setTranslationY(translationY: Float):ConstraintBuilder{
        constraintSet.setTranslationY(targetViewId,translationY)
        return this
    }
    fun setTranslationZ(translationZ: Float):ConstraintBuilder{
        constraintSet.setTranslationZ(targetViewId,translationZ)
        return this
    }
    fun setVerticalBias(bias:Float):ConstraintBuilder{
        constraintSet.setVerticalBias(targetViewId,bias)
        return this
    }
    fun setVerticalChainStyle(chainStyle:Int):ConstraintBuilder{
        constraintSet.setVerticalChainStyle(targetViewId,chainStyle)
        return this
    }
    fun setVerticalWeight(weight:Float):ConstraintBuilder{
        constraintSet.setVerticalWeight(targetViewId,weight)
        return this
    }
    /**
     * visibility takes the View constants. A GONE target makes views anchored to it use their gone
     * margins.
     */
    fun setVisibility(visibility:Int):ConstraintBuilder{
        constraintSet.setVisibility(targetViewId,visibility)
        return this
    }

}
